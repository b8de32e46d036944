/*
 * Links the push message handler to a presenter. Presenter has a process method per push kind,
 * each taking the push's JSONObject data except processNewContactRequest, which takes none.
 * FCMView receives the outcomes: alerts, group image, title and terms updates keyed by group and
 * message id, and call start and hang-up details.
 */
package net.fenvizo.favorapp.mvp.view;

import org.json.JSONObject;

/**
 * Contract between the push message service and the presenter that handles each kind of push.
 */
public interface FCMContract {

    interface FCMView extends BaseView {
        void onNewEventAlert();

        void onFavorSchoolAlert();

        void onNewCircleAlert();

        void onCircleLikeCommentAlert(JSONObject jsonObject);

        void onGroupImageUpdated(String groupId, String messageId, String thumbUrl, String imageUrl);

        void onGroupTitleUpdated(String groupId, String messageId, String title);

        void onGroupTncUpdated(String groupId, String messageId, String tnc);

        /**
         * A call is described by sender id, room id, title, an int voipType and a profile URL.
         */
        void onVOIPCallProcessed(String senderId, String roomId, String title, int voipType, String profileUrl);

        /**
         * endCallStatus is an int reported together with the sender and room ids.
         */
        void onVOIPHangUpProcessed(String senderId, String roomId, int endCallStatus);

        /**
         * Success delivers only a tnc string, not a member list.
         */
        void onGroupMembersFetchedSuccessfully(String tnc);

        void onGroupMembersFetchFailure(String message);

        void updateGroupAdminInfo();
    }

    interface Presenter {
        void processCircleRequestAccepted(JSONObject data);

        void processCircleNewRequest(JSONObject data);

        void processNewContactRequest();

        void processNewEvent(JSONObject data);

        void processNewCircle(JSONObject data);

        void processNewCircleLikeComment(JSONObject jsonObject);

        void processNewGroupImage(JSONObject data);

        void processNewGroupTitle(JSONObject data);

        void processNewGroupTnc(JSONObject data);

        void processContactRequestApproved(JSONObject data);

        void processNewSignup(JSONObject data);

        void processVOIPCall(JSONObject data);

        /**
         * voipType is passed separately from the push data.
         */
        void processVOIPHangup(JSONObject data, int voipType);

        /**
         * Names the call by sender, receiver and room ids rather than by push data.
         */
        void callHangUp(String senderId, String receiverId, String roomId, int voipType);

        void fetchGroupMembers(String groupId);

        void updateGroupAdminInfo(JSONObject data);
    }
}
