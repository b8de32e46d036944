/*
 * Presenter behind the circles feed and its comment threads: each public method reads the stored
 * member id and login token from shared preferences, builds a request body, and runs one
 * `ApiService` call on the IO scheduler. Results are delivered back on the Android main thread. A
 * response counts as successful only when its stat is 0; otherwise its message goes to the
 * matching failure callback on the single view. Every request overwrites the one shared
 * `subscription` field, which `stop` cancels when the view's lifecycle ends. The injected fields
 * must be set before any request method runs, because all of them read preferences or the API.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.model.CircleBlockReqBody;
import net.fenvizo.favorapp.mvp.model.CircleCommentReqBody;
import net.fenvizo.favorapp.mvp.model.CircleCommentsResponse;
import net.fenvizo.favorapp.mvp.model.CircleLikeReqBody;
import net.fenvizo.favorapp.mvp.model.CircleLikeResponse;
import net.fenvizo.favorapp.mvp.model.CircleRequestReqBody;
import net.fenvizo.favorapp.mvp.model.CirclesCommentResponse;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.DeleteCircleReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteCommentReqBody;
import net.fenvizo.favorapp.mvp.model.NotificationReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RequestsByMemberResponse;
import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;
import net.fenvizo.favorapp.mvp.view.CirclesContract;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclesPresenter extends BasePresenter<CirclesContract.CirclesView>
        implements CirclesContract.Presenter, CircleCommentsContract.Presenter {
    /**
     * Same object handed to the base class, kept here as the concrete view type so the circles and
     * comment callbacks can be called directly.
     */
    private final CirclesContract.CirclesView view;
    /**
     * Pending comment-list request; it is reassigned on every `fetchComments` call before being
     * subscribed.
     */
    private Single<CircleCommentsResponse> circleCommentsObservable;
    private Single<CommonResponse> deleteCommentsObservable;
    /**
     * Holds only the most recently started request. Each method replaces it, so `unSubscribe`
     * cancels whichever call was started last.
     */
    private Subscription subscription;
    private Single<CirclesCommentResponse> circleCommentObservable;
    /**
     * The injected fields below are filled in after the constructor runs. None of them may be used
     * from the constructor itself.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ApiService apiService;
    @Inject
    Context context;
    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    public CirclesPresenter(CirclesContract.CirclesView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchCircles(String member_id, int offset, String locationText, String timestamp, String filter) {
        // The spinner is hidden here only on the failure paths. On a stat-0 result the presenter
        // calls `onCirclesLoaded` without `hideProgress`.
        view.showProgress();

        Single<CirclesResponse> circlesResponseObservable;
        // `memberId` identifies the logged-in user from preferences, while the `member_id`
        // parameter names whose circles to load. Without a stored id, an empty string is sent.
        String memberId = sharedPreferences.getString("memberId", "");

        String token = sharedPreferences.getString("loginToken", "");

        // With a target member, both that id and the filter are sent. With null, both go as empty
        // strings, so the filter argument is dropped. For example, `fetchCircles(null, 0, loc, ts,
        // "x")` sends "" for the member and "" for the filter.
        if (member_id != null) {
            circlesResponseObservable = apiService.getCircles(memberId, offset, locationText, member_id, timestamp, filter, token, memberId);
        } else {
            circlesResponseObservable = apiService.getCircles(memberId, offset, locationText, "", timestamp, "", token, memberId);
        }
        subscription = circlesResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesResponse>() {
                    @Override
                    public void onSuccess(CirclesResponse circlesResponse) {
                        try {
                            // When the response is null, `toString` throws a
                            // `NullPointerException` that is caught here. Control then falls
                            // through to the null branch below, which reports the empty-response
                            // string.
                            System.out.println("#preview : CirclesPresenter.onSuccess = " + circlesResponse.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("CirclesPresenter.onSuccess : ");
                        if (circlesResponse != null) {
                            // A stat of 0 means success. Any other value carries a server message
                            // that is shown as the failure reason.
                            if (circlesResponse.getStat() == 0) {
                                view.onCirclesLoaded(circlesResponse);
                            } else {
                                view.hideProgress();
                                view.onCirclesFailure(circlesResponse.getMsg());
                            }
                        } else {
                            view.hideProgress();
                            view.onCirclesFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onCirclesFailure(error.getMessage());
                    }

                });

    }

    @Override
    public void fetchCircleDetails(String mMomentId) {
        String member_id = sharedPreferences.getString("memberId", "");
        // Unlike the other calls, this request sends no login token, and it never touches the
        // progress indicator.
        subscription = apiService.getCircleDetails(mMomentId, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesResponse>() {
                    @Override
                    public void onSuccess(CirclesResponse circlesResponse) {
                        if (circlesResponse != null) {
                            if (circlesResponse.getStat() == 0) {

                                view.onCircleDetailsLoaded(circlesResponse);

                            } else {
                                view.onCirclesDetailsFailure(circlesResponse.getMsg());
                            }
                        } else {

                            view.onCirclesDetailsFailure(context.getString(R.string.emptyResponse));
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCirclesDetailsFailure(error.getMessage());
                    }
                });

    }

    @Override
    public void updateNotificationStatus(String notification_id) {
        String member_id = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        // The notification is marked with status value 1 for the stored member. The token and
        // member id also go as separate arguments to the call.
        NotificationReqBody notificationReqBody =
                new NotificationReqBody(member_id, notification_id, 1);

        subscription =
                apiService.updateNotificationStatus(notificationReqBody, token, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                            @Override
                            public void onSuccess(CommonStatusMessageResponse commonStatusMessageResponse) {
                                Log.d("done", "done");
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.d("error", "error");
                            }
                        });

    }

    @Override
    public void likeCircle(String circle_id, int type, int position) {
        String member_id = sharedPreferences.getString("memberId", "");
        // `type` is sent to the server as given and also decides what the view reports on success.
        CircleLikeReqBody circleLikeReqBody =
                new CircleLikeReqBody(member_id, circle_id, type);
        subscription =
                apiService.likeCircle(circleLikeReqBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CircleLikeResponse>() {
                            @Override
                            public void onSuccess(CircleLikeResponse circleLikeResponse) {
                                // A null response reaches neither callback, so the view gets no
                                // feedback for it.
                                if (circleLikeResponse != null)
                                    if (circleLikeResponse.getStat() == 0) {
                                        // A type of exactly 1 yields "Circle liked" with a count
                                        // change of +1. Any other type, such as 0, yields "Circle
                                        // unliked" with -1, so the view can adjust the like count
                                        // at `position`.
                                        view.onCircleLikeSuccessfully(type == 1 ? "Circle liked" : "Circle unliked", position, type == 1 ? 1 : -1);
                                    } else {
                                        view.onCircleLikeFailure(circleLikeResponse.getErrmsg());
                                    }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.onCircleLikeFailure(error.getMessage());
                            }

                        });
    }

    @Override
    public void deleteCircles(String circle_id, int position) {
        String member_id = sharedPreferences.getString("memberId", "");
        DeleteCircleReqBody deleteCircleReqBody = new DeleteCircleReqBody(
                member_id, circle_id);
        subscription =
                apiService.deleteCircle(deleteCircleReqBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                // Only a stat-0 response removes the circle at `position`. A
                                // non-zero stat or a null response reports nothing to the view.
                                if (commonResponse != null) {
                                    if (commonResponse.getStat() == 0)
                                        view.onCircleDeletedSuccessfully(position);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.onCircleLikeFailure(error.getMessage());
                            }

                        });
    }

    @Override
    public void requestCircleAccess(String friendId, String circle_id) {
        // Unlike most calls here, the body is built from the caller's ids alone, with nothing read
        // from preferences.
        CircleRequestReqBody circleRequestReqBody = new CircleRequestReqBody(
                friendId, circle_id
        );
        subscription = apiService.requestCircleAccess(circleRequestReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            // The raw stat is forwarded without checking for 0, so the view
                            // decides what each status value means. A null response is dropped.
                            view.onCircleRequestSuccess(commonResponse.getStat());

                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCircleRequestFailure(error.getMessage());
                    }

                });
    }

    @Override
    public void getRequestStatus(final String member_id, String friendId) {
        // The ids come straight from the caller rather than from preferences.
        subscription =
                apiService.getRequestsById(member_id, friendId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<RequestsByMemberResponse>() {
                            @Override
                            public void onSuccess(RequestsByMemberResponse requestsByMemberResponse) {
                                if (requestsByMemberResponse != null) {
                                    if (requestsByMemberResponse.getStat() == 0) {
                                        // Only the moment-request part of the nested requests
                                        // object reaches the view. A null `getRequests()` on a
                                        // stat-0 response would throw inside `onSuccess`.
                                        view.onRequestsStatusSuccess(requestsByMemberResponse.getRequests().getMoment_request());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
    }

    @Override
    public void fetchProfileDetails(String member_id) {
        // The profile being requested is the `member_id` argument. The stored `memberId` is only
        // sent alongside the token to identify the caller.
        ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(member_id,"0");
        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        subscription =
                apiService.getProfileDetails(profileDetailsReqBody,token,memberId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
                            @Override
                            public void onSuccess(ProfileDetailsResponse profileDetailsResponse) {
                                if (profileDetailsResponse != null) {
                                    if (profileDetailsResponse.getStat() == 0) {
                                        view.onProfileDetailsFetchedSuccessfully(profileDetailsResponse);
                                    } else {
                                        // The server's own message is discarded on a non-zero stat
                                        // and replaced with this fixed text.
                                        view.onProfileDetailsFailure("Unable to fetch profile details");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.onProfileDetailsFailure(error.getMessage());
                            }
                        });
    }

    @Override
    public void hideOthersCircles(String member_id, final String friendId, final int blockStatus) {
        // `member_id` from the caller is used both in the body and as the id sent with the token,
        // and `blockStatus` is passed through unchanged.
        CircleBlockReqBody circleBlockReqBody = new CircleBlockReqBody(member_id, friendId, blockStatus);
        String token = sharedPreferences.getString("loginToken", "");
        subscription =
                apiService.hideOthersCircles(circleBlockReqBody, token, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                            @Override
                            public void onSuccess(CommonStatusMessageResponse commonStatusMessageResponse) {
                                if (commonStatusMessageResponse != null) {
                                    if (commonStatusMessageResponse.getStat() == 0) {
                                        // The local contacts store is updated before the view is
                                        // notified. Any view code that reads the repository on
                                        // success therefore already sees the new hide status for
                                        // `friendId`.
                                        contactsDataRepository.updateHideUserCirclesStatus(friendId, blockStatus);
                                        view.onCircleHideSuccessfully();
                                    } else {
                                        view.onCircleHideFailure(commonStatusMessageResponse.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.onCircleHideFailure(error.getMessage());
                            }
                        });
    }

    /**
     * Method that control the life cycle of the view
     **/
    @Override
    public void stop() {
        // The base class is stopped first; then the last pending request is cancelled so no
        // callback reaches a stopped view.
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // The check skips a null field (no request started yet) and a request that has already
        // finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /*Circle Comments implement*/
    @Override
    public void fetchComments(String mMomentId) {
        String member_id = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        // The member id is passed twice: once as the requesting member and once next to the token.
        circleCommentsObservable = apiService.getCircleCommentsV2(mMomentId, member_id, token, member_id);
        subscription = circleCommentsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CircleCommentsResponse>() {
                    @Override
                    public void onSuccess(CircleCommentsResponse circleCommentsResponse) {
                        if (circleCommentsResponse != null) {
                            if (circleCommentsResponse.getStat() == 0) {
                                // Only the comment list is handed over, not the whole response.
                                view.onCommentsSuccessfullyLoaded(circleCommentsResponse.getComments());
                            } else {
                                view.onCommentsFailure(circleCommentsResponse.getMsg());
                            }
                        } else {
                            view.onCommentsFailure(context.getString(R.string.emptyResponse));
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCommentsFailure(error.getMessage());
                    }

                });
    }

    @Override
    public void postComment(String mMomentId, String commentType, String commentText,
                            String commentId, String replyUserId, final int generalCommentPosition,
                            final int childCommentPosition, final boolean newComment) {
        String member_id = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        // The trailing 1 is a fixed value sent with every comment, whatever `commentType` is.
        CircleCommentReqBody circleCommentReqBody =
                new CircleCommentReqBody(member_id, mMomentId,
                        commentType, commentText,
                        commentId, replyUserId, 1);
        // A local placeholder comment is built from the user's stored name, image and profile id,
        // with the current time used for both timestamp fields and an empty reply list. It exists
        // only on the device until the server answers.
        CirclesComments circlesComments =
                new CirclesComments(member_id, mMomentId, "", commentText,
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        sharedPreferences.getString("name", ""),
                        sharedPreferences.getString("profileImage", ""),
                        sharedPreferences.getString("profile_id", ""), new ArrayList<>(), 0, 0);
        // The placeholder is shown before the network call starts, so the user sees the comment at
        // once. The third argument is always 0, whatever `childCommentPosition` is.
        view.displayCommentToUser(circlesComments,generalCommentPosition,0);
        // If posting fails, the presenter only reports the error and leaves the placeholder for
        // the view to handle.
        circleCommentObservable = apiService.commentCircleV2(circleCommentReqBody, token, member_id);
        subscription = circleCommentObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CirclesCommentResponse>() {
                    @Override
                    public void onSuccess(CirclesCommentResponse circlesCommentResponse) {
                        if (circlesCommentResponse != null) {
                            if (circlesCommentResponse.getStat() == 0) {
                                // The server's comment is passed with `newComment` and both
                                // positions, which lets the view match it to the placeholder shown
                                // at `generalCommentPosition`.
                                view.onCommentPostSuccessfully(circlesCommentResponse.getComment(),
                                        newComment, generalCommentPosition, childCommentPosition);
                            } else {
                                // Failures here read `getErrmsg`, whereas the comment-list and
                                // circle responses read `getMsg`.
                                view.onCommentPostFailure(circlesCommentResponse.getErrmsg());
                            }
                        } else {
                            view.onCommentPostFailure(context.getString(R.string.emptyResponse));
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCommentPostFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void deleteComment(String mMomentId, String mCommentId, final int generalCommentPosition,
                              final int childCommentPosition) {
        String member_id = sharedPreferences.getString("memberId", "");
        // Only the stored member id and the two ids go in the body, with no token.
        DeleteCommentReqBody deleteCommentReqBody =
                new DeleteCommentReqBody(member_id, mMomentId, mCommentId);
        deleteCommentsObservable = apiService.deleteComment(deleteCommentReqBody);

        subscription = deleteCommentsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            // Only stat 0 reaches the view. A non-zero stat or a null response
                            // leaves the comment in place with no failure callback.
                            if (commonResponse.getStat() == 0) {
                                // Both positions are echoed back unchanged so the view can find
                                // the general comment, or the reply under it, to remove.
                                view.onCommentDeletedSuccessfully("Success", generalCommentPosition,
                                        childCommentPosition);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only transport or parsing errors from the call arrive here.
                        view.onCommentDeleteFailure(error.getMessage());
                    }
                });
    }
}
