/*
 * Turns each ContactsDataRepository call into exactly one ContactsDao call with the same
 * arguments. The only renames are getUserDetailsById, which becomes getUserDetails, and
 * updateToMyContactIfIsContact, which becomes updateToMyContactIfMyContact. Writes are queued
 * rather than run, so a read made right after a write can still see the old row. Writes keep their
 * relative order only if the executor runs tasks one at a time in submission order. The DAO and
 * executor are set in the constructor and never reassigned.
 */
package net.fenvizo.favorapp.db;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.entity.ContactsEntity;

/**
 * Repository over ContactsDao, like GroupDataSource: every write is handed to the executor and
 * returns at once, every read calls the DAO on the caller's thread.
 */
public class ContactsDataSource implements ContactsDataRepository {
    /**
     * Does all the SQL work; this class adds no caching or checks of its own.
     */
    private ContactsDao contactsDao;
    /**
     * Runs every write. Whether writes overlap with each other, and with reads, depends on how
     * this executor schedules tasks.
     */
    private Executor executor;

    public ContactsDataSource(ContactsDao contactsDao, Executor executor) {
        this.contactsDao = contactsDao;
        this.executor = executor;
    }

    @Override
    public void insertContacts(ContactsEntity contactsEntity) {
        // The lambda holds a reference to the same entity, so changes made to it before the task
        // runs reach the DAO.
        executor.execute(() -> contactsDao.insertContacts(contactsEntity));
    }

    @Override
    public void clear() {
        // Returns before any row is removed, so an immediate getIndividualContacts call may still
        // return the old rows.
        executor.execute(() -> contactsDao.clear());
    }

    @Override
    public ContactsEntity getUserDetailsById(String memberId) {
        // Runs the query on the calling thread and returns the DAO's result unchanged.
        return contactsDao.getUserDetails(memberId);
    }

    @Override
    public ContactsEntity getUserDetailsByFavorId(String profileId) {
        return contactsDao.getUserDetailsByFavorId(profileId);
    }

    @Override
    public LiveData<List<ContactsEntity>> getContacts() {
        // Passed straight through, so when the LiveData emits is decided by the DAO.
        return contactsDao.getContacts();
    }

    @Override
    public List<ContactsEntity> getIndividualContacts() {
        return contactsDao.getIndividualContacts();
    }

    @Override
    public List<ContactsEntity> getCirclesContacts() {
        return contactsDao.getCirclesContacts();
    }

    @Override
    public List<String> getPhoneBookContacts() {
        return contactsDao.getPhoneBookContacts();
    }

    @Override
    public String getImageByPhone(String phone) {
        return contactsDao.getImageByPhone(phone);
    }

    @Override
    public int isPhoneInMyPhoneBook(String memberId) {
        // Reads on the calling thread, even if a queued updateToMyContact for the same member has
        // not yet run.
        return contactsDao.isPhoneInMyPhoneBook(memberId);
    }

    @Override
    public void updateToMyContact(String memberId, int isMyContact) {
        executor.execute(() -> contactsDao.updateToMyContact(memberId, isMyContact));
    }

    @Override
    public void updateToMyContactIfIsContact(String memberId, int isMyContact) {
        // The condition that the row's is_my_contact is 1 lives in the DAO query; this method only
        // forwards the two values.
        executor.execute(() -> contactsDao.updateToMyContactIfMyContact(memberId, isMyContact));
    }

    @Override
    public void updateToUnlinkedAccount(String memberId, int contactUnlinked) {
        executor.execute(() -> contactsDao.updateToUnlinkedAccount(memberId, contactUnlinked));
    }

    @Override
    public void updateAllToGreenContacts() {
        executor.execute(() -> contactsDao.updateAllToGreenContacts());
    }

    @Override
    public void updateUserDetails(String memberId, String profileImage, String profileId, String thumbUrl, String displayName) {
        // All five values go to the DAO in one task, so they are written by a single call rather
        // than as separate updates.
        executor.execute(() -> contactsDao.updateUserDetails(memberId, profileImage, profileId, thumbUrl, displayName));
    }

    @Override
    public void updateProfileImage(String memberId, String profileImage, String thumbUrl) {
        executor.execute(() -> contactsDao.updateProfileImage(memberId, profileImage, thumbUrl));
    }

    @Override
    public void updatePhoneNumber(String memberId, String phoneNumber) {
        executor.execute(() -> contactsDao.updatePhoneNumber(memberId, phoneNumber));
    }

    @Override
    public void setAlias(String memberId, String alias) {
        executor.execute(() -> contactsDao.setAlias(memberId, alias));
    }

    @Override
    public void updateCircleAccess(String memberId, int access) {
        executor.execute(() -> contactsDao.updateCircleAccess(memberId, access));
    }

    @Override
    public void updateChatAccess(String profileId, int access) {
        // Keyed by profile id, unlike most writes here, which use the member id;
        // getChatAccessStatus reads with the same key.
        executor.execute(() -> contactsDao.updateChatAccess(profileId, access));
    }

    @Override
    public void updateHideUserCirclesStatus(String memberId, int hideUserCircles) {
        executor.execute(() -> contactsDao.updateHideUserCirclesStatus(memberId, hideUserCircles));
    }

    @Override
    public void updateDontShareCirclesStatus(String memberId, int hideMyCircles) {
        executor.execute(() -> contactsDao.updateDontShareCirclesStatus(memberId, hideMyCircles));
    }

    @Override
    public int getChatAccessStatus(String profileId) {
        return contactsDao.getChatAccessStatus(profileId);
    }

    @Override
    public void saveChatRequestTime(String profileId, long time) {
        // The time is stored as given; this class neither checks nor converts it.
        executor.execute(() -> contactsDao.saveChatRequestTime(profileId, time));
    }

    @Override
    public long getChatRequestTime(String profileId) {
        // A read right after saveChatRequestTime can return the previous value until the queued
        // write has run.
        return contactsDao.getChatRequestTime(profileId);
    }

    @Override
    public void saveCircleRequestTime(String memberId, long time) {
        executor.execute(() -> contactsDao.saveCircleRequestTime(memberId, time));
    }

    @Override
    public long getCircleRequestTime(String memberId) {
        // As with the chat time, a queued saveCircleRequestTime for the same member may not be
        // visible yet.
        return contactsDao.getCircleRequestTime(memberId);
    }
}
