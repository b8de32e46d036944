/*
 * Syncs the device phone book with server members as a background WorkManager job. doWork starts
 * fetchPhoneContacts, which reads the member ids already stored and then the device contacts. It
 * sends their first phone numbers in comma-joined batches of 250 through
 * getMemberDetailsByPhoneAndSaveOffline, with a smaller final batch when the count does not divide
 * evenly. Each answer adds members to a shared list, and once the batch flagged last and every
 * earlier one have answered, addContacts writes or rebuilds the stored contacts, reclassifies
 * stored ids that no batch returned, and broadcasts "updateContacts". The static isContactsSyncing
 * flag keeps a new run from starting until one of these end points clears it.
 */
package net.fenvizo.favorapp.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerContactsSyncServiceComponent;
import net.fenvizo.favorapp.di.module.ContactSyncModule;
import net.fenvizo.favorapp.mvp.model.ContactsModel;
import net.fenvizo.favorapp.mvp.model.MembersByPhoneReqBody;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.PhoneBookUtil;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The whole sync runs on Rx schedulers rather than on doWork's thread. The instance fields carry
 * the batching state between the phone-book loop and the response callbacks.
 */
public class ContactSyncService extends Worker {

    private int mContactCount;
    final List<ContactsModel> loadedContacts;

    /**
     * Numbers per request. A phone book of 600 valid numbers goes out as batches of 250, 250 and
     * 100.
     */
    private final int numOfContacts = 250;
    private PhoneNumberUtil phoneUtil;
    private String defaultCountryCode;
    private Phonenumber.PhoneNumber phoneNumber = null;
    private Context context;
    /**
     * Counts contacts handled in the current batch. It starts at 1 so that the 250th appended
     * number, not the 251st, triggers the first send. After each send it is reset to 0 and then
     * immediately incremented, which keeps later batches at 250 too. Contacts skipped because
     * their numbers could not be read also count.
     */
    int contactsCount = 1;
    /**
     * Contacts still expected in the rest of the loop. It starts at the phone-book size, drops by
     * 250 per full batch and by one per number that fails the format check, so the final partial
     * batch goes out when contactsCount catches up with it.
     */
    int newCount = 0;
    /**
     * Static so that every worker instance in the process sees it. Set when a sync starts; cleared
     * on an empty phone book, a failed phone-book read, a failed final batch request, or after the
     * final delayed broadcast in addContacts.
     */
    public static boolean isContactsSyncing;
    /**
     * Full 250-number batches sent so far. It is compared with totalLoops to flag the final batch
     * when the phone-book size is an exact multiple of 250.
     */
    int loopCount;
    /**
     * Member ids read from the stored phone-book contacts at the start of a sync. addContacts
     * removes each id it receives, so the ids left over are stored contacts that no batch
     * returned.
     */
    private List<String> existedContacts = new ArrayList<>();
    /**
     * Collects members from every batch response. They are only written out once the last batch
     * and every earlier batch have answered.
     */
    private List<MembersContactsResponse> members = new ArrayList<>();
    /**
     * Requests sent but not yet answered. It is incremented before each request is subscribed and
     * decremented first in either callback, so zero means every batch sent so far has answered.
     */
    private final AtomicInteger pendingBatches = new AtomicInteger();
    /**
     * Set in onSuccess when the batch flagged last answers. That batch is sent after all the
     * others, so this flag together with pendingBatches at zero means the whole sync has answered.
     */
    private boolean lastPatchDone;
    LocalBroadcastManager localBroadcastManager;
    PhoneBookUtil phoneBookUtil = new PhoneBookUtil();

