package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;

/**
 * Contract between the circles screens (the feed, one member's circles, one circle's details) and
 * their presenter. Positions are the list rows the request was made for.
 */
public interface CirclesContract {

    interface CirclesView extends BaseView {
        void onCirclesLoaded(CirclesResponse response);

        void onCirclesFailure(String message);

        void onCircleDetailsLoaded(CirclesResponse response);

        void onCirclesDetailsFailure(String message);

        /**
         * delta is +1 for a like and -1 for an unlike.
         */
        void onCircleLikeSuccessfully(String message, int position, int delta);

        void onCircleLikeFailure(String message);

        void onCircleDeletedSuccessfully(int position);

        void onCircleDeleteFailure(String message);

        void onCircleRequestSuccess(int stat);

        void onCircleRequestFailure(String message);

        void onRequestsStatusSuccess(int requestStatus);

        void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetailsResponse);

        void onProfileDetailsFailure(String message);

        void onCircleHideSuccessfully();

        void onCircleHideFailure(String message);

        void onCommentsSuccessfullyLoaded(List<CirclesComments> comments);

        void onCommentsFailure(String message);

        void displayCommentToUser(CirclesComments comment, int position, int childPosition);

        void onCommentPostSuccessfully(CirclesComments comment, boolean isNew, int position, int childPosition);

        void onCommentPostFailure(String message);

        void onUpdateCommentStatus(String commentUuid, int position, int status);

        void onCommentDeletedSuccessfully(String message, int position, int childPosition);

        void onCommentDeleteFailure(String message);
    }

    interface Presenter {
        /**
         * cursor is the svruuid of the last loaded circle (null for the first page), friendUuid
         * limits the feed to one member, fusList to the chosen accounts, and updateUuid is the
         * update_uuid of the last loaded circle.
         */
        void fetchCircles(String cursor, int friendsOnly, String friendUuid, String fusList, String updateUuid);

        void fetchCircleDetails(String momentId);

        void updateNotificationStatus(String notificationId);

        /**
         * type 1 likes, 0 unlikes.
         */
        void likeCircle(String momentId, int type, int position);

        void deleteCircles(String momentId, int position);

        void requestCircleAccess(String requestorId, String profileId);

        void getRequestStatus(String memberId, String friendId);

        void fetchProfileDetails(String memberId);

        void hideOthersCircles(String memberId, String friendId, int blockStatus);
    }
}
