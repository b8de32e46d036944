/*
 * Loads an event's details for the signed-in member and sends that member's RSVP answer. The
 * member id is read from SharedPreferences on each call. Both requests show progress and run on
 * the io scheduler, and their results come back on the main thread. They share one subscription
 * field, so stop() cancels only the last request started. On failure the view gets the
 * emptyResponse resource text whenever the server did respond, or the throwable's message on a
 * transport error.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.EventDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RSVPRspondReqBody;
import net.fenvizo.favorapp.mvp.view.DiscoveryDetailsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of an event's details screen: loads the details for the member and sends the
 * member's RSVP answer. A stat of 0 means success; callbacks arrive on the main thread.
 */
public class DiscoveryDetailsPresenter extends BasePresenter<DiscoveryDetailsContract.DicoveryDetailsView>
        implements DiscoveryDetailsContract.Presenter {

    private final DiscoveryDetailsContract.DicoveryDetailsView view;
    private Subscription subscription;
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;

    @Inject
    public DiscoveryDetailsPresenter(DiscoveryDetailsContract.DicoveryDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchDetails(String eventId) {
        // A missing member id becomes "", and the details request is still sent with it.
        String memberId = sharedPreferences.getString("memberId", "");
        view.showProgress();
        subscription = apiService.getEventDetails(eventId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventDetailsResponse>() {
                    @Override
                    public void onSuccess(EventDetailsResponse response) {
                        // On success the whole response goes to the view and the progress
                        // indicator is not hidden here. Only the two failure paths call
                        // hideProgress.
                        if (response != null && response.getStat() == 0) {
                            view.onDetailsLoadedSuccessfully(response);
                        } else {
                            view.hideProgress();
                            // The resource text is shown for a null response and for any non-zero
                            // stat alike. No server message is read.
                            view.onDetailsLoadFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onDetailsLoadFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void respondRSVP(String eventId, String response, String packageId) {
        String memberId = sharedPreferences.getString("memberId", "");
        view.showProgress();
        // The answer and packageId pass through unchanged. The body pairs them with the event and
        // the member id from the preferences.
        subscription = apiService.respondRSVP(new RSVPRspondReqBody(eventId, memberId, response, packageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse statusResponse) {
                        // Progress is hidden before either outcome is reported, unlike
                        // fetchDetails, which keeps it visible on success.
                        view.hideProgress();
                        if (statusResponse != null && statusResponse.getStat() == 0) {
                            view.onRespondedSuccessfully();
                        } else {
                            view.onRespondFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onRespondFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
