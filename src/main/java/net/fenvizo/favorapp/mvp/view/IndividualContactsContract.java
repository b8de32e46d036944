/*
 * The contact screens call Presenter to delete a contact request or search by favor ID.
 * RequestsView receives each result as a success or failure callback, including a profile result
 * as SearchFavorContactData.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.SearchFavorContactData;

/**
 * Contract between the contact screens (contact list, search by favor ID) and their presenter.
 */
public interface IndividualContactsContract {

    interface RequestsView extends BaseView {
        void onDeletedSuccessfully(MembersData membersData);

        void onDeleteFailure(String message);

        void onChatDeletedSuccessfully();

        void onChatDeleteFailure(String message);

        void onProfileSuccessfullyFetched(SearchFavorContactData data);

        void onProfileSearchFailure(String message);
    }

    interface Presenter {
        /**
         * The MembersData passed in has the same type that onDeletedSuccessfully delivers.
         */
        void deleteContactRequest(String memberId, String friendId, MembersData membersData);

        void searchByFavorID(String favorId);
    }
}
