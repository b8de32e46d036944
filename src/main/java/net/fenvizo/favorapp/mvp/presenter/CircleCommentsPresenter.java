/*
 * Talks to ApiService for one circle moment's comments: loading them, posting a comment or reply,
 * and deleting one. Each call reads the member id, and where needed the login token, from
 * SharedPreferences at call time. Each request runs on the io scheduler and reports to the view
 * given to the constructor. All three methods write their request into the same subscription
 * field, so stop() cancels only the most recently started request. Context is used only to load
 * the emptyResponse string when the server returns no response object.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CircleCommentReqBody;
import net.fenvizo.favorapp.mvp.model.CircleCommentsResponse;
import net.fenvizo.favorapp.mvp.model.CirclesCommentResponse;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.DeleteCommentReqBody;
import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of one circle's comments screen: loads the comments, posts a comment or reply and
 * deletes one. A stat of 0 means success; callbacks arrive on the main thread.
 */
public class CircleCommentsPresenter extends BasePresenter<CircleCommentsContract.CommentsView>
        implements CircleCommentsContract.Presenter {

    /**
     * The same view object given to the base class, kept here so the callbacks can call the
     * contract's own methods.
     */
    private final CircleCommentsContract.CommentsView view;
    /**
     * Overwritten by every request method. It holds only the latest request, and stop() reads it.
     */
    private Subscription subscription;
    /**
     * Filled by the injecting component after the constructor returns, so none of these fields can
     * be used inside the constructor.
     */
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;

    @Inject
    public CircleCommentsPresenter(CircleCommentsContract.CommentsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchComments(String momentId) {
        // A missing key yields "", so the request still goes out, just with an empty member id or
        // token.
        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        view.showProgress();
        // The member id is passed twice, once as the requesting member and once more in the last
        // position the API method takes.
        subscription = apiService.getCircleCommentsV2(momentId, memberId, token, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CircleCommentsResponse>() {
                    @Override
                    public void onSuccess(CircleCommentsResponse response) {
                        view.hideProgress();
                        // The stat is checked for null before comparing it with 0 so that a
                        // response without a stat goes to the failure branch. For example, a stat
                        // of 3 or a null stat both reach onCommentsFailure.
                        if (response != null && response.getStat() != null && response.getStat() == 0) {
                            // A null comment list becomes an empty list, so the view always
                            // receives a list and an empty result still counts as success.
                            view.onCommentsSuccessfullyLoaded(response.getComments() != null ? response.getComments() : new ArrayList<>());
                        } else {
                            // The server's own message is used when there is a response, even if
                            // that message is null. The resource string is used only when the
                            // response itself is null.
                            view.onCommentsFailure(response != null ? response.getMsg() : context.getString(R.string.emptyResponse));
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
     * The comment is shown (status 0) before it is sent; the server's copy replaces it on success,
     * and on failure the placeholder goes back to the view for a retry.
     */
    @Override
    public void postComment(String cltmsgid, String momentId, String text, String replyTo,
                            String parentCommentUuid, int parentPosition, int childPosition, boolean isNew) {
        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        // The trailing 1 is a fixed value sent with every comment. replyTo and parentCommentUuid
        // go through unchanged, whether they hold a reply target or not.
        CircleCommentReqBody body = new CircleCommentReqBody(memberId, cltmsgid, momentId, text,
                replyTo, parentCommentUuid, 1);
        // The local copy has an empty server id and is stamped with the current time twice. Its
        // name and images come from the same preferences as the member id.
        CirclesComments placeholder = new CirclesComments(memberId, cltmsgid, "", text,
                System.currentTimeMillis(), System.currentTimeMillis(),
                sharedPreferences.getString("name", ""),
                sharedPreferences.getString("profileImage", ""),
                sharedPreferences.getString("profile_id", ""), new ArrayList<>(), 0, 0);
        // The placeholder reaches the view before the request starts, so it appears even if the
        // request fails at once.
        view.displayCommentToUser(placeholder, parentPosition, childPosition);
        subscription = apiService.commentCircleV2(body, token, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesCommentResponse>() {
                    @Override
                    public void onSuccess(CirclesCommentResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // On success only the server's comment is passed on, together with
                            // isNew and both positions. The view is expected to swap it in at
                            // those positions.
                            view.onCommentPostSuccessfully(response.getComment(), isNew, parentPosition, childPosition);
                        } else {
                            // The same placeholder object goes back with the positions, so the
                            // view can find the row it showed earlier.
                            view.onCommentPostFailure(response != null ? response.getErrmsg() : context.getString(R.string.emptyResponse),
                                    placeholder, parentPosition, childPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCommentPostFailure(error.getMessage(), placeholder, parentPosition, childPosition);
                    }
                });
    }

    @Override
    public void deleteComment(String momentId, String commentSvruuid, int parentPosition, int childPosition) {
        // Unlike the other two calls, delete sends no login token. The body carries only the
        // member, the moment and the comment's server id.
        String memberId = sharedPreferences.getString("memberId", "");
        DeleteCommentReqBody body = new DeleteCommentReqBody(memberId, momentId, commentSvruuid);
        subscription = apiService.deleteComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The view always receives the literal "Success" here, never text from
                            // the server.
                            view.onCommentDeletedSuccessfully("Success", parentPosition, childPosition);
                        } else {
                            view.onCommentDeleteFailure(response != null ? response.getErrmsg() : context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCommentDeleteFailure(error.getMessage());
                    }
                });
    }

    /**
     * Unsubscribing drops the pending callbacks, so the view is not called after it stops. An
     * already finished request is skipped by the isUnsubscribed check.
     */
    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
