/*
 * Ties the chat list screen to its presenter. The view calls Presenter for contacts, the paged
 * chat list, profile, app update, last seen and per-chat mute, star, block and delete. Outcomes
 * return through ChatsView, mostly as success and failure pairs. onAppUpdateResult and
 * onUnreadCountFetched have no failure partner.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.Messages;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.ui.model.ChatListData;

/**
 * Contract between the chat list and its presenter: contacts, the chat list, mute, star, block,
 * delete, profile, app update and unread badges.
 */
public interface ChatsContract {

    interface ChatsView extends BaseView {

        void onChatBlockedSuccessfully(String groupId, int blockedState);

        void onChatBlockFailure(String errorMsg);

        void onMyPhoneContactsFetchedSuccessfully();

        /**
         * The phone-contacts success carries a token, while the my-contacts success carries
         * nothing.
         */
        void onPhoneContactsFetchedSuccessfully(String token);

        void onPhoneContactsFailure(String errorMsg);

        /**
         * Pages come back with nextToken and isMoreDataAvailable. fetchChatList itself takes no
         * token, only msgCount and filters.
         */
        void onChatsListFetchedSuccessfully(List<Messages> chatList, String nextToken, boolean isMoreDataAvailable);

        void onChatsListFetchFailure(String errorMessage);

        /**
         * index sits alongside the position parameter that muteChat takes. The star callback pairs
         * with starChat the same way.
         */
        void onChatMutedSuccessfully(String groupId, int muteState, int index);

        void onChatMuteFailure(String errorMessage);

        void onChatDeletedSuccessfully();

        void onChatDeleteFailure(String errorMessage);

        void onChatStarredSuccessfully(String groupId, int isStarred, int isGroup, int index);

        void onChatStarFailure(String errorMessage);

        void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetails);

        void onProfileDetailsFailure(String errorMessage);

        void onAppUpdateResult();

        void onUnreadCountFetched(UnreadCountResponse unreadCountResponse);
    }

    interface Presenter {

        void fetchPhoneContacts();

        void fetchMyContacts();

        void fetchProfileDetails();

        void fetchChatList(String memberId, int msgCount, String filters);

        void muteChat(String userId, String groupId, String rcptId, int isMuted, int position);

        void starChat(String senderId, String rcptId, int isGroup, int isStar, int position);

        void blockChat(String senderId, String groupId, String rcptId, int isBlock);

        /**
         * Takes the UI-model ChatListData list, not the Messages type the chat list callback
         * delivers.
         */
        void deleteChat(List<ChatListData> chatListData);

        /**
         * Takes a Messages list and a token, the same types that onChatsListFetchedSuccessfully
         * delivers.
         */
        void fetchPreferred(List<Messages> resp, String token, String userId);

        void checkForAppUpdate();

        void updateLastSeen(String userId);

        void ackAndGetDiffMessagesStatus(String userId);

        void getAliasList(String userId);
    }
}
