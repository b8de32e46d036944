/*
 * Sends a contact-pairing request built from a user id and a scanned QR code and reports the
 * result to the view. The API call runs on the IO scheduler and its result is observed on the
 * Android main thread, so the view callbacks run on the UI thread. The latest subscription is kept
 * so that stop() can cancel a request that is still pending.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.PairContactReqBody;
import net.fenvizo.favorapp.mvp.view.UserDetailsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDetailsPresenter extends BasePresenter<UserDetailsContract.UserDetailsView> implements UserDetailsContract.Presenter {

    @Inject
    Context context;

    @Inject
    ApiService apiService;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Kept alongside the reference passed to super so the anonymous subscriber can call view
     * methods directly.
     */
    private final UserDetailsContract.UserDetailsView view;
    /**
     * Holds the most recent pairing request. Each pairContacts call replaces it, and stop()
     * cancels it.
     */
    private Subscription subscription;

    @Inject
    public UserDetailsPresenter(UserDetailsContract.UserDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void pairContacts(String userId, String qrCode) {
        PairContactReqBody pairContactReqBody = new PairContactReqBody(userId, qrCode);
        System.out.println("#Scanner UserDetailsPresenter.pairContacts");
        // subscribeOn(io) moves the network call off the caller's thread, and
        // observeOn(mainThread) delivers onSuccess and onError on the UI thread.
        this.subscription = apiService.pairContactsQR(pairContactReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse value) {
                        // A null response or a non-zero status is reported as a failure.
                        System.out.println("#Scanner UserDetailsPresenter.pairContacts done");
                        // A status of 0 means the pairing succeeded
                        if (value != null && value.getStat() == 0) {
                            view.onContactsPairedSuccessfully();
                        } else {
                            view.onContactsPairFailure("Unable to pair contacts");
                        }
                    }

                    // Transport and server errors end here, and the throwable's message is passed
                    // to the view unchanged.
                    @Override
                    public void onError(Throwable error) {
                        System.out.println("#Scanner UserDetailsPresenter.pairContacts fail");
                        view.onContactsPairFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // Cancelling here keeps a late response from calling back into a view that has already
        // stopped.
        unSubscribe();
    }

    private void unSubscribe() {
        // The guard lets stop() run before any request was made, or after the request has already
        // completed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
