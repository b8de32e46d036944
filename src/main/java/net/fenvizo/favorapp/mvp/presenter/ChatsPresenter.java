/*
 * Drives the chat-list screen. It reads the device phone book and matches its numbers against
 * server members, syncs the member's own contact list, and copies the latest message of each chat
 * from the server into local chat, contact and message tables. It also sends mute, star, block,
 * delete, last-seen and delivery/read acknowledgement requests. Each server call runs on the io
 * scheduler and reports to the injected view on the main thread. A chat-list load runs
 * fetchChatList, then addGroupUsers, addGroup and addMessages for each message, then
 * fetchPreferred and fetchUnreadCount, with the count field linking the steps. The injected
 * StringBuilder, contacts2, the batch counters and the last Subscription are shared between calls.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import de.ulrichraab.rxcontacts.Contact;
import de.ulrichraab.rxcontacts.RxContacts;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.mvp.model.BlockChatReqBody;
import net.fenvizo.favorapp.mvp.model.ChatListReqBody;
import net.fenvizo.favorapp.mvp.model.ChatResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.DeleteLastMessageReqBody;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.MembersByPhoneReqBody;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.MessageStatusReqBody;
import net.fenvizo.favorapp.mvp.model.MessageStatusResponse;
import net.fenvizo.favorapp.mvp.model.Messages;
import net.fenvizo.favorapp.mvp.model.MuteChatReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.ServerMessagesData;
import net.fenvizo.favorapp.mvp.model.StarChatGroupModel;
import net.fenvizo.favorapp.mvp.model.StarredGroupsData;
import net.fenvizo.favorapp.mvp.model.StarredGroupsResponse;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.mvp.model.UpdateLastSeenReqBody;
import net.fenvizo.favorapp.mvp.view.ChatsContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.Observer;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The repositories, ApiService, Gson and preferences are field-injected, and fields are injected
 * after the constructor runs, so none of them may be used from the constructor.
 */
public class ChatsPresenter extends BasePresenter<ChatsContract.ChatsView> implements ChatsContract.Presenter {
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    MessagesDataRepository messagesDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    Context context;
    @Inject
    Gson gson;
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Shared buffer of comma-separated E.164 numbers for the current phone-book batch.
     * fetchPhoneContacts empties it before reading and after each send, so two fetches running
     * together would mix their numbers in it.
     */
    @Inject
    StringBuilder stringBuilder;
    /**
     * The libphonenumber singleton, used to parse raw phone-book numbers and to format them as
     * E.164.
     */
    private final PhoneNumberUtil phoneUtil;
    /**
     * Holds only the most recently started request. Every server call overwrites it, so stop
     * cancels that last request and earlier ones run to completion.
     */
    private Subscription subscription;
    private final ChatsContract.ChatsView view;
    /**
     * contactsCount counts qualifying numbers appended since the last batch send and keeps its
     * value across fetches. newCount starts at the size of the sorted contact list and drops by
     * 500 with each full batch. count is reset by fetchChatList and raised by addMessages, once
     * per stored message.
     */
    private int contactsCount = 0, newCount = 0, count;
    /**
     * Reused parse result that keeps the value of the last successful parse.
     */
    private Phonenumber.PhoneNumber phoneNumber = null;
    /**
     * Set by fetchChatList from the filters argument and handed to the view in fetchPreferred, so
     * the view can tell a first page (false) from a further page (true).
     */
    private boolean isLoadMore = false;
    /**
     * Phone-book contacts of the current batch. A copy is passed to the member lookup, whose
     * addContacts removes matched entries and then clears that copy.
     */
    private List<Contact> contacts2 = new ArrayList<>();
    /**
     * Member ids of the local phone-book contacts. addContacts removes each id the server returns,
     * so after all batches it holds only the ids that no batch matched.
     */
    private List<String> existedContacts = new ArrayList<>();

    /**
     * Touches only the view and the phone utility, because injected fields are still unset here;
     * count starts at zero.
     */
    @Inject
    ChatsPresenter(ChatsContract.ChatsView mView) {
        super(mView);
        this.view = mView;
        phoneUtil = PhoneNumberUtil.getInstance();
        this.count = 0;
    }

