/*
 * Backs the discovery feed with four server calls: loading events and surveys, marking an event
 * read, posting a comment and rating an event. Each call reads the member id from
 * SharedPreferences when invoked, runs on the io scheduler, reports to the view on the Android
 * main thread, and adds its subscription to one CompositeSubscription that stop clears. Calls
 * aimed at a list row take the caller's position and hand it back unchanged in the callback, so
 * the view can update that row when the answer arrives.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CirclesCommentResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.EventCommentReqBody;
import net.fenvizo.favorapp.mvp.model.EventListsReqBody;
import net.fenvizo.favorapp.mvp.model.EventListsWithCategoriesResponse;
import net.fenvizo.favorapp.mvp.model.EventRateReqBody;
import net.fenvizo.favorapp.mvp.model.EventRateResponse;
import net.fenvizo.favorapp.mvp.model.EventsStatusReqBody;
import net.fenvizo.favorapp.mvp.view.DiscoveryContract;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the discovery feed: loads events and surveys by category, marks an event read,
 * comments on and rates one. A stat of 0 means success; callbacks arrive on the main thread.
 */
public class DiscoveryPresenter extends BasePresenter<DiscoveryContract.EventsView>
        implements DiscoveryContract.Presenter {

    private final DiscoveryContract.EventsView view;
    /** Every request still running, so that stop cancels them all. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Inject
    ApiService apiService;
    @Inject
    Context context;
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    public DiscoveryPresenter(DiscoveryContract.EventsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchEvents(int isPublic, int includeSurvey, float lat, float lng, int countryId, int stateId) {
        // Missing preference keys give empty strings, which are sent unchanged; fetchEvents also
        // passes the token and member id beside the body.
        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        // The arguments written as constants (0, 0 before isPublic and 1 at the end) are the same
        // on every call; only the filters passed in vary.
        EventListsReqBody body = new EventListsReqBody(memberId, 0, 0, isPublic, includeSurvey, lat, lng, countryId, stateId, 1);
        view.showProgress();
        subscriptions.add(apiService.getEventListsWithCategories(body, token, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventListsWithCategoriesResponse>() {
                    @Override
                    public void onSuccess(EventListsWithCategoriesResponse response) {
                        view.hideProgress();
                        // On stat 0 a null events or survey map is replaced by an empty map, so
                        // the view always gets two non-null maps; a response with events but no
                        // survey_list yields the events and an empty survey map.
                        if (response != null && response.getStat() == 0) {
                            view.onEventsLoadedSuccessfully(
                                    response.getEvents() != null ? response.getEvents() : new HashMap<>(),
                                    response.getSurvey_list() != null ? response.getSurvey_list() : new HashMap<>());
                        } else {
                            // Unlike the other calls, this one forwards the server's msg on a
                            // non-zero stat; the generic emptyResponse text is used only when the
                            // response itself is null.
                            view.onEventsLoadFailure(response != null ? response.getMsg() : context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onEventsLoadFailure(error.getMessage());
                    }
                }));
    }

    @Override
    public void updateReadStatus(String eventId, int position) {
        String memberId = sharedPreferences.getString("memberId", "");
        // The position is never sent to the server; the callback keeps it and passes it back on
        // success so the view marks that row as read.
        subscriptions.add(apiService.markEventAsRead(new EventsStatusReqBody(memberId, eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if (response != null && response.getStat() == 0) {
                            view.onReadUpdatedSuccessfully(position);
                        } else {
                            // A null response and a non-zero stat share the generic emptyResponse
                            // text here.
                            view.onReadUpdateFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onReadUpdateFailure(error.getMessage());
                    }
                }));
    }

    /**
     * The row shows the comment as sending (0), then sent (1) or failed (-1).
     */
    @Override
    public void postComment(String cltmsgid, String eventId, String text, String replyTo, String parentCommentUuid, int position) {
        String memberId = sharedPreferences.getString("memberId", "");
        // The sending state is shown before the request starts, so the row changes at once even if
        // stop later cancels the request and no final state arrives.
        view.onDisplayStatus(position, 0);
        // The request body holds only the member id, cltmsgid, eventId and text.
        subscriptions.add(apiService.commentEvent(new EventCommentReqBody(memberId, cltmsgid, eventId, text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesCommentResponse>() {
                    @Override
                    public void onSuccess(CirclesCommentResponse response) {
                        // Only stat 0 gives sent (1); a null response or any other stat gives
                        // failed (-1), the same value the error path uses.
                        view.onDisplayStatus(position, response != null && response.getStat() == 0 ? 1 : -1);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onDisplayStatus(position, -1);
                    }
                }));
    }

    @Override
    public void rateEvent(String eventId, int rate, int position) {
        String memberId = sharedPreferences.getString("memberId", "");
        subscriptions.add(apiService.rateEvent(new EventRateReqBody(eventId, memberId, rate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventRateResponse>() {
                    @Override
                    public void onSuccess(EventRateResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The view gets the server's new average together with the rate the
                            // member sent; rating 4 with a returned average of 3.5 passes 3.5 and
                            // 4 for that position.
                            view.onEventRatedSuccessfully(position, response.getEvent_rate_average(), rate);
                        } else {
                            view.onEventRateFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onEventRateFailure(error.getMessage());
                    }
                }));
    }

    @Override
    public void stop() {
        // The base class stops first, then every pending request in the composite is cancelled, so
        // no callback runs on the view after this.
        super.stop();
        subscriptions.clear();
    }
}
