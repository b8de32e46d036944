/*
 * Ties a chat screen to its presenter. The view calls Presenter methods with explicit member,
 * recipient and group ids, and learns the outcomes through ChatMessagesView callbacks. Most
 * callbacks come as a success and failure pair for one operation. onReadByMe,
 * reloadOfflineMessages, onChatClearStatus and onMessageRecalled stand alone with no failure
 * partner. Some Presenter calls, such as saveChatMessage and ackAndGetDiffMessagesStatus, have no
 * callback named after them.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.HistoricalMessages;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;

/**
 * Contract between a chat screen and its presenter: history, members, last seen, message sending,
 * mute, block, star, delete, recall, calls and contact removal.
 */
public interface ChatMessagesContract {

    interface ChatMessagesView extends BaseView {

        void onContactDeleteSuccess(MembersData membersData);

        void onContactDeleteFailure(String errorMessage);

        void onReadByMe();

        /**
         * Besides the page of messages, the group callback carries a total count and the member
         * list, while the individual-chat callback has only messages and total.
         */
        void onGroupChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total, List<Members> membersList);

        void onGroupChatMessagesFetchFailure(String errorMessage);

        /**
         * The call outcome is reported by group id and an int voipType, the same kind of int that
         * makeVoiceCall and makeHangUp take.
         */
        void onVoiceCallSuccess(String groupId, int voipType);

        void onVoiceCallFailure(String errorMessage);

        void onIndvChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total);

        void onIndvChatMessagesFetchFailure(String errorMessage);

        void onHangupSuccess(String groupId);

        void onHangupFailure(String errorMessage);

        /**
         * Takes only a message id and has no paired failure callback.
         */
        void reloadOfflineMessages(String msgId);

        /**
         * lastSeen is a long while online is an int flag.
         */
        void onLastSeenFetchedSuccessfully(long lastSeen, int online);

        void onLastSeenFetchFailure(String errorMessage);

        /**
         * 0 when the chat was cleared, -1 when there was nothing to clear.
         */
        void onChatClearStatus(int status);

        void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse memberDetailsResponse);

        void onProfileDetailsFailure(String errorMessage);

        void onGroupMembersFetchedSuccessfully(List<Members> membersList);

        void onGroupMembersFetchFailure(String errorMessage);

        /**
         * The int toggle value here matches the int muteStatus that muteChat takes.
         * onChatBlockedSuccessfully pairs with blockChat in the same way.
         */
        void onChatMutedSuccessfully(String groupId, int newToggleValue);

        void onChatMuteFailure(String errorMessage);

        /**
         * Carries rcpt, starStatus and isGroup, the same three values starChat receives apart from
         * memberId.
         */
        void onChatStarredSuccessfully(String rcpt, int starStatus, int isGroup);

        void onChatStarFailure(String errorMessage);

        void onChatBlockedSuccessfully(String groupId, int newToggleValue);

        void onChatBlockFailure(String errorMessage);

        void onMessagesDeletedSuccessfully();

        void onChatDeleteFailure(String errorMessage);

        /**
         * isAdmin is the same boolean that recallMessage receives.
         */
        void onMessagesRecalledSuccessfully(boolean isAdmin);

        void onMessagesRecallFailure(String errorMessage);

        /**
         * Identifies the recalled message by both its local and server ids, and says who recalled
         * it, by name and by id.
         */
        void onMessageRecalled(String groupId, String localMessageId, String serverMessageId, int recallType, String recalledByName, String recalledById);
    }

    interface Presenter {

        /**
         * pageNo selects the page of history. The group variant takes the same page arguments plus
         * the members list.
         */
        void fetchIndvChatMessages(String memberId, String rcptId, String groupId, int pageNo, boolean isLoadingHistoryCalled);

        void fetchGroupMembers(String memberId, String groupId);

        void fetchGroupChatMessages(String memberId, String rcptId, int pageNo, boolean isLoadingHistoryCalled, List<Members> members);

        void fetchLastSeenTime(String rcptId);

        void setGroupMessagesAsReadByMe(String groupId);

        /**
         * Takes 29 positional parameters, many of them int flags side by side, such as isSent,
         * delivered and isModified. Swapping two of them still compiles. iReadTime is a boxed Long
         * and so may be null, unlike the other numeric arguments.
         */
        void saveChatMessage(String serverMessageId, String localMessageId, String rcptId, String sender, String rcpt,
                             String messageText, int msgType, long sentTime, String mediaUrl, String mediaThumbnailUrl,
                             int isRecalled, int secretExpiry, Long iReadTime, int rcptReadTime, int isSent, int delivered,
                             int isModified, String replyTo, String linkTitle, String linkImage, String linkDesc,
                             String linkAuthor, String mediaData, long mediaFileSize, String mediaPath, boolean isGroup,
                             boolean is_forward, int version, int mediaUploadedStatus);

        void fetchProfileDetails(String profileId);

        void muteChat(String memberId, String groupId, String rcpt, int muteStatus);

        void blockChat(String memberId, String groupId, String rcpt, int blockStatus);

        void starChat(String memberId, String rcpt, int isGroup, int starStatus);

        /**
         * Deletion and recall take the UI-model HistoricalMessagesData list, while history
         * callbacks deliver the mvp-model HistoricalMessages type.
         */
        void deleteMessagesForMe(List<HistoricalMessagesData> historicalMessagesDataList);

        void recallMessage(List<HistoricalMessagesData> historicalMessagesDataList, String memberId, boolean isAdmin);

        void makeVoiceCall(String memberId, String rcptId, String groupId, String token, int voipType);

        void makeHangUp(String memberId, String rcptId, String groupId, int voipType);

        void getRecallMsgs(String memberId);

        /**
         * The MembersData passed in has the same type that onContactDeleteSuccess delivers.
         */
        void deleteContactChats(String myMemberId, String contactMemberId, MembersData membersData);

        void clearChat(String memberId, String groupId);

        /**
         * Takes both sender and recipient ids. The chat list contract has a one-argument variant
         * of the same name.
         */
        void ackAndGetDiffMessagesStatus(String senderId, String rcptId);
    }
}
