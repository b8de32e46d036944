/*
 * Declares the real-time messaging contract. Its callbacks report message saved, sent, delivered
 * and read states, call events, group changes, recalls, notification counts and forced logout. The
 * presenter saves incoming messages, updates receipt status, sends pending messages, counts unread
 * notifications, validates the session and hangs up calls.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.NotificationCountModel;

public interface WebSocketContract {

    interface WebSocketView extends BaseView {

        void onReceivedChatMessageSaved(String receiptID);
        /**
         * A second saved-message callback with the same signature as the one above.
         */
        void onReceivedChatMessageSaved2(String receiptID);
        /**
         * Acknowledges a sent message with its date text, group, type and receivedAt time.
         */
        void onSent(String ackID, String dateText, String groupId, int type, long receivedAt);
        void onDelivered(String receiptID);

        /**
         * readAt is given as a long timestamp.
         */
        void onRead(String receiptID, long readAt);
        void newNotificationCountSuccess(NotificationCountModel notificationCountModel);

        void onDeliveredAfterNotification(String msgId);

        /**
         * Carries the call status, both parties, the call type and the call id.
         */
        void onVOIPCallProcessed(String status, String from, String to, int callType, String callId);

        /**
         * Delivers the hang-up as raw JSON together with the group and a type.
         */
        void onVOIPHangUpProcessed(String group, String jsonData, int type);
        void updateMessageStatus(String groupId);
        void onForcefullyLogout();

        void onGroupImageUpdated(String msg_id, String msg, String file, String sender_name);

        void onGroupTitleUpdated(String mcgrp_name, String mgcrp_id, String tobe_name);

        void onLeft(String grp_id);

        /**
         * Gives the recalled message id, both parties, a type, the group and a tmsp value.
         */
        void onMessageRecalled(String recall_msg_id, String from_id, String to_id, int stype, String group_id, String tmsp);
    }

    interface Presenter {
        void fetchProfileDetails(String baseAuthString);
        void saveChatMessage(String msg);
        void ackAndGetDiffMessagesStatus();

        /**
         * isNewMessage tells apart a freshly received message from a resynced one.
         */
        void saveListOfReceivedChatMessages(String message, boolean isNewMessage);

        void updateReadStatus(String messagesId);

        void updateDeliveredStatusAfterNotification(String messageId);

        void updateDeliveredStatus(String messageId);

        /**
         * Takes the group chat id and both message and chat types.
         */
        void saveReceivedChatMessage(String groupChatId, boolean isNewMessage, int messageType, int chatType);

        void sendPendingMessages();

        void getchUnreadNotificationCount();

        void validateCurrentSession();

        /**
         * The hangUpStatus integer is sent along with the media type.
         */
        void callHangUp(String userId, String callId, String mediaType, int hangUpStatus);

        void processRecallMessages(String msg_id);
    }
}