    /**
     * Reloads existedContacts and resets the batch buffers, then reads the visible contacts sorted
     * by display name and sends their numbers to the member lookup in batches. toSortedList emits
     * one list, so onNext runs once and onCompleted follows. Success is reported to the view as
     * soon as the lookups have been started, without waiting for their replies.
     */
    @Override
    public void fetchPhoneContacts() {
        // Loaded on the calling thread before the contact query starts.
        existedContacts = contactsDataRepository.getPhoneBookContacts();
        stringBuilder.setLength(0);
        contacts2.clear();
        // The contact query runs on the io scheduler and the Observer callbacks, including the
        // view calls, run on the main thread.
        RxContacts.fetch(context)
                .filter(contact -> contact.inVisibleGroup == 1)
                .toSortedList((contact1, contact2) -> {
                    // Contacts without a display name sort before named ones instead of
                    // calling compareTo on null.
                    if (contact1.displayName != null && contact2.displayName != null) {
                        return contact1.displayName.compareTo(contact2.displayName);
                    } else if (contact1.displayName == null) {
                        // Example: null against "Ann" gives -1, "Ann" against null gives 1, and
                        // two nulls give 0.
                        return contact2.displayName == null ? 0 : -1;
                    } else {
                        return 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Contact>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has only started the batch requests, so "success"
                        // means the numbers were sent, not that any contacts were saved.
                        view.onPhoneContactsFetchedSuccessfully("success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the contact query's failure arrives here; failed member lookups are
                        // dropped in getMemberDetailsByPhoneAndSaveOffline.
                        view.onPhoneContactsFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Contact> contacts) {
                        if (contacts != null) {
                            // Counts every contact in the list, including those that fail the
                            // number test below.
                            newCount = contacts.size();
                            for (Contact contact : contacts) {
                                // Copies the phone number collection into a list so its first
                                // entry can be read by index. Only that first number is used for
                                // the contact.
                                List<String> numbers = new ArrayList<>(contact.phoneNumbers);
                                // A contact qualifies only when its first number is non-null,
                                // longer than 8 characters and has no '#'. Any other contact is
                                // skipped without touching the counters or the buffer.
                                if (numbers.size() > 0 && numbers.get(0) != null && numbers.get(0).length() > 8 && !numbers.get(0).contains("#")) {
                                    // The contact joins the batch before parsing, so one whose
                                    // number fails to parse stays in contacts2 even though no
                                    // number is appended for it.
                                    contacts2.add(contact);
                                    try {
                                        // Dashes are stripped, and the country code from Helper is
                                        // the default region for numbers written without an
                                        // international prefix. A NumberParseException skips to
                                        // the next contact before contactsCount is raised.
                                        phoneNumber = phoneUtil.parse(numbers.get(0).replaceAll("-", ""),
                                                Helper.getCountryCode(context));
                                    } catch (NumberParseException e) {
                                        continue;
                                    }
                                    // E.164 output is a plus sign, the country code and the
                                    // national number with no separators.
                                    String phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                                    // Puts a comma between numbers and none before the first
                                    // number of a batch.
                                    if (stringBuilder.length() > 0 && !phone.isEmpty()) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(phone);
                                    // Send numbers to the server in batches of 500
                                    if (newCount >= 500 && contactsCount == 500) {
                                        // A copy is passed because contacts2 is cleared right
                                        // after this call, while the reply is handled later on
                                        // another thread.
                                        getMemberDetailsByPhoneAndSaveOffline(stringBuilder.toString(), new ArrayList<>(contacts2));
                                        contactsCount = 0;
                                        newCount = newCount - 500;
                                        stringBuilder.setLength(0);
                                        contacts2.clear();
                                    } else if (newCount == contactsCount) {
                                        contactsCount = 0;
                                        getMemberDetailsByPhoneAndSaveOffline(stringBuilder.toString(), new ArrayList<>(contacts2));
                                        stringBuilder.setLength(0);
                                        contacts2.clear();
                                    }
                                    contactsCount++;
                                }
                            }
                            // Sends the numbers left after the last full batch.
                            if (stringBuilder.length() > 0) {
                                contactsCount = 0;
                                getMemberDetailsByPhoneAndSaveOffline(stringBuilder.toString(), new ArrayList<>(contacts2));
                                stringBuilder.setLength(0);
                                contacts2.clear();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the member's own contact list from the server and merges it into the local table.
     * Without a stored memberId nothing is sent. contactsSynced is set only after a status-0 reply
     * has been merged; errors leave the flag unchanged and tell the view nothing.
     */
    private void getMyContactList() {
        String memberId = sharedPreferences.getString("memberId", "");
        String authToken = sharedPreferences.getString("loginToken", "");
        if (memberId.isEmpty())
            return;
        ContactListReqBodyV2 requestBody = new ContactListReqBodyV2(memberId, "0", "0", "0", "0");
        subscription = apiService.getContactListV2(requestBody, authToken, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MembersResponse>() {
                    @Override
                    public void onSuccess(MembersResponse value) {
                        if (value != null && value.getStat() == 0) {
                            // The reply is observed on the main thread, so addMyContacts and its
                            // repository writes run there.
                            addMyContacts(value.getMbrs());
                            sharedPreferences.edit().putBoolean("contactsSynced", true).apply();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    @Override
    public void fetchMyContacts() {
        // Public entry point that starts the contact-list sync.
        getMyContactList();
    }

    /**
     * Looks up server members for one comma-separated batch of numbers. On a status-0 reply the
     * merge runs on the io scheduler through fromCallable, whose false result the subscriber
     * ignores. Errors and other statuses drop the batch silently.
     */
    private void getMemberDetailsByPhoneAndSaveOffline(String phoneNumbers, List<Contact> contacts) {
        String userId = sharedPreferences.getString("memberId", "");
        MembersByPhoneReqBody body = new MembersByPhoneReqBody(userId, phoneNumbers, 0);
        subscription = apiService.getMemberDetailsByPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MembersResponse>() {
                    @Override
                    public void onSuccess(MembersResponse value) {
                        if (value != null && value.getStat() == 0) {
                            Observable.fromCallable(() -> {
                                addContacts(value.getMbrs(), contacts);
                                return false;
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(b -> {
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Merges members found by phone number into the contacts table. A member without a local row
     * is stored as a phone-book contact; a member with a row keeps its stored flags and hide
     * settings while phone, images and profile id are refreshed from the server. Either way, the
     * phone-book name of the contact whose first number equals the member's phone becomes both
     * aliasName and name. With no match, the server name is used.
     */
    private void addContacts(List<MembersContactsResponse> data, List<Contact> contacts) {
        ContactsEntity contactsEntity;
        MembersContactsResponse userData;
        for (int i = 0; i < data.size(); i++) {
            ContactsEntity contact = contactsDataRepository.getUserDetailsById(data.get(i).getMbrid());
            if (contact == null) {
                contactsEntity = new ContactsEntity();
                userData = data.get(i);
                contactsEntity.memberId = userData.getMbrid();
                contactsEntity.phoneNumber = userData.getPhone();
                String name = userData.getName();
                contactsEntity.displayName = name;
                boolean isRemove = false;
                // Looks for the first phone-book contact whose first number equals the member's
                // phone. Once isRemove is set the remaining passes do nothing, so removing entry j
                // shifts only entries that are no longer compared.
                for (int j = 0; j < contacts.size(); j++) {
                    if (!isRemove) {
                        List<String> numbers = new ArrayList<>(contacts.get(j).phoneNumbers);
                        try {
                            if (numbers.size() > 0) {
                                String number = numbers.get(0);
                                // The comparison is plain string equality, so the server phone and
                                // the raw phone-book number must be written in the same form to
                                // match.
                                if (userData.getPhone() != null && userData.getPhone().equals(number)) {
                                    name = contacts.get(j).displayName;
                                    contactsEntity.aliasName = name;
                                    isRemove = true;
                                    if (contacts.size() > 0 && j < contacts.size()) {
                                        // Removing the matched contact stops a later member with
                                        // the same phone from reusing it within this batch.
                                        contacts.remove(j);
                                    }
                                    isRemove = true;
                                }
                            }
                        } catch (Exception e) {
                            // On an exception the current contact is dropped and the name goes
                            // back to the server name.
                            e.printStackTrace();
                            if (contacts.size() > 0 && j < contacts.size()) {
                                contacts.remove(j);
                            }
                            name = userData.getName();
                        }
                    }
                }
                contactsEntity.name = name;
                contactsEntity.profileId = userData.getProfile_id();
                contactsEntity.imageUrl = userData.getProfile_img_url();
                contactsEntity.thumbUrl = userData.getProfile_img_thumbnail_url();
                // Rows created here have isMyContact 1 and isAccount 0, and take chat and circle
                // access from the server reply.
                contactsEntity.isMyContact = 1;
                contactsEntity.isAccount = 0;
                contactsEntity.isOfficial = userData.is_official();
                contactsEntity.haveChatAccess = userData.getContact_request();
                contactsEntity.haveCircleAccess = userData.getMoment_request();
                // List.remove by object removes only the first equal entry.
                existedContacts.remove(userData.getMbrid());
                contactsDataRepository.insertContacts(contactsEntity);
            } else {
                contactsEntity = new ContactsEntity();
                userData = data.get(i);
                contactsEntity.memberId = userData.getMbrid();
                contactsEntity.phoneNumber = userData.getPhone();
                String name = userData.getName();
                contactsEntity.displayName = name;
                contactsEntity.isOfficial = userData.is_official();
                boolean isRemove = false;
                for (int j = 0; j < contacts.size(); j++) {
                    if (!isRemove) {
                        List<String> numbers = new ArrayList<>(contacts.get(j).phoneNumbers);
                        try {
                            if (numbers.size() > 0) {
                                String number = numbers.get(0);
                                if (userData.getPhone() != null && userData.getPhone().equals(number)) {
                                    name = contacts.get(j).displayName;
                                    contactsEntity.aliasName = name;
                                    isRemove = true;
                                    if (contacts.size() > 0 && j < contacts.size()) {
                                        contacts.remove(j);
                                    }
                                    isRemove = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (contacts.size() > 0 && j < contacts.size()) {
                                contacts.remove(j);
                            }
                            name = userData.getName();
                        }
                    }
                }
                contactsEntity.name = name;
                contactsEntity.profileId = userData.getProfile_id();
                contactsEntity.imageUrl = userData.getProfile_img_url();
                contactsEntity.thumbUrl = userData.getProfile_img_thumbnail_url();
                // These flags come from the stored row, so a phone-book match never changes them
                // for a member already known.
                contactsEntity.isMyContact = contact.isMyContact;
                contactsEntity.isAccount = contact.isAccount;
                contactsEntity.haveCircleAccess = contact.haveCircleAccess;
                contactsEntity.haveChatAccess = contact.haveChatAccess;
                contactsEntity.hideUserCircles = contact.hideUserCircles;
                contactsEntity.hideMyCircles = contact.hideMyCircles;
                existedContacts.remove(userData.getMbrid());
                contactsDataRepository.insertContacts(contactsEntity);
            }
        }
        // Clears the caller's list, a copy of the batch made in fetchPhoneContacts.
        contacts.clear();
    }


    /**
     * Merges the server's contact list for this member into the contacts table, on the main
     * thread. New members are stored only when chat access is granted. Known members keep their
     * local name, alias, isMyContact and favour flag, and everything else is refreshed. The view
     * is told afterwards, even when the list is empty.
     */
    private void addMyContacts(List<MembersContactsResponse> data) {
        for (int i = 0; i < data.size(); i++) {
            ContactsEntity contact = contactsDataRepository.getUserDetailsById(data.get(i).getMbrid());
            if (contact == null) {
                ContactsEntity contactsEntity = new ContactsEntity();
                MembersContactsResponse body = data.get(i);
                contactsEntity.memberId = body.getMbrid();
                contactsEntity.phoneNumber = body.getPhone();
                contactsEntity.name = body.getName();
                contactsEntity.displayName = body.getName();
                contactsEntity.profileId = body.getProfile_id();
                contactsEntity.imageUrl = body.getProfile_img_url();
                contactsEntity.thumbUrl = body.getProfile_img_thumbnail_url();
                contactsEntity.contactUnlinked = body.getContact_unlinked();
                // The alias comes from the shared Constants.aliasList map when it has an entry for
                // this member.
                if (Constants.aliasList.containsKey(data.get(i).getMbrid()))
                    contactsEntity.aliasName = Constants.aliasList.get(data.get(i).getMbrid());
                // Rows created here get -1, where addContacts uses 1 and addGroupUsers uses 0, so
                // the value records which path created the row.
                contactsEntity.isMyContact = -1;
                contactsEntity.isOfficial = body.is_official();
                // A member without a phone number is stored with isAccount 1.
                if (body.getPhone() != null) {
                    contactsEntity.isAccount = 0;
                } else {
                    contactsEntity.isAccount = 1;
                }

                contactsEntity.haveCircleAccess = body.getMoment_request();
                contactsEntity.haveChatAccess = body.getContact_request();
                contactsEntity.hideUserCircles = body.getBlock_his_moment();
                contactsEntity.hideMyCircles = body.getBlock_my_moment();
                // A new member is written only when contact_request is 1; any other value leaves
                // no row.
                if (contactsEntity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contactsEntity);
                }
            } else {
                ContactsEntity contactsEntity = new ContactsEntity();
                MembersContactsResponse body = data.get(i);
                contactsEntity.memberId = body.getMbrid();
                contactsEntity.phoneNumber = body.getPhone();
                // The stored name is kept, while displayName is refreshed from the server.
                contactsEntity.name = contact.name;
                contactsEntity.displayName = body.getName();
                contactsEntity.aliasName = contact.aliasName;
                contactsEntity.profileId = body.getProfile_id();
                contactsEntity.imageUrl = body.getProfile_img_url();
                contactsEntity.thumbUrl = body.getProfile_img_thumbnail_url();
                contactsEntity.isMyContact = contact.isMyContact;
                contactsEntity.contactUnlinked = body.getContact_unlinked();
                contactsEntity.isOfficial = body.is_official();
                if (body.getPhone() != null) {
                    contactsEntity.isAccount = 0;
                } else {
                    contactsEntity.isAccount = 1;
                }
                // Copies isFavorAccount as 1 when the stored value is 1 and as 0 for any other
                // value.
                try {
                    if (contact.isFavorAccount == 1) {
                        contactsEntity.isFavorAccount = 1;
                    } else {
                        contactsEntity.isFavorAccount = 0;
                    }
                } catch (Exception e) {
                }

                contactsEntity.haveCircleAccess = body.getMoment_request();
                contactsEntity.haveChatAccess = body.getContact_request();
                contactsEntity.hideUserCircles = body.getBlock_his_moment();
                contactsEntity.hideMyCircles = body.getBlock_my_moment();
                // An existing member is rewritten only when it is an official account without a
                // phone, or when chat access is 1. Otherwise the stored row stays as it was.
                if ((contactsEntity.isAccount == 1 && (contactsEntity.isOfficial == 1)) || contactsEntity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contactsEntity);
                }
            }
        }
        // Called on every path through the merge, including an empty member list.
        view.onMyPhoneContactsFetchedSuccessfully();
    }

    /**
     * Stores or refreshes one chat participant. The lookup runs on io and the write runs in the
     * main-thread subscriber. An unknown member gets a row with isMyContact 0. A known member has
     * only image urls, profile id and name updated, so its flags stay unchanged.
     */
    private void addGroupUsers(MembersContactsResponse body) {
        Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(body.getMbrid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contact -> {
                    if (contact == null) {
                        ContactsEntity contactsEntity = new ContactsEntity();
                        contactsEntity.memberId = body.getMbrid();
                        contactsEntity.phoneNumber = body.getPhone();
                        contactsEntity.name = body.getName();
                        contactsEntity.displayName = body.getName();
                        contactsEntity.profileId = body.getProfile_id();
                        contactsEntity.imageUrl = body.getProfile_img_url();
                        contactsEntity.thumbUrl = body.getProfile_img_thumbnail_url();
                        contactsEntity.isMyContact = 0;
                        if (body.getPhone() == null) {
                            contactsEntity.isAccount = 1;
                        } else {
                            contactsEntity.isAccount = 0;
                        }
                        contactsDataRepository.insertContacts(contactsEntity);
                    } else {
                        contactsDataRepository.updateUserDetails(body.getMbrid(), body.getProfile_img_url(), body.getProfile_id(), body.getProfile_img_thumbnail_url(), body.getName());
                    }
                });
    }

    /**
     * Builds the chat row for one chat from the last message of a list page. thumbUrl gets the
     * same group image url as imageUrl, createdAt is the current time, and lastMessageTime is the
     * message's send time. Every row written here starts visible on the home list, not left, not
     * favourite, and with isSynced -1.
     */
    private void addGroup(GroupInfo body, int isGroup, String rcptId, int isMuted, String svruuid, long lmt, int isBlocked) {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.groupId = body.getGroupid();
        groupEntity.svrUUid = svruuid;
        groupEntity.rcptId = rcptId;
        groupEntity.title = body.getTitle();
        groupEntity.imageUrl = body.getGroup_img_url();
        groupEntity.thumbUrl = body.getGroup_img_url();
        groupEntity.tnc = "";
        groupEntity.isLeft = 0;
        groupEntity.isFavourite = 0;
        groupEntity.isGroup = isGroup;
        groupEntity.isBlocked = isBlocked;
        groupEntity.isSynced = -1;
        groupEntity.isMuted = isMuted;
        groupEntity.createdAt = System.currentTimeMillis();
        groupEntity.lastMessageTime = lmt;
        groupEntity.showInHome = 1;
        groupDataRepository.insertGroups(groupEntity);
    }

    /**
     * Stores one server message as already sent, with upload status 100 and empty link, chunk and
     * recall fields, then raises count. The userId parameter fills senderId and the senderId
     * parameter fills rcptId. fetchChatList passes the sender id and then the receiver id, so the
     * row gets the real sender and receiver.
     */
    private void addMessages(String cltmsgId, String svrUUid, String group_uuid, String userId, String senderId,
                             String msg, int msgType, long msgSent, String mediaUrl,
                             int isRecall, int secretExpiry, Long msgRead, int isReadByGroup,
                             int isDelivered, int isEdited, String replyTo, int isDownloaded, int mediaDownloadStatus) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.localMessageId = cltmsgId;
        messageEntity.serverMessageId = svrUUid;
        messageEntity.groupId = group_uuid;
        messageEntity.senderId = userId;
        messageEntity.rcptId = senderId;
        messageEntity.messageText = msg;
        messageEntity.messageType = msgType;
        messageEntity.sentTime = msgSent;
        messageEntity.mediaUrl = mediaUrl;
        messageEntity.isRecalled = isRecall;
        messageEntity.secretExpiry = secretExpiry;
        // secretReady receives the isDownloaded argument, which fetchChatList always passes as 1.
        messageEntity.secretReady = isDownloaded;
        messageEntity.iRead = msgRead;
        messageEntity.isReadByGroup = isReadByGroup;
        messageEntity.isSent = 1;
        messageEntity.isDelivered = isDelivered;
        messageEntity.isModified = isEdited;
        messageEntity.replyTo = replyTo;
        messageEntity.linkTitle = "";
        messageEntity.linkImage = "";
        messageEntity.linkDescription = "";
        messageEntity.linkAuthor = "";
        messageEntity.chunkStatus = 0;
        messageEntity.chunkSessionKey = "";
        messageEntity.chunkProgress = 0L;
        messageEntity.chunkSize = 0;
        messageEntity.chunkMetaData = "";
        messageEntity.mediaUploadedStatus = 100;
        messageEntity.mediaDownloadStatus = mediaDownloadStatus;
        messageEntity.recalledByName = "";
        messageEntity.recalledById = "";
        messagesDataRepository.insertMessages(messageEntity);
        // fetchChatList compares this counter with the page size to find the moment the last
        // message has been stored.
        count++;
    }

    /**
     * Requests the member's profile using the stored id and token. Only a status-0 reply reaches
     * the view; other statuses are dropped silently, and transport errors go to
     * onProfileDetailsFailure.
     */
    @Override
    public void fetchProfileDetails() {
        String userId = sharedPreferences.getString("memberId", "");
        String authToken = sharedPreferences.getString("loginToken", "");
        if (userId == null)
            return;

        ProfileDetailsReqBody body = new ProfileDetailsReqBody(userId, "0");
        subscription = apiService.getProfileDetails(body, authToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
                    @Override
                    public void onSuccess(ProfileDetailsResponse profileDetailsResponse) {
                        if (profileDetailsResponse != null && profileDetailsResponse.getStat() == 0) {
                            view.onProfileDetailsFetchedSuccessfully(profileDetailsResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProfileDetailsFailure(error.getMessage());
                    }
                });
    }

    /**
     * Loads the latest message of each chat for memberId and stores chats, participants and
     * messages locally. An empty filters string marks a first load that shows progress; any other
     * value marks a load-more. msgCount and filters go to the server unchanged in the request
     * body.
     */
    @Override
    public void fetchChatList(String memberId, int msgCount, String filters) {
        // Reset so that the count test below counts only the messages stored from this page.
        count = 0;
        ChatListReqBody body = new ChatListReqBody(memberId, msgCount, filters);
        if (filters.isEmpty()) {
            view.showProgress();
            isLoadMore = false;
        } else {
            isLoadMore = true;
        }
        String authToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getLastMessagesV2(body, authToken, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ChatResponse>() {
                    @Override
                    public void onSuccess(ChatResponse chatResponse) {
                        // A null reply or a non-zero status ends the load with a failure message
                        // and hides progress.
                        if (chatResponse != null && chatResponse.getStat() == 0) {
                            if (chatResponse.getMsgs().size() > 0) {
                                String senderId = "", receiverId = "", groupUuid = "";
                                System.out.println("#Chats: remote message = " + chatResponse.getMsgs().size());
                                for (int i = 0; i < chatResponse.getMsgs().size(); i++) {
                                    senderId = "";
                                    receiverId = "";
                                    groupUuid = "";
                                    // For a group message the sender is stored as a participant,
                                    // and the chat row uses the server group id. Without profile
                                    // info no chat row is written, and groupUuid stays empty for
                                    // the stored message.
                                    if (chatResponse.getMsgs().get(i).is_group() == 1) {
                                        System.out.println("#Chats: remote message it's group ");
                                        senderId = chatResponse.getMsgs().get(i).getSender_profile_info().getMbrid();
                                        receiverId = chatResponse.getMsgs().get(i).getRcpt_uuid();
                                        addGroupUsers(chatResponse.getMsgs().get(i).getSender_profile_info());
                                        GroupInfo body = chatResponse.getMsgs().get(i).getProfileInfo();
                                        if (body != null) {
                                            System.out.println("#Chats: remote message it's group addeddddddddddddd ");
                                            groupUuid = body.getGroupid();
                                            addGroup(body, 1, "",
                                                    chatResponse.getMsgs().get(i).is_mute(),
                                                    chatResponse.getMsgs().get(i).getSvruuid(),
                                                    chatResponse.getMsgs().get(i).getMsg_sent(),
                                                    chatResponse.getMsgs().get(i).is_block());
                                        } else {
                                            System.out.println("#Chats: remote message it's group without data ");
                                        }
                                    } else {
                                        System.out.println("#Chats: remote message it's not group ");
                                        MembersContactsResponse senderInfo = chatResponse.getMsgs().get(i).getSender_profile_info();
                                        senderId = senderInfo.getMbrid();
                                        MembersContactsResponse receiverInfo = chatResponse.getMsgs().get(i).getRcpt_profile_info();
                                        if (receiverInfo != null) {
                                            receiverId = receiverInfo.getMbrid();
                                        }
                                        String rcptId = "", rcptName = "", rcptImageUrl = "", rcptThumbUrl = "";
                                        // rcptId ends up as the other member: the sender when
                                        // someone else sent the message, replaced by the receiver
                                        // whenever the receiver is present and is not memberId.
                                        if (!senderInfo.getMbrid().equals(memberId)) {
                                            rcptId = senderInfo.getMbrid();
                                            rcptName = senderInfo.getName();
                                            rcptImageUrl = senderInfo.getProfile_img_url();
                                            rcptThumbUrl = senderInfo.getProfile_img_thumbnail_url();
                                            addGroupUsers(senderInfo);
                                        } else {
                                            if (receiverInfo != null) {
                                                addGroupUsers(receiverInfo);
                                            }
                                        }

                                        if (receiverInfo != null) {
                                            if (!receiverInfo.getMbrid().equals(memberId)) {
                                                rcptId = receiverInfo.getMbrid();
                                                addGroupUsers(receiverInfo);
                                                rcptName = receiverInfo.getName();
                                                rcptImageUrl = receiverInfo.getProfile_img_url();
                                                rcptThumbUrl = receiverInfo.getProfile_img_thumbnail_url();
                                            } else {
                                                addGroupUsers(senderInfo);
                                            }
                                        } else {
                                            addGroupUsers(senderInfo);
                                        }

                                        // One-to-one chat id is both member ids in sorted order
                                        if (senderId.compareTo(receiverId) < 0) {
                                            // Example: ids "m2" and "m1" give "m1+m2" whichever of
                                            // them sent the message, so both directions share one
                                            // chat row.
                                            groupUuid = senderId + "+" + receiverId;
                                        } else {
                                            groupUuid = receiverId + "+" + senderId;
                                        }
                                        // The other member's name becomes the chat title and their
                                        // image url becomes the chat image.
                                        GroupInfo body = new GroupInfo(groupUuid,
                                                rcptName, rcptImageUrl, rcptThumbUrl, "", "");
                                        System.out.println("#Chats: remote message add it now.... 2");
                                        addGroup(body, 0, rcptId, chatResponse.getMsgs().get(i).is_mute(),
                                                chatResponse.getMsgs().get(i).getSvruuid(),
                                                chatResponse.getMsgs().get(i).getMsg_sent(),
                                                chatResponse.getMsgs().get(i).is_block());
                                    }
                                    // Every fetched message is stored with an empty mediaUrl and a
                                    // media download status of 100.
                                    addMessages(chatResponse.getMsgs().get(i).getCltmsgid(),
                                            chatResponse.getMsgs().get(i).getSvruuid(), groupUuid, senderId,
                                            receiverId, chatResponse.getMsgs().get(i).getMsg(),
                                            chatResponse.getMsgs().get(i).getMsgtype(),
                                            chatResponse.getMsgs().get(i).getMsg_sent(), "",
                                            chatResponse.getMsgs().get(i).getRecalled(),
                                            chatResponse.getMsgs().get(i).getSecret_expiry(),
                                            chatResponse.getMsgs().get(i).getRcpt_read(),
                                            chatResponse.getMsgs().get(i).getRead(),
                                            chatResponse.getMsgs().get(i).getDelivered(),
                                            chatResponse.getMsgs().get(i).getModified(),
                                            chatResponse.getMsgs().get(i).getReply_to(),
                                            1, 100);
                                    // addMessages runs synchronously, so count equals the page
                                    // size right after the last message is stored. fetchPreferred
                                    // then hands the whole page and its token to the view.
                                    if (count == chatResponse.getMsgs().size()) {
                                        fetchPreferred(chatResponse.getMsgs(), chatResponse.getToken(), memberId);
                                    }
                                }
                                // Requested once per non-empty page, alongside the starred-chat
                                // lookup.
                                fetchUnreadCount(memberId);
                            } else {
                                // An empty page counts as a failure for the view.
                                view.onChatsListFetchFailure("You don't have any chat");
                                view.hideProgress();
                            }
                        } else {
                            view.onChatsListFetchFailure("Unable to fetch chats");
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatsListFetchFailure(error.getMessage());
                        view.hideProgress();
                    }
                });
    }

    /**
     * Mutes or unmutes a chat on the server. The group id is the target when rcptId is empty, and
     * the recipient otherwise. On status 0 the view gets groupId, the inverse of isMuted (1 gives
     * 0, 0 gives 1) and the list position. Other statuses pass the server's errmsg, and a null
     * reply produces no callback.
     */
    @Override
    public void muteChat(String userId, String groupId, String rcptId, int isMuted, int position) {
        String authToken = sharedPreferences.getString("loginToken", "");
        MuteChatReqBody body;
        if (rcptId.isEmpty())
            body = new MuteChatReqBody(userId, groupId, isMuted);
        else
            body = new MuteChatReqBody(userId, rcptId, isMuted);
        subscription = apiService.muteChatV2(body, authToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse resp) {
                        if (resp != null) {
                            if (resp.getStat() == 0) {
                                view.onChatMutedSuccessfully(groupId, isMuted == 1 ? 0 : 1, position);
                            } else {
                                view.onChatMuteFailure(resp.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatMuteFailure(error.getMessage());
                    }
                });
    }

    /**
     * Stars or unstars a chat. The view hears of success only on status 0, with the same isStar
     * value that was sent. A non-zero status gives no callback; only transport errors reach
     * onChatStarFailure.
     */
    @Override
    public void starChat(String senderId, String rcptId, int isGroup, int isStar, int position) {
        StarChatGroupModel body = new StarChatGroupModel(senderId, rcptId, isGroup, isStar);
        String authToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.starChatGroup(authToken, senderId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<StarredGroupsResponse>() {
                    @Override
                    public void onSuccess(StarredGroupsResponse resp) {
                        if (resp != null && resp.getStat() == 0) {
                            view.onChatStarredSuccessfully(rcptId, isStar, isGroup, position);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatStarFailure(error.getMessage());
                    }
                });
    }

    /**
     * Blocks or unblocks a chat, addressing the group id when rcptId is empty and the recipient
     * otherwise. On status 0 the local chat row found by groupId stores isBlock before the view is
     * told, and the view receives the inverse value. Other statuses and errors go to
     * onChatBlockFailure.
     */
    @Override
    public void blockChat(String senderId, String groupId, String rcptId, int isBlock) {
        String authToken = sharedPreferences.getString("loginToken", "");
        BlockChatReqBody body;
        if (rcptId.isEmpty())
            body = new BlockChatReqBody(senderId, groupId, isBlock);
        else
            body = new BlockChatReqBody(senderId, rcptId, isBlock);
        subscription = apiService.blockChatV2(body, authToken, senderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse resp) {
                        if (resp != null) {
                            if (resp.getStat() == 0) {
                                groupDataRepository.updateGroupBlockStatus(groupId, isBlock);
                                view.onChatBlockedSuccessfully(groupId, isBlock == 1 ? 0 : 1);
                            } else {
                                view.onChatBlockFailure(resp.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatBlockFailure(error.getMessage());
                    }
                });
    }

    /**
     * Deletes each selected chat locally before asking the server to delete its last message.
     * One-to-one chats lose their chat row, while groups keep it but are hidden from the home
     * list. Media paths are read before the messages are cleared, and those files are removed only
     * after the server confirms. The view's success callback runs as soon as the requests have
     * started.
     */
    @Override
    public void deleteChat(List<ChatListData> chatListData) {
        String userId = sharedPreferences.getString("memberId", "");
        if (userId == null)
            return;

        for (int i = 0; i < chatListData.size(); i++) {
            // Must run before clearGroupMessages, which removes the rows these paths are read
            // from.
            List<String> mediaList = messagesDataRepository.getGroupMedia(chatListData.get(i).getGroupId());
            messagesDataRepository.clearGroupMessages(chatListData.get(i).getGroupId());
            if (chatListData.get(i).is_group() == 0)
                groupDataRepository.deleteGroup(chatListData.get(i).getGroupId());
            else
                groupDataRepository.updateGroupShowInHomeStatus(chatListData.get(i).getGroupId(), 0);
            DeleteLastMessageReqBody body = new DeleteLastMessageReqBody(userId, chatListData.get(i).getGroupId());
            // Each pass overwrites subscription, so stop cancels only the request for the last
            // chat.
            subscription = apiService.deleteLastChatMessage(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                        @Override
                        public void onSuccess(CommonStatusResponse resp) {
                            if (resp != null && resp.getStat() == 0) {
                                // A refused or failed request leaves the media files in place,
                                // although the local rows are already gone.
                                if (mediaList.size() > 0) {
                                    for (String path : mediaList) {
                                        deleteMedia(path);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.onChatDeleteFailure(error.getMessage());
                        }
                    });
        }
        view.onChatDeletedSuccessfully();
    }

    /**
     * Maps a media url to a local folder by its extension and deletes the file named by the url's
     * last path segment from that folder. The match is case-sensitive and has no default, so
     * ".JPG" or an unknown extension deletes nothing. Example: a url ending in /clip.mp4 gives
     * ".mp4" and removes clip.mp4 from the videos folder.
     */
    static void deleteMedia(String url) {
        if (!url.isEmpty()) {
            // The extension keeps its dot, for example ".jpg". A url with no '.' gets an empty
            // extension and deletes nothing.
            String extension = url.lastIndexOf(".") >= 0 ? url.substring(url.lastIndexOf(".")) : "";
            // Uri.parse drops any query string from the last path segment.
            String name = Uri.parse(url).getLastPathSegment();
            switch (extension) {
                case ".jpg":
                case ".bmp":
                case ".png":
                case ".jpeg":
                case ".gif":
                case ".webp":
                    MediaDownloader.deleteMedia("Media/KINETIC Pictures/", name);
                    break;
                case ".mp3":
                case ".aac":
                case ".amr":
                case ".3gp":
                case ".m4a":
                case ".ogg":
                case ".flac":
                case ".mpga":
                case ".opus":
                case ".x-m4a":
                    MediaDownloader.deleteMedia("Media/KINETIC Audio/", name);
                    break;
                case ".mkv":
                case ".mp4":
                case ".flv":
                case ".avi":
                    MediaDownloader.deleteMedia("Media/KINETIC Videos/", name);
                    break;
                case ".pdf":
                case ".docx":
                case ".doc":
                case ".pptx":
                case ".ppt":
                case ".xlsx":
                case ".xls":
                case ".zip":
                case ".rar":
                case ".csv":
                    MediaDownloader.deleteMedia("Media/KINETIC Documents/", name);
                    break;
            }
        }
    }

    /**
     * Marks starred chats locally, then hands the page to the view. Group entries are matched by
     * group id and other entries by server uuid. The view receives the page on success, on a
     * non-zero status and on error alike, so a failed starred lookup never holds back the chat
     * list.
     */
    @Override
    public void fetchPreferred(List<Messages> resp, String token, String userId) {
        String authToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getStarredChatGroups(authToken, userId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<StarredGroupsResponse>() {
                    @Override
                    public void onSuccess(StarredGroupsResponse value) {
                        if (value != null && value.getStat() == 0) {
                            if (value.getData().size() > 0) {
                                for (int i = 0; i < value.getData().size(); i++) {
                                    // Rows are only ever set to starred here; chats missing from
                                    // the reply keep whatever star value they already had.
                                    if (value.getData().get(i).is_group() == 1) {
                                        groupDataRepository.updateGroupStarStatus(value.getData().get(i).getRcpt(), 1);
                                    } else {
                                        groupDataRepository.updateGroupStarStatusBySvrUUID(value.getData().get(i).getRcpt(), 1);
                                    }
                                }
                            }
                        }
                        view.onChatsListFetchedSuccessfully(resp, token, isLoadMore);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatsListFetchedSuccessfully(resp, token, isLoadMore);
                    }
                });
    }

    /**
     * Fetches the unread badge count and passes it to the view only on status 0 with a view
     * present. Errors are ignored.
     */
    private void fetchUnreadCount(String userId) {
        String authToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getUnreadBadgeCount(authToken, userId, userId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<UnreadCountResponse>() {
                    @Override
                    public void onSuccess(UnreadCountResponse resp) {
                        if (resp != null && resp.getStat() == 0) {
                            if (view!=null){
                                view.onUnreadCountFetched(resp);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Sends the app version name and the Android version to the update check. The view is told
     * only when the reply status is 1; other statuses and errors are ignored.
     */
    @Override
    public void checkForAppUpdate() {
        String currentVersion = Helper.getVersionName(context);
        int os = Helper.getAndroidVersion();
        subscription = apiService.appUpdateState(2, os, currentVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse resp) {
                        if (resp != null && resp.getStat() == 1) {
                            view.onAppUpdateResult();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Fire-and-forget: the reply and any error are ignored.
     */
    @Override
    public void updateLastSeen(String userId) {
        UpdateLastSeenReqBody body = new UpdateLastSeenReqBody(userId);
        subscription = apiService.updateLastSeen(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse resp) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Starts a status exchange with empty acknowledgement lists, then updates delivered and read
     * status for each server copy whose message exists locally. If any ids were collected they are
     * acknowledged through the private overload, which calls this method again when it finds
     * updates. The rounds continue until a reply gives nothing to update, or an error ends them.
     */
    @Override
    public void ackAndGetDiffMessagesStatus(String userId) {
        MessageStatusReqBody body = new MessageStatusReqBody(userId, "", "");
        subscription = apiService.ackAndGetDiffMessageStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MessageStatusResponse>() {
                    @Override
                    public void onSuccess(MessageStatusResponse resp) {
                        if (resp != null && resp.getStat() == 0) {
                            if (resp.getServer_copy().size() > 0) {
                                ArrayList<String> deliveredMessages = new ArrayList<>(), readMessages = new ArrayList<>();
                                if (resp.getServer_copy().size() > 0) {
                                    for (int i = 0; i < resp.getServer_copy().size(); i++) {
                                        ServerMessagesData serverMessagesData = resp.getServer_copy().get(i);
                                        String msgId = serverMessagesData.getSvruuid();
                                        boolean exists = messagesDataRepository.doesMessageExist(msgId) > 0;
                                        if (exists) {
                                            // The server's delivered value is stored as it is,
                                            // whether 0 or 1.
                                            int delivered = serverMessagesData.getDelivered();
                                            // Every existing message goes into the delivered
                                            // list, whatever its delivered value. Only messages
                                            // reported read get the current time as read time.
                                            deliveredMessages.add(msgId);
                                            messagesDataRepository.updateDeliveredStatusByServerMessageId(msgId, delivered);
                                            if (serverMessagesData.getRead() == 1) {
                                                readMessages.add(msgId);
                                                messagesDataRepository.updateRcptReadStatusByServerMessageId(msgId, System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }

                                // Example: delivered ids s1 and s2 and read id s2 become "s1,s2"
                                // and "s2".
                                if (deliveredMessages.size() > 0 || readMessages.size() > 0) {
                                    StringBuilder deliveredMsgs = new StringBuilder();
                                    for (String msgId : deliveredMessages) {
                                        if (deliveredMsgs.length() > 0)
                                            deliveredMsgs.append(',');
                                        deliveredMsgs.append(msgId);
                                    }
                                    String deliveredMessagesFinal = deliveredMsgs.toString();
                                    StringBuilder readMsgs = new StringBuilder();
                                    for (String msgId : readMessages) {
                                        if (readMsgs.length() > 0)
                                            readMsgs.append(',');
                                        readMsgs.append(msgId);
                                    }
                                    String readMsgsFinal = readMsgs.toString();
                                    // The overload takes read ids before delivered ids and builds
                                    // the body as userId, delivered, read, the same field order as
                                    // the empty body above.
                                    ackAndGetDiffMessagesStatus(userId, readMsgsFinal, deliveredMessagesFinal);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Acknowledges delivered ids (servAckMsgs) and read ids (rcpsAckMsgs), then handles the
     * returned copies. Unlike the public method, it records a delivery only for copies whose
     * delivered value is 1, and always stores it as 1.
     */
    private void ackAndGetDiffMessagesStatus(String userId, String rcpsAckMsgs, String servAckMsgs) {
        MessageStatusReqBody body = new MessageStatusReqBody(userId, servAckMsgs, rcpsAckMsgs);
        subscription = apiService.ackAndGetDiffMessageStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MessageStatusResponse>() {
                    @Override
                    public void onSuccess(MessageStatusResponse resp) {
                        if (resp != null && resp.getStat() == 0) {
                            if (resp.getServer_copy().size() > 0) {
                                ArrayList<String> deliveredMessages = new ArrayList<>(),
                                        readMessages = new ArrayList<>();
                                if (resp.getServer_copy().size() > 0) {
                                    for (int i = 0; i < resp.getServer_copy().size(); i++) {
                                        ServerMessagesData serverMessagesData = resp.getServer_copy().get(i);
                                        String msgId = serverMessagesData.getSvruuid();
                                        boolean exists = messagesDataRepository.doesMessageExist(msgId) > 0;
                                        if (exists) {
                                            if (serverMessagesData.getDelivered() == 1) {
                                                deliveredMessages.add(msgId);
                                                messagesDataRepository.updateDeliveredStatusByServerMessageId(msgId, 1);
                                            }
                                            if (serverMessagesData.getRead() == 1) {
                                                readMessages.add(msgId);
                                                // The read field receives the current time, as
                                                // in the first pass.
                                                messagesDataRepository.updateRcptReadStatusByServerMessageId(msgId, System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }
                                if (deliveredMessages.size() > 0 || readMessages.size() > 0) {
                                    // Any update starts another round, which begins again with
                                    // empty acknowledgement lists.
                                    ackAndGetDiffMessagesStatus(userId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }


    /**
     * Runs the base stop first, then cancels the last stored request.
     */
    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // Skips a null subscription and one that has already finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getAliasList(String userId) {

    }
}
