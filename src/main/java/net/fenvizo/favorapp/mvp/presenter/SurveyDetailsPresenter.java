/*
 * Requests the details of one survey for the member id stored in shared preferences and shows a
 * progress indicator until an answer arrives. The call runs on an io thread and its result is
 * delivered to the view on the main thread: stat 0 passes the whole response on, and anything else
 * becomes a failure message. stop() cancels the request if it is still pending.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.SurveyDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SurveyDetailsResponse;
import net.fenvizo.favorapp.mvp.view.SurveyContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the survey details screen: loads one survey for the signed-in member.
 */
public class SurveyDetailsPresenter extends BasePresenter<SurveyContract.SurveyView>
        implements SurveyContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Keeps only the latest request; a second fetch overwrites it, so stop() cancels that one.
     */
    private Subscription subscription;

    private final SurveyContract.SurveyView view;

    @Inject
    public SurveyDetailsPresenter(SurveyContract.SurveyView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchSurveyDetails(String surveyId) {
        // A missing memberId becomes an empty string, which is still sent in the request body.
        String memberId = sharedPreferences.getString("memberId", "");
        // Shown before the request starts; both callbacks hide it first, so it is hidden on
        // success, on a server failure and on a network error.
        view.showProgress();
        subscription = apiService.getSurveyDetails(new SurveyDetailsReqBody(surveyId, memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SurveyDetailsResponse>() {
                    @Override
                    public void onSuccess(SurveyDetailsResponse response) {
                        view.hideProgress();
                        // A null response falls into the same branch as a nonzero stat and gets
                        // the fixed "Survey not found" text.
                        if (response != null && response.getStat() == 0) {
                            view.onDetailsLoadedSuccessfully(response);
                        } else {
                            view.onDetailsLoadFailure("Survey not found");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        // getMessage() may return null, so the view can receive a null failure
                        // text.
                        view.onDetailsLoadFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // Skips cancelling when no fetch was made or the request has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
