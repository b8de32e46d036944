/*
 * Declares the operations on stored contacts. These are inserts, updates of one field or a few
 * fields of a contact keyed by a member, profile or phone id, bulk writes such as clear and
 * updateAllToGreenContacts, and lookups. Lookups return an entity, a single field, a list, or a
 * LiveData list for getContacts. Flag-like settings such as circle or chat access and contact
 * states pass as ints, and request times pass as longs.
 */
package net.fenvizo.favorapp.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.fenvizo.favorapp.db.entity.ContactsEntity;

/**
 * Contacts table access, implemented by ContactsDao_Impl.
 */
public interface ContactsDao {

    void insertContacts(ContactsEntity contact);

    void deleteContactFromFromPhoneBook();

    void updateToMyContact(String memberID, int isMyContact);

    void updateToUnlinkedAccount(String memberID, int contactUnlinked);

    void updateToFavorAccount(String memberID, int isFavorAccount);

    void updateToMyContactIfMyContact(String memberID, int isMyContact);

    void updateCircleAccess(String memberId, int access);

    void updateChatAccess(String profile_Id, int access);

    /**
     * Changes five profile fields of one member in a single call, instead of one call per field.
     */
    void updateUserDetails(String member_Id, String profileImage, String favor_Id, String thumbUrl, String displayName);

    void setAlias(String memberId, String alias);

    void saveChatRequestTime(String profileId, long time);

    void saveCircleRequestTime(String memberId, long time);

    void clear();

    void updateHideUserCirclesStatus(String memberID, int showUserCircles);

    void updateDontShareCirclesStatus(String memberID, int shareMyCircles);

    void updateAllToGreenContacts();

    void updateWallpaper(String memberId, String wallpaper);

    void updatePhoneNumber(String memberId, String phoneNumber);

    void updateProfileImage(String memberID, String profileImage, String thumbUrl);

    ContactsEntity getUserDetails(String memberID);

    int isUserExist(String memberID);

    int isPhoneInMyPhoneBook(String phone);

    ContactsEntity getUserDetailsByPhone(String phone);

    ContactsEntity getUserDetailsByFavorId(String fenvizoId);

    /**
     * The only read here that is returned as LiveData, for callers that observe it; every other
     * read hands its value back directly.
     */
    LiveData<List<ContactsEntity>> getContacts();

    List<ContactsEntity> getIndividualContacts();

    List<ContactsEntity> getIndividualContactsV2();

    String getContactNameById(String contactId);

    String getContactAliasById(String contactId);

    List<ContactsEntity> getCirclesContacts();

    List<String> getPhoneBookContacts();

    String getImageByPhone(String phone);

    int getCircleAccessStatus(String memberId);

    int getChatAccessStatus(String profileId);

    long getChatRequestTime(String profileId);

    long getCircleRequestTime(String memberId);

    String getWallpaper(String memberID);
}
