/*
 * Loads one event's analysis for the analysis pages, choosing the endpoint by type: type 2 calls
 * getEventSalesAnalysis, every other value calls getEventStatistics, both with the same request
 * body built from the event, the stored member id, type and onlyAttendingDetails. The reply
 * reaches the view through one callback with two slots, only one of which is filled; stop()
 * cancels the request still running.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisResponse;
import net.fenvizo.favorapp.mvp.model.EventStatisticsReqBody;
import net.fenvizo.favorapp.mvp.model.EventStatisticsResponse;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the event analysis pages. Type 2 asks for the sales analysis, any other type for
 * the RSVP statistics; onlyAttendingDetails 1 asks for the attendee lists alone.
 */
public class AnalysisPresenter extends BasePresenter<AnalysisContract.AnalysisView>
        implements AnalysisContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * One field serves both endpoints, so a new fetchStatistics replaces the previous request and
     * stop() cancels only the latest.
     */
    private Subscription subscription;

    private final AnalysisContract.AnalysisView view;

    @Inject
    public AnalysisPresenter(AnalysisContract.AnalysisView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchStatistics(String eventId, int type, int onlyAttendingDetails) {
        // A missing memberId reads as "" and is sent as is.
        String memberId = sharedPreferences.getString("memberId", "");
        EventStatisticsReqBody body = new EventStatisticsReqBody(eventId, memberId, type, onlyAttendingDetails);
        // For example type 2 sends the body to the sales endpoint, while type 0, 1 or 3 all go to
        // the statistics endpoint, with type still carried inside the body.
        if (type == 2) {
            subscription = apiService.getEventSalesAnalysis(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<EventSalesAnalysisResponse>() {
                        @Override
                        public void onSuccess(EventSalesAnalysisResponse response) {
                            if (response != null && response.getStat() == 0) {
                                // Sales data goes in the second argument with null for statistics,
                                // so the view tells the result kind by which argument is non-null.
                                view.onStatisticsLoadedSuccessfully(null, response.getData());
                            } else {
                                view.onStatisticsLoadFailure("Sales analysis could not be loaded");
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.onStatisticsLoadFailure(error.getMessage());
                        }
                    });
        } else {
            subscription = apiService.getEventStatistics(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<EventStatisticsResponse>() {
                        @Override
                        public void onSuccess(EventStatisticsResponse response) {
                            if (response != null && response.getStat() == 0) {
                                // Mirror of the sales branch: statistics in the first argument,
                                // null in the second.
                                view.onStatisticsLoadedSuccessfully(response.getData(), null);
                            } else {
                                view.onStatisticsLoadFailure("Statistics could not be loaded");
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Transport or parse errors pass the throwable's message, which can be
                            // null.
                            view.onStatisticsLoadFailure(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