    /**
     * Holds the comma-separated numbers of the batch being built. It is emptied after each full
     * batch and again once the results are handed to addContacts.
     */
    @Inject
    StringBuilder stringBuilder;

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    ApiService apiService;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Builds a Dagger component from the App's application component and room module, then fills
     * the four injected fields. The application context must be the App class for the casts to
     * succeed.
     */
    public ContactSyncService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.loadedContacts = new ArrayList<>();
        this.context = context;
        defaultCountryCode = Helper.getCountryCode(getApplicationContext());
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        DaggerContactsSyncServiceComponent.builder().applicationComponent(((App) getApplicationContext()).getApplicationComponent())
                .contactSyncModule(new ContactSyncModule())
                .roomModule(((App) getApplicationContext()).getRoomModule()).build().inject(this);
    }

    /**
     * Returns success as soon as the Rx chain has started, so the sync keeps running after
     * WorkManager treats the work as finished. If another sync holds the static flag, this run
     * does nothing and still reports success.
     */
    @NonNull
    @Override
    public Result doWork() {
        if (!isContactsSyncing)
            fetchPhoneContacts();
        return Result.success();
    }

    /**
     * Sets the flag before anything asynchronous so a later doWork sees it. The stored ids are
     * read on the io scheduler and handled on the main thread, which then starts the device
     * contact read on a new thread where onNext does the batching.
     */
    private void fetchPhoneContacts() {
        isContactsSyncing = true;
        loopCount = 0;
        loadedContacts.clear();
        Observable.fromCallable(() -> contactsDataRepository.getPhoneBookContacts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mobileNumbers -> {
            // The ids are copied into a new list, so addContacts removes from this copy and not
            // from the list the repository returned.
            existedContacts = new ArrayList<>(mobileNumbers);
            phoneUtil = PhoneNumberUtil.getInstance();
            Observable.fromCallable(() -> phoneBookUtil.getContactList(contactsDataRepository, context.getContentResolver())).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<List<ContactsModel>>() {

                @Override
                public void onCompleted() {

                }

                // A failed device contact read ends the sync without touching stored contacts. The
                // plain broadcast still tells listeners to refresh.
                @Override
                public void onError(Throwable e) {
                    ContactSyncService.isContactsSyncing = false;
                    Intent intent = new Intent("updateContacts");
                    localBroadcastManager.sendBroadcast(intent);
                }

                @Override
                public void onNext(List<ContactsModel> phoneContacts) {
                    if (phoneContacts != null && phoneContacts.size() > 0) {
                        List<String> phones = new ArrayList<>();
                        newCount = phoneContacts.size();
                        // totalLoops only matters when the count is an exact multiple of 250: for
                        // 500 contacts it is 2, and the second full batch is flagged last.
                        // Otherwise it is -1, which loopCount never equals, so the last batch is
                        // the partial one sent from the else branch or after the loop.
                        int totalLoops = (newCount % numOfContacts == 0) ? newCount / numOfContacts : -1;
                        for (ContactsModel contactsModel : phoneContacts) {
                            try {
                                // A contact whose number list cannot be copied, for example a null
                                // list, is skipped but still counted toward the current batch.
                                phones = new ArrayList<>(contactsModel.getPhoneNumber());
                            } catch (Exception e) {
                                contactsCount++;
                                continue;
                            }

                            // Only the first number is used, and it must be non-null, at least 8
                            // characters long and free of '#'. Hyphens are stripped, so
                            // 555-123-4567 is sent as 5551234567.
                            if (phones.size() > 0 && phones.get(0) != null && phones.get(0).length() >= 8 && !phones.get(0).contains("#")) {
                                String phoneNumber = phones.get(0).replaceAll("-", "");

                                // The comma goes before every number except the first of a batch,
                                // giving a,b,c.
                                if (stringBuilder.length() > 0 && !phoneNumber.isEmpty()) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(phoneNumber);
                                // loadedContacts keeps every sent contact so addContacts can match
                                // server members back to device names.
                                loadedContacts.add(contactsModel);
                                // A full batch goes out when at least 250 contacts are still
                                // expected and 250 have been counted in this batch.
                                if (newCount >= numOfContacts && contactsCount >= numOfContacts) {
                                    newCount -= numOfContacts;
                                    contactsCount = 0;
                                    loopCount++;
                                    boolean isLastPatch = false;
                                    if (loopCount == totalLoops) {
                                        isLastPatch = true;
                                        newCount = 0;
                                    }
                                    String defPhoneNumberString = stringBuilder.toString();
                                    getMemberDetailsByPhoneAndSaveOffline(defPhoneNumberString, isLastPatch);
                                    stringBuilder.setLength(0);
                                    try {
                                        // Pauses the contact thread for a second between full
                                        // batches, spacing out the requests.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // When the count in this batch reaches what is still expected,
                                    // this is the final partial batch. With 300 valid contacts,
                                    // newCount is 50 after the first batch, and the 300th contact
                                    // meets contactsCount 50.
                                    if (contactsCount >= newCount) {
                                        contactsCount = 0;
                                        newCount = 0;
                                        String defPhoneNumberString = stringBuilder.toString();
                                        getMemberDetailsByPhoneAndSaveOffline(defPhoneNumberString, true);
                                        // Leaving the loop with newCount at 0 keeps the check
                                        // below from sending the same numbers again. The builder
                                        // is emptied later in onSuccess.
                                        break;
                                    }
                                }
                                contactsCount++;
                            } else {
                                // A rejected number lowers the expected count so the remainder
                                // batch can still be closed out.
                                newCount -= 1;
                            }
                        }
                        // Skipped numbers at the end leave the remainder batch unsent; it goes
                        // out here as the last one.
                        if (newCount > 0 && stringBuilder.length() > 0) {
                            contactsCount = 0;
                            newCount = 0;
                            getMemberDetailsByPhoneAndSaveOffline(stringBuilder.toString(), true);
                        }
                        }
                        else

                    {
                        // A null or empty device list means there is nothing to send. The stored
                        // contacts are updated in one call, the flag is cleared and listeners are
                        // told to refresh.
                        contactsDataRepository.updateAllToGreenContacts();
                        ContactSyncService.isContactsSyncing = false;
                        Intent intent = new Intent("updateContacts");
                        localBroadcastManager.sendBroadcast(intent);
                    }
                    Log.d("done", "done");
                }

            });
        });

    }

    /**
     * Sends one batch as a member lookup for the member id stored in preferences, or an empty id
     * if none is stored. Answers arrive on the main thread in any order, so completion is decided
     * by the pending counter and the last-batch flag rather than by arrival order.
     */
    final void getMemberDetailsByPhoneAndSaveOffline(String defPhoneNumberString, boolean isLastPatch) {
        String MyId = sharedPreferences.getString("memberId", "");
        MembersByPhoneReqBody membersByPhoneReqBody = new MembersByPhoneReqBody(MyId, defPhoneNumberString, 0);
        pendingBatches.incrementAndGet();
        apiService.getMemberDetailsByPhone(membersByPhoneReqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MembersResponse>() {
            @Override
            public void onSuccess(MembersResponse response) {
                // The counter is read once, right after decrementing, and this value is used for
                // both completion checks below.
                int pending = pendingBatches.decrementAndGet();
                if (isLastPatch) {
                    lastPatchDone = true;
                }

                if (response != null) {
                    // Members are kept only when stat is 0. Other answers count toward completion
                    // but add nothing.
                    if (response.getStat() == 0) {
                        try {
                            if (response.getMbrs().size() > 0) {
                                members.addAll(response.getMbrs());
                            }
                            // All batches' members are written together, once the batch flagged
                            // as last and every earlier batch have answered.
                            if (lastPatchDone && pending == 0) {
                                // addContacts receives a copy of the accumulated members. It only
                                // schedules its work, so the resets below run before any contact
                                // is written.
                                List<MembersContactsResponse> membersContactsResponse = new ArrayList<>(members);
                                addContacts(membersContactsResponse, loadedContacts);
                                stringBuilder.setLength(0);
                                contactsCount = 0;
                                newCount = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A failed answer that ends the sync writes nothing but lets later syncs run.
                if (lastPatchDone && pending == 0 && (response == null || response.getStat() != 0)) {
                    ContactSyncService.isContactsSyncing = false;
                }
            }

            @Override
            public void onError(Throwable error) {
                // A transport error drops that batch's members. If it was the batch flagged last,
                // or the last one left after it, the flag is cleared and nothing is written or
                // broadcast for this sync.
                Log.d("error", "error");
                int pending = pendingBatches.decrementAndGet();
                if (isLastPatch || (lastPatchDone && pending == 0)) {
                    ContactSyncService.isContactsSyncing = false;
                }
            }
        });
    }

    /**
     * Runs the member loop on the computation scheduler, then, on the main thread, reclassifies
     * the stored ids that no batch returned, and finally clears the flag and broadcasts. For each
     * member, the stored entity decides the path: if none is stored, a fresh row is created; if
     * one is stored, the row is rebuilt and keeps its access settings.
     */
    private void addContacts(List<MembersContactsResponse> membersContactsResponses, List<ContactsModel> loadedContacts) {
        Observable<Integer> integerObservable = Observable.fromCallable(() -> {
            // lastInd ends as the index of the last member processed, so the check below is true
            // only after a full pass. With no members it stays 0 against a size minus one of -1,
            // which skips the cleanup but still broadcasts.
            int lastInd = 0;
            for (int i = 0; i < membersContactsResponses.size(); i++) {
                ContactsEntity getDetails = contactsDataRepository.getUserDetailsById(membersContactsResponses.get(i).getMbrid());
                // isFound stops matching after the first device contact whose number equals the
                // member's, so one device contact names each member.
                boolean isFound = false;
                if (getDetails == null) {
                    ContactsEntity newContact = new ContactsEntity();
                    MembersContactsResponse fetchContact = membersContactsResponses.get(i);
                    newContact.memberId = fetchContact.getMbrid();
                    newContact.phoneNumber = fetchContact.getPhone();
                    String displayName = fetchContact.getName();
                    newContact.displayName = displayName;
                    // A newly created row starts with contactUnlinked 0. The existing-row path
                    // copies the stored value instead.
                    newContact.contactUnlinked = 0;
                    if (loadedContacts != null && loadedContacts.size() > 0) {
                        for (int j = 0; j < loadedContacts.size(); j++) {
                            if (!isFound) {
                                if (loadedContacts.get(j) != null) {
                                    if (loadedContacts.get(j).phoneNumber != null) {
                                        List<String> phones = new ArrayList<>(loadedContacts.get(j).phoneNumber);
                                        try {
                                            if (phones.size() > 0) {
                                                String phone = phones.get(0);
                                                phone = phone.replaceAll("-", "");
                                                if (fetchContact.getPhone() != null) {
                                                    // The comparison is an exact string match with only
                                                    // hyphens removed. Any other formatting difference
                                                    // between the device number and the server phone
                                                    // leaves the member with the server name.
                                                    if (fetchContact.getPhone().equals(phone)) {
                                                        displayName = loadedContacts.get(j).name;
                                                        if (Constants.aliasList.containsKey(fetchContact.getMbrid())) {
                                                            newContact.aliasName = Constants.aliasList.get(fetchContact.getMbrid());
                                                        } else {
                                                            newContact.aliasName = "";
                                                        }
                                                        isFound = true;
                                                        // The matched device contact is removed so it cannot
                                                        // name a later member. The loop index is not
                                                        // adjusted, but isFound skips the rest of the pass
                                                        // anyway.
                                                        loadedContacts.remove(loadedContacts.get(j));
                                                        isFound = true;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // If the comparison fails, the server name is kept and
                                            // the current device contact is dropped from the list.
                                            e.printStackTrace();
                                            displayName = fetchContact.getName();
                                            if (loadedContacts.size() > 0 && j < loadedContacts.size()) {
                                                loadedContacts.remove(loadedContacts.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The stored name is the device name when a match was found, otherwise the
                    // server name. The row's displayName field keeps the server name in both
                    // cases.
                    newContact.name = displayName;
                    String profile_id = fetchContact.getProfile_id();
                    newContact.profileId = profile_id;
                    String profileImg = fetchContact.getProfile_img_url();
                    newContact.imageUrl = profileImg;
                    String imageThumb = fetchContact.getProfile_img_thumbnail_url();
                    newContact.thumbUrl = imageThumb;
                    newContact.isMyContact = 1;
                    // isAccount is 0 for members returned with a phone number and 1 for those
                    // without one.
                    if (fetchContact.getPhone() != null) {
                        newContact.isAccount = 0;
                    } else {
                        newContact.isAccount = 1;
                    }
                    newContact.isFavorAccount = 0;
                    String mbrid = fetchContact.getMbrid();
                    // Removing the id marks this stored contact as returned, so the cleanup below
                    // leaves it alone.
                    existedContacts.remove(mbrid);
                    // New rows are inserted synchronously on the computation thread.
                    contactsDataRepository.insertContacts(newContact);
                } else {

                    // The row is rebuilt from the server data rather than edited, so only the
                    // fields copied below carry over from the stored entity.
                    ContactsEntity newContact = new ContactsEntity();
                    MembersContactsResponse fetchContact = membersContactsResponses.get(i);
                    newContact.memberId = fetchContact.getMbrid();
                    newContact.phoneNumber = fetchContact.getPhone();
                    String displayName = fetchContact.getName();
                    newContact.displayName = displayName;
                    if (loadedContacts != null && loadedContacts.size() > 0) {
                        for (int j = 0; j < loadedContacts.size(); j++) {
                            if (!isFound) {
                                if (loadedContacts.get(j) != null) {
                                    if (loadedContacts.get(j).phoneNumber != null) {
                                        List<String> phones = new ArrayList<>(loadedContacts.get(j).phoneNumber);
                                        try {
                                            if (phones.size() > 0) {
                                                String phone = phones.get(0);
                                                phone = phone.replaceAll("-", "");
                                                if (fetchContact.getPhone() != null) {
                                                    if (fetchContact.getPhone().equals(phone)) {
                                                        displayName = loadedContacts.get(j).name;
                                                        if (Constants.aliasList.containsKey(fetchContact.getMbrid())) {
                                                            newContact.aliasName = Constants.aliasList.get(fetchContact.getMbrid());
                                                        } else {
                                                            newContact.aliasName = "";
                                                        }
                                                        isFound = true;
                                                        loadedContacts.remove(loadedContacts.get(j));
                                                        isFound = true;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            displayName = fetchContact.getName();
                                            if (loadedContacts.size() > 0 && j < loadedContacts.size()) {
                                                loadedContacts.remove(loadedContacts.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    newContact.name = displayName;
                    String profile_id = fetchContact.getProfile_id();
                    newContact.profileId = profile_id;
                    String profileImg = fetchContact.getProfile_img_url();
                    newContact.imageUrl = profileImg;
                    String imageThumb = fetchContact.getProfile_img_thumbnail_url();
                    newContact.thumbUrl = imageThumb;
                    if (fetchContact.getPhone() != null) {
                        newContact.isAccount = 0;
                    } else {
                        newContact.isAccount = 1;
                    }
                    // Stored chat access of 1 gives isMyContact -1. Any other value, including
                    // null, gives 1.
                    if ((getDetails.haveChatAccess != null) && (getDetails.haveChatAccess == 1)) {
                        newContact.isMyContact = -1;
                    } else {
                        newContact.isMyContact = 1;
                    }
                    newContact.haveCircleAccess = getDetails.haveCircleAccess;
                    newContact.haveChatAccess = getDetails.haveChatAccess;
                    newContact.hideUserCircles = getDetails.hideUserCircles;
                    newContact.hideMyCircles = getDetails.hideMyCircles;
                    newContact.contactUnlinked = getDetails.contactUnlinked;
                    // isFavorAccount stays 1 only if it was already 1. Null or any other value
                    // becomes 0.
                    if (getDetails.isFavorAccount != null && getDetails.isFavorAccount == 1) {
                        newContact.isFavorAccount = 1;
                    } else {
                        newContact.isFavorAccount = 0;
                    }
                    String mbrid = fetchContact.getMbrid();
                    existedContacts.remove(mbrid);
                    // Completable.complete() finishes as soon as it is subscribed. Because
                    // doOnCompleted comes after observeOn, the insert is queued to the main thread
                    // and runs after this loop has moved on, not in step with the new-row inserts.
                    Completable completable = Completable.complete();
                    completable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnCompleted(() -> {
                        contactsDataRepository.insertContacts(newContact);
                    }).subscribe();
                }
                lastInd = i;
            }
            return lastInd;
        });

        // Runs on the main thread with the index returned by the member loop.
        integerObservable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == membersContactsResponses.size() - 1) {
                if (loadedContacts != null) {
                    loadedContacts.clear();
                }
                // Ids still in existedContacts are stored contacts that no batch returned, and
                // each is reclassified and written back. The loop walks a copy so the original can
                // be cleared afterwards.
                if (existedContacts.size() > 0) {
                    Iterator<String> iterator = new ArrayList<>(existedContacts).iterator();
                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(id);
                        if (contactsEntity != null) {
                            if (contactsEntity.isMyContact != null) {
                                if (contactsEntity.isMyContact == -1) {
                                    // A stored contact already marked -1 with no favor value is
                                    // treated as a favor account before the checks below.
                                    if (contactsEntity.isFavorAccount == null)
                                        contactsEntity.isFavorAccount = 1;
                                }
                            }
                        }
                        // contacDeleted is true when the id is among this sync's members. Every
                        // returned id was removed from existedContacts once above, so only an id
                        // listed more than once there can reach the else branch.
                        if (!contacDeleted(id, membersContactsResponses)) {
                            // A contact that was not returned loses its name and is marked 0, or
                            // -1 if it is a favor account.
                            contactsEntity.isMyContact = 0;
                            contactsEntity.name = "";
                            if (contactsEntity.isFavorAccount != null) {
                                if (contactsEntity.isFavorAccount == 1) {
                                    contactsEntity.isMyContact = -1;
                                    contactsEntity.isFavorAccount = 1;
                                    contactsEntity.name = "";
                                }
                            }
                        } else {
                            // In this branch the row becomes a favor account, and it is marked 1
                            // again if its stored phone number is still found among the device
                            // contacts.
                            contactsEntity.isMyContact = -1;
                            contactsEntity.isFavorAccount = 1;
                            contactsEntity.name = "";
                            if (contactsEntity.phoneNumber != null && !contactsEntity.phoneNumber.trim().isEmpty()) {
                                if (Helper.contactExists(context, contactsEntity.phoneNumber))
                                    contactsEntity.isMyContact = 1;
                            }
                        }
                        Completable completable = Completable.complete();
                        // As in the member loop, the write is queued to the main thread.
                        completable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnCompleted(() -> {
                            contactsDataRepository.insertContacts(contactsEntity);
                        }).subscribe();
                        iterator.remove();
                    }

                    existedContacts.clear();
                }
            }
            // The flag is cleared and the broadcast sent one second later on the main thread. This
            // broadcast carries fetchContact true, unlike the ones sent for an empty or unreadable
            // phone book.
            Completable completable = Completable.complete();
            completable.delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnCompleted(() -> {
                ContactSyncService.isContactsSyncing = false;

                Intent intent = new Intent("updateContacts");
                intent.putExtra("fetchContact", true);

                localBroadcastManager.sendBroadcast(intent);

            }).subscribe();
        });
    }

    /**
     * Returns true as soon as an entry's member id equals mbrid. It returns false for a null or
     * empty list, or when no entry matches.
     */
    private boolean contacDeleted(String mbrid, List<MembersContactsResponse> members) {
        if (members == null || members.size() <= 0)
            return false;
        boolean isDeleted = false;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getMbrid().equals(mbrid)) {
                return true;
            }
        }
        return isDeleted;
    }
}
