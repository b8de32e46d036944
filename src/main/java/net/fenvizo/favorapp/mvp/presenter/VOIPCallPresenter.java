/*
 * Sends a hang-up request built from two member ids, a room id and a hang-up type, then reports
 * the outcome to the call view. The request runs on an io thread and the answer comes back on the
 * main thread. Only ApiService is injected and no preferences are read, so the caller supplies
 * every id. stop() cancels a request that is still pending.
 */
package net.fenvizo.favorapp.mvp.presenter;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.VOIPCallResponse;
import net.fenvizo.favorapp.mvp.model.VOIPHangUpReqBody;
import net.fenvizo.favorapp.mvp.view.VOIPCallContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the call screens: tells the server that this member ends the call in roomId with
 * the other member.
 */
public class VOIPCallPresenter extends BasePresenter<VOIPCallContract.VOIPCallView> implements VOIPCallContract.Presenter {

    @Inject
    ApiService apiService;

    /**
     * Holds only the latest hang-up request; a new call overwrites it.
     */
    private Subscription subscription;
    private final VOIPCallContract.VOIPCallView view;

    @Inject
    public VOIPCallPresenter(VOIPCallContract.VOIPCallView view) {
        super(view);
        this.view = view;
    }

    /**
     * Stat 0 is reported as success; any other stat or a network error as a failure.
     */
    @Override
    public void callHangUp(String memberId, String senderId, String roomId, int hangupType) {
        // hangupType is sent as given; this method does not check its value.
        VOIPHangUpReqBody body = new VOIPHangUpReqBody(memberId, senderId, roomId, hangupType);
        subscription = apiService.voipHangUpCall(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<VOIPCallResponse>() {
                    @Override
                    public void onSuccess(VOIPCallResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The roomId passed in is echoed back so the view can tell which call
                            // the success refers to.
                            view.onHangupSuccess(roomId);
                        } else {
                            // A null response and a nonzero stat both give this fixed text.
                            view.onHangupFailure("Hang up failed");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // getMessage() may be null, so the failure text can be null.
                        view.onHangupFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // Skips cancelling when no hang-up was sent or the request has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
