/*
 * Handles one event's comment thread: loading the whole list, posting a comment and deleting one,
 * with the member id read from SharedPreferences. A post shows its local copy right away and later
 * reports that copy's status as 0 (sending), 1 (sent) or -1 (failed) through onDisplayStatus. Each
 * request runs on the io scheduler and calls back on the main thread. All three methods share one
 * subscription field, and stop() cancels whichever request was started last. Context only supplies
 * the fallback emptyResponse text.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CirclesCommentResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.DeleteEventCommentReqBody;
import net.fenvizo.favorapp.mvp.model.EventCommentReqBody;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;
import net.fenvizo.favorapp.mvp.model.EventCommentsResponse;
import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of one event's comments screen: loads the comments, posts (or resends) a comment and
 * deletes one. A stat of 0 means success; callbacks arrive on the main thread.
 */
public class DiscoveryCommentsPresenter extends BasePresenter<DiscoveryCommentsContract.CommentsView>
        implements DiscoveryCommentsContract.Presenter {

    private final DiscoveryCommentsContract.CommentsView view;
    /**
     * Overwritten by each request, so it refers only to the latest request.
     */
    private Subscription subscription;
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;

    @Inject
    public DiscoveryCommentsPresenter(DiscoveryCommentsContract.CommentsView view) {
        super(view);
        this.view = view;
    }

    /**
     * The whole list is asked for: no svruuid to start after.
     */
    @Override
    public void fetchComments(String eventId) {
        view.showProgress();
        // The empty string is the svruuid to start after. With nothing to start after, the server
        // is asked for the full list.
        subscription = apiService.getEventComments(eventId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventCommentsResponse>() {
                    @Override
                    public void onSuccess(EventCommentsResponse response) {
                        view.hideProgress();
                        // A null comment list becomes an empty list. Any failure shows the
                        // resource text, because the server's message is not read here.
                        if (response != null && response.getStat() == 0) {
                            view.onCommentsSuccessfullyLoaded(response.getComments() != null ? response.getComments() : new ArrayList<>());
                        } else {
                            view.onCommentsFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onCommentsFailure(error.getMessage());
                    }
                });
    }

    /**
     * The comment is shown as sending (0) before it goes out, then marked sent (1) or failed (-1).
     */
    @Override
    public void postComment(String cltmsgid, String eventId, String text, boolean isNew, int position) {
        String memberId = sharedPreferences.getString("memberId", "");
        // Built before the request, with an empty server id and a status of 0. The same object is
        // reused in every status callback below.
        EventCommentsData placeholder = new EventCommentsData(eventId, "", memberId, cltmsgid, text,
                System.currentTimeMillis(), System.currentTimeMillis(),
                sharedPreferences.getString("name", ""),
                sharedPreferences.getString("profile_id", ""),
                sharedPreferences.getString("profileImage", ""), 0);
        // The placeholder is shown before the request starts. Status 0 marks it as sending at the
        // given position.
        view.onDisplayStatus(placeholder, 0, position);
        // No login token is sent. The body carries only the member, the client message id, the
        // event and the text.
        subscription = apiService.commentEvent(new EventCommentReqBody(memberId, cltmsgid, eventId, text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesCommentResponse>() {
                    @Override
                    public void onSuccess(CirclesCommentResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The status update comes before the success callback, so the row is
                            // marked sent before the server's comment arrives.
                            view.onDisplayStatus(placeholder, 1, position);
                            view.onCommentPostSuccessfully(response.getComment(), isNew, position);
                        } else {
                            // The row is marked failed (-1) before the error is reported. The
                            // error text falls back to the resource string when the response or
                            // its errmsg is null.
                            view.onDisplayStatus(placeholder, -1, position);
                            view.onCommentPostFailure(response != null && response.getErrmsg() != null
                                    ? response.getErrmsg() : context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On a transport error the row is also marked -1 and the throwable's
                        // message is passed on.
                        view.onDisplayStatus(placeholder, -1, position);
                        view.onCommentPostFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void deleteComment(String eventId, String cltmsgid, int position) {
        String memberId = sharedPreferences.getString("memberId", "");
        // The comment is identified by its client message id, not by a server id.
        subscription = apiService.deleteEventComment(new DeleteEventCommentReqBody(memberId, eventId, cltmsgid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The view gets back the same cltmsgid and position it asked to
                            // delete, so it can remove that row.
                            view.onCommentDeletedSuccessfully(cltmsgid, position);
                        } else {
                            view.onCommentDeleteFailure(response != null && response.getErrmsg() != null
                                    ? response.getErrmsg() : context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCommentDeleteFailure(error.getMessage());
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
