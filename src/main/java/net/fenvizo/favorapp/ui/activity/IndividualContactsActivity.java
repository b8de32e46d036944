/*
 * Shows the user's contacts from the local database in two lists: rows whose isMyContact is 1 go
 * to the green list, and all others go to the main list. Both lists are sorted by lowercase name
 * and filtered together by one search field. Contacts reload on every resume, and on a local
 * "updateContacts" broadcast carrying "fetchContact" while the screen is resumed. Syncing runs as
 * WorkManager jobs tagged "contactSyncing": an hourly job once READ_CONTACTS is granted, or a
 * one-off job on swipe-to-refresh. Tapping a contact opens a one-to-one chat or the friend request
 * screen, and deletes go through the presenter, whose callbacks update the database and
 * rebroadcast.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.PhoneBookContactsObservor;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerIndividualContactComponent;
import net.fenvizo.favorapp.di.module.IndividualContactsModule;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.SearchFavorContactData;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter;
import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;
import net.fenvizo.favorapp.services.ContactSyncService;
import net.fenvizo.favorapp.ui.adapter.ContactsAdapter;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndividualContactsActivity extends BaseActivity implements ContactsAdapter.OnContactClickListener, IndividualContactsContract.RequestsView {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS= 100;
    /**
     * Backing list of the main adapter, holding contacts whose isMyContact is not 1. It is mutated
     * in place so the adapter keeps the same reference.
     */
    List<MembersData> data = new ArrayList<>();
    /**
     * Backing list of the green adapter, holding contacts whose isMyContact is 1.
     */
    List<MembersData> greeenContactData = new ArrayList<>();
    private ContactsAdapter adapter;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.contactsList)
    protected RecyclerView contactsList;
    @BindView(net.fenvizo.favorapp.R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(net.fenvizo.favorapp.R.id.search)
    protected ImageView search;
    @BindView(net.fenvizo.favorapp.R.id.greenContactList)
    protected RecyclerView greenContactList;
    @BindView(net.fenvizo.favorapp.R.id.invite)
    protected TextView invite;
    @BindView(net.fenvizo.favorapp.R.id.normalView)
    protected ViewGroup normalView;
    @BindView(net.fenvizo.favorapp.R.id.searchView)
    protected ViewGroup searchView;
    @BindView(net.fenvizo.favorapp.R.id.searchField)
    protected EditText searchField;
    @BindView(net.fenvizo.favorapp.R.id.searchBack)
    protected ImageView searchBack;
    @BindView(net.fenvizo.favorapp.R.id.clear)
    protected ImageView clear;
    private ContactsAdapter greenAdapter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    IndividualContactsPresenter presenter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The user's own id from preferences, or "" when absent. It excludes the user from the lists
     * and forms one half of every one-to-one group id.
     */
    private String memberId;
    private ContactsViewModel contactsViewModel;

    @Inject
    ContactsViewModelFactory contactsViewModelFactory;
    public static void start(Activity from) {
        Intent intent = new Intent(from, IndividualContactsActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_individual_contacts;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Fills the @Inject fields (preferences, repositories, presenter, view model factory) that
        // onViewReady and the rest of the screen read.
        DaggerIndividualContactComponent.builder().applicationComponent(getApplicationComponent())
                .individualContactsModule(new IndividualContactsModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }


    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        memberId = sharedPreferences.getString("memberId","");
        back.setOnClickListener(view -> finish());
        search.setOnClickListener(view -> startSearchPanel());
        invite.setOnClickListener(view -> inviteContacts());
        // Cancelling by tag also removes the hourly periodic job queued by
        // registerContactChangeHandler, so after a swipe only this one-off job remains queued.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ContactSyncService.isContactsSyncing = false;
            OneTimeWorkRequest refreshIntent = new OneTimeWorkRequest.Builder(ContactSyncService.class)
                    .addTag("contactSyncing")
                    .build();
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("contactSyncing");
            WorkManager.getInstance(getApplicationContext()).enqueue(refreshIntent);
            });
        contactsViewModel = ViewModelProviders.of(this,contactsViewModelFactory).get(ContactsViewModel.class);
        // Creates the two adapters that loadContactsFromDb and the search watcher later work on.
        setContactsList();
        setReadContactsPermission();
        // Kept for onDeletedSuccessfully, which sends the reload broadcast through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * registerContactChangeHandler runs here only when READ_CONTACTS is already granted; otherwise
     * the permission is requested, also after a denial.
     */
    private void setReadContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            MY_PERMISSIONS_REQUEST_READ_CONTACTS);

        }else{
            registerContactChangeHandler();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only READ_CONTACTS is requested. After a
        // denial, neither the observer nor the periodic sync is set up.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerContactChangeHandler();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadContactsFromDb();
        // Registered here and unregistered in onPause, so broadcasts reach the screen only while
        // it is resumed.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver,
                        new IntentFilter("updateContacts"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * The phone book observer is kept in a static field on LoginActivity, so it is built at most
     * once while that field stays set. The spinner turned on here is turned off by
     * loadContactsFromDb or the receiver. Cancelling by tag before enqueueing keeps repeated calls
     * from stacking periodic jobs, and it also cancels any pending one-off refresh.
     */
    public void registerContactChangeHandler(){
        if(LoginActivity.contactChange == null)
        {
            LoginActivity.contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()),this);
        }
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        PeriodicWorkRequest refreshIntent = new PeriodicWorkRequest.Builder(ContactSyncService.class, 1, TimeUnit.HOURS)
                .addTag("contactSyncing")
                .build();
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("contactSyncing");
        WorkManager.getInstance(getApplicationContext()).enqueue(refreshIntent);
    }

    /**
     * Opens the system share chooser with the invite message followed by the download link.
     */
    private void inviteContacts() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(net.fenvizo.favorapp.R.string.invite_message) + " " +"https://invite.example/download" );
        startActivity(Intent.createChooser(sendIntent, getString(net.fenvizo.favorapp.R.string.shareWith)));
    }

    /**
     * Each adapter gets its own backing list and this activity as its click listener. Later
     * updates change those lists in place and then call notifyDataSetChanged.
     */
    private void setContactsList() {
        RecyclerViewConfiguration.configureRecyclerView(contactsList,this);
        RecyclerViewConfiguration.configureRecyclerView(greenContactList,this);
        adapter = new ContactsAdapter(this,data,this);
        greenAdapter = new ContactsAdapter(this,greeenContactData,this);
        contactsList.setAdapter(adapter);
        greenContactList.setAdapter(greenAdapter);
    }

    /**
     * Swaps the normal header for the search bar. Every text change then filters both adapters
     * with the same query.
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this,searchField);
        searchBack.setOnClickListener(v -> onSearchBackClick());
        clear.setOnClickListener(v -> searchField.getText().clear());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are filtered with the same string, so a query such as "an" narrows
                // the main and green lists together.
                adapter.getFilter().filter(s.toString());
                greenAdapter.getFilter().filter(s.toString());
            }
        });
    }

    private void onSearchBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        // Clearing the text fires the watcher with an empty query, which hands "" to both adapter
        // filters.
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this,searchField);
    }



    /**
     * Empties both lists at once so the screen clears, then reads contacts on an io thread into
     * fresh local lists and swaps them in on the main thread. The user's own entry is skipped, and
     * an entity already present by equals is not added twice. An entity whose conversion throws is
     * logged and skipped. Example: entities for self, A (isMyContact 1) and B (isMyContact 0) give
     * green = [A] and main = [B].
     */
    private void loadContactsFromDb() {
        data.clear();
        greeenContactData.clear();
        adapter.notifyDataSetChanged();
        greenAdapter.notifyDataSetChanged();
         // These locals are filled by the background callable and read by the subscriber. The
         // callable's return value itself is not used to fill the green list.
         List<MembersData> loadedData = new ArrayList<>();
         List<MembersData> loadedGreen = new ArrayList<>();
         Observable.fromCallable(()->{
             List<ContactsEntity> contactsEntities = contactsDataRepository.getIndividualContacts();
             if(contactsEntities != null && contactsEntities.size()>0) {
                 for (ContactsEntity entiry : contactsEntities) {
                     if(!entiry.memberId.equals(memberId)) {
                         try{
                             MembersData membersData = new MembersData(entiry.memberId,
                                     entiry.phoneNumber,
                                     Helper.getUserName(entiry),
                                     entiry.profileId,
                                     entiry.thumbUrl,
                                     entiry.imageUrl,
                                     entiry.isMyContact,
                                     entiry.contactUnlinked);

                             // Only the exact value 1 selects the green list; every other value,
                             // such as 0 or -1, goes to the main list.
                             if(membersData.isMyContact()==1){
                                 if(!loadedGreen.contains(membersData)){
                                     loadedGreen.add(membersData);
                                 }
                             }else {
                                 if (!loadedData.contains(membersData)) {
                                     loadedData.add(membersData);
                                 }
                             }

                         }catch (Exception e){
                             Log.d("error", e.getLocalizedMessage());
                         }
                     }
                 }
             }
             return loadedData;
         })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .doOnError(e->{
             Log.e("Error",e.getLocalizedMessage());
         })
         .subscribe(result->{
             // Contents are replaced rather than the lists reassigned, because the adapters hold
             // these same list objects.
             data.clear();
             data.addAll(loadedData);
             greeenContactData.clear();
             greeenContactData.addAll(loadedGreen);
             // Sorting compares lowercased names, so "bob" and "Alice" sort as Alice, bob
             // regardless of case.
             Collections.sort(data, (data, data1) -> data.getName().toLowerCase().compareTo(data1.getName().toLowerCase()));
             Collections.sort(greeenContactData, (data, data1) -> data.getName().toLowerCase().compareTo(data1.getName().toLowerCase()));
             adapter.notifyDataSetChanged();
             greenAdapter.notifyDataSetChanged();
             // Ends any refresh spinner started by a swipe or by registerContactChangeHandler.
             swipeRefreshLayout.setRefreshing(false);
         });


    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                if(intent!=null) {
                    // Only broadcasts carrying the fetchContact key trigger a reload; the spinner
                    // is stopped in every case that reaches the check below.
                    if (intent.getExtras().containsKey("fetchContact")) {
                        loadContactsFromDb();
                    }
                }
                if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


    /**
     * Uses the list the adapter passes when it is non-empty, and otherwise falls back to the main
     * list when pos is in range. Afterwards the main list is emptied, and it stays empty until the
     * next loadContactsFromDb, for example on resume.
     */
    @Override
    public void onContactClicked(int pos, List<MembersData> membersData, int isFriend,int isGroup) {
        if(membersData.size()>0){
            createChatWindow(membersData.get(pos),isFriend,isGroup);
        }else if(data.size()>0&& pos <data.size()) {
            createChatWindow(data.get(pos),isFriend,isGroup);
        }
        data.clear();
        contactsList.getAdapter().notifyDataSetChanged();
        greenContactList.getAdapter().notifyDataSetChanged();

    }


    /**
     * The chat branch is taken only when isFriend is -1 and enabled is 0; every other combination
     * opens the friend request screen with the contact's profile id.
     */
    private void createChatWindow(MembersData membersData,int isFriend,int enabled) {
        if (isFriend == -1 && enabled == 0) {
            String uId = this.memberId;
            String rid = membersData.getId();
            String title = membersData.getName();
            String url = membersData.getProfile_img_url();
            String thumbUrl = membersData.getProfile_img_thumbnail_url();


            // Orders the two ids by String.compareTo so both users derive the same id. For
            // example, uId "m7" and rid "m3" give "m3+m7".
            String groupId = (uId.compareTo(rid) < 0) ? uId + "+" + rid : rid + "+" + uId;

            Observable.fromCallable(() ->
                    groupDataRepository.getGroupSyncStatus(groupId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((integer) -> {
                        // A status of -1 or 0 refreshes the contact's flag (1 when the id is in
                        // the phone book, else -1) and inserts a new local group row. The
                        // repository calls here run on the main thread because of observeOn.
                        if (integer == -1 || integer == 0) {
                            if (contactsDataRepository.isPhoneInMyPhoneBook(rid) == 1) {
                                contactsDataRepository.updateToMyContact(rid,1);
                            } else {
                                contactsDataRepository.updateToMyContact(rid,-1);
                            }
                            String svrUUid = UUID.randomUUID().toString();
                            addGroup(new GroupInfo(groupId, title, url, thumbUrl, "", "" + svrUUid), 0, rid, 0, rid, 0L);
                        }
                        // The chat opens after the status check whether or not a group row was
                        // inserted.
                        ChatMessagesActivity.start(this, groupId, rid, false, true, false, 0,
                                membersData.getContactLinked(),true);
                    });
        }else {
            FriendRequestActivity.start(this,membersData.getProfile_id());
        }
    }


    /**
     * Builds a GroupEntity from the GroupInfo and parameters, with default flags, isSynced set to
     * -1 and createdAt set to the current time, then inserts it.
     */
    private void addGroup(GroupInfo grp, int isGroup, String rcptId, int isMuted, String svrUUid, long lastMessageTime) {
        GroupEntity group = new GroupEntity();
        group.groupId = grp.getGroupid();
        group.svrUUid = svrUUid;
        group.rcptId = rcptId;
        group.title = grp.getTitle();
        group.imageUrl = grp.getGroup_img_url();
        group.thumbUrl = grp.getGroup_img_url();
        group.tnc = "";
        group.isLeft = 0;
        group.isFavourite = 0;
        group.isGroup = isGroup;
        group.isBlocked = 0;
        group.isSynced = -1;
        group.isMuted = isMuted;
        group.createdAt = System.currentTimeMillis();
        group.lastMessageTime = lastMessageTime;
        groupDataRepository.insertGroups(group);

    }

    @Override
    public void onContactDeleted(int pos, List<MembersData> membersData) {
        // Without a connection the delete is silently skipped.
        if(NetworkUtil.isConnected(this)) {
            presenter.deleteContactRequest(memberId,membersData.get(pos).getId(),membersData.get(pos));
        }

    }


    /**
     * Looks up the number through the contacts PhoneLookup filter URI and returns true when at
     * least one row matches. Any exception during the query is printed and yields false.
     */
    public boolean contactExists(Context context, String number) {
        /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
        Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Sets the contact's flag to 1 when the number is still in the phone book, and to 0 otherwise.
     * It then drops the contact from the main list and broadcasts "updateContacts" with
     * fetchContact, so a resumed receiver reloads both lists from the database.
     */
    @Override
    public void onDeletedSuccessfully(MembersData membersData) {
        if(contactExists(this,membersData.getPhone())){
            contactsDataRepository.updateToMyContact(membersData.getId(),1);
        }else {
            contactsDataRepository.updateToMyContact(membersData.getId(),0);
        }
        data.remove(membersData);
        contactsList.getAdapter().notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        String uId = memberId;
        String rid = membersData.getId();
        String groupId = (uId.compareTo(rid) < 0) ? uId + "+" + rid : rid + "+" + uId;
        Intent intent = new Intent("updateContacts");
        intent.putExtra("fetchContact",true);
        localBroadcastManager.sendBroadcast(intent);
        groupDataRepository.getGroupById(groupId);

    }

    @Override
    public void onDeleteFailure(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared sync flag and unregisters the receiver on teardown.
        ContactSyncService.isContactsSyncing = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onChatDeletedSuccessfully() {
        // Static flag on ChatsFragment asking it to refresh.
        ChatsFragment.isRefreshRequested = true;
    }

    @Override
    public void onChatDeleteFailure(String msg) {
        MessageUtils.showToastMessage(this,msg);
    }

    @Override
    public void onProfileSuccessfullyFetched(SearchFavorContactData data) {

    }

    @Override
    public void onProfileSearchFailure(String message) {
    }
}
