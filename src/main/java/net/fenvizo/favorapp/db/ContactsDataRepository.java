/*
 * Declares the contacts store that the rest of the app reads and writes. Most inserts and field
 * updates are keyed by member id. Chat access and chat request time are keyed by profile id
 * instead. There are single-row lookups, lists, flags and a LiveData list of contacts.
 */
package net.fenvizo.favorapp.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.fenvizo.favorapp.db.entity.ContactsEntity;

/**
 * Access to stored contacts. Member ids are the server's member ids, profile ids the public ids
 * users search by.
 */
public interface ContactsDataRepository {

    void insertContacts(ContactsEntity contactsEntity);

    void clear();

    ContactsEntity getUserDetailsById(String memberId);

    ContactsEntity getUserDetailsByFavorId(String profileId);

    /**
     * The only method returning LiveData; every other reader hands its value straight back to the
     * caller.
     */
    LiveData<List<ContactsEntity>> getContacts();

    List<ContactsEntity> getIndividualContacts();

    List<ContactsEntity> getCirclesContacts();

    List<String> getPhoneBookContacts();

    String getImageByPhone(String phone);

    /**
     * Keyed by member id, and it returns an int rather than a boolean.
     */
    int isPhoneInMyPhoneBook(String memberId);

    void updateToMyContact(String memberId, int isMyContact);

    /**
     * Changes is_my_contact only on a row that is now 1.
     */
    void updateToMyContactIfIsContact(String memberId, int isMyContact);

    void updateToUnlinkedAccount(String memberId, int contactUnlinked);

    void updateAllToGreenContacts();

    /**
     * Sets the profile image, profile id, thumbnail and display name of one member in a single
     * call, so the four values change together.
     */
    void updateUserDetails(String memberId, String profileImage, String profileId, String thumbUrl, String displayName);

    void updateProfileImage(String memberId, String profileImage, String thumbUrl);

    void updatePhoneNumber(String memberId, String phoneNumber);

    void setAlias(String memberId, String alias);

    void updateCircleAccess(String memberId, int access);

    void updateChatAccess(String profileId, int access);

    void updateHideUserCirclesStatus(String memberId, int hideUserCircles);

    void updateDontShareCirclesStatus(String memberId, int hideMyCircles);

    int getChatAccessStatus(String profileId);

    void saveChatRequestTime(String profileId, long time);

    long getChatRequestTime(String profileId);

    void saveCircleRequestTime(String memberId, long time);

    long getCircleRequestTime(String memberId);
}
