/*
 * Runs the app's main screen, a bottom navigation bar whose items swap fragments in
 * R.id.container, and keeps the bar's badges in step with counts cached in SharedPreferences. Web
 * service callbacks and local broadcasts write those counts, and fillCachedUnreadCountFetched
 * redraws the badges from the cache. On start it checks the login token and refreshes the profile;
 * a rejected token wipes the local data and returns to login. The navigation view is held in a
 * static field so the static setCircleBadge can reach it, and every badge setter does nothing
 * while that field is null.
 */
package net.fenvizo.favorapp.whitelabel;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupData;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.PhoneBookContactsObservor;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerMainComponent;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RequestsResponse;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.mvp.model.ValidateTokenReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenResponse;
import net.fenvizo.favorapp.services.ConnectivityReceiver;
import net.fenvizo.favorapp.services.NetworkSchedulerService;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.DiscoveryActivity;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment;
import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment;
import net.fenvizo.favorapp.ui.fragment.HomeFragment;
import net.fenvizo.favorapp.ui.fragment.MembersOnlyFragment;
import net.fenvizo.favorapp.ui.fragment.MoreFragment;
import net.fenvizo.favorapp.ui.fragment.NotificationListFragment;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.vm.ChatsViewModel;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.websocket.WebSocketService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Entry activity after login; started through the two start helpers below, which clear the
 * existing task so this screen becomes its root.
 */
public class WhiteLabelMainActivity extends BaseActivity {

    /**
     * Request codes for the permission dialogs; onRequestPermissionsResult uses them to tell the
     * answers apart, so they must stay distinct from WRITE_STORAGE_PERMISSION below.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    /**
     * Built once per activity instance when the activity is constructed, unlike the three tab
     * fragments that onViewReady creates.
     */
    private final Fragment membersOnlyFragment = MembersOnlyFragment.newInstance(false, true);
    private final Fragment moreFragment = MoreFragment.newInstance();
    /**
     * Used here only by dispatchTouchEvent; the navigation listener never puts it into the
     * container.
     */
    private final Fragment discoveryFragment = DiscoveryFragment.newInstance(true, false);
    Fragment active;
    /**
     * Static so setCircleBadge can run without an activity instance; each onViewReady reassigns it
     * to the view of the newest activity.
     */
    protected static BottomNavigationView bottomNavigationView;
    /**
     * Every tab switch and the notification overlay commit through this manager.
     */
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Anchor view for the network snackbar created in onStart.
     */
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;

    /**
     * These three are created in onViewReady; the navigation listener and dispatchTouchEvent read
     * them.
     */
    private Fragment homeFragment;
    private Fragment chatsFragment;
    private Fragment circlesFragment;

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    protected SharedPreferences sharedPreferences;

    /**
     * The value that UpdateBadgeCount's background callable emits; the chats badge count itself
     * travels through unreadChatWindowsCount, not through this list.
     */
    private final List<ChatListData> data = new ArrayList<>();

    private boolean fromNotification = false;

    /**
     * Written on an io thread inside UpdateBadgeCount and read on the main thread when the result
     * is delivered.
     */
    private int unreadChatWindowsCount;
    private Location mLastKnownLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private BroadcastReceiver mNetworkReceiver;

    /**
     * Created in onStart; the network receiver shows it when connectivity is lost and dismisses it
     * when connectivity returns.
     */
    private Snackbar snackbar;
    private boolean fromSchoolNotification = false;

    private ChatsViewModel chatsViewModel;
    @Inject
    ChatsViewModelFactory chatsViewModelFactory;
    private static final int WRITE_STORAGE_PERMISSION = 3;
    /**
     * Read from the launch intent; when true, the chats tab is opened instead of the default tab.
     */
    private boolean gotoChatPage;

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with the new-activity start empties the current task, so
     * back from this screen leaves the app.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WhiteLabelMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as start(Activity), with the extra that onViewReady reads to open the chats tab.
     */
    public static void start(Activity activity, boolean gotoChatPage) {
        Intent intent = new Intent(activity, WhiteLabelMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("gotoChatPage", gotoChatPage);
        activity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Sets up the screen in a fixed order. Fragments are created first, because the tab choice
     * below clicks an item and the listener replaces the container with them. The navigation view
     * is found before any badge setter runs, since the setters ignore a null view. Cached badges
     * are drawn before the network refresh, so counts show at once even when offline.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        homeFragment = HomeFragment.newInstance();
        chatsFragment = ChatsFragment.newInstance();
        circlesFragment = CirclesFragment.newInstance();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnApplyWindowInsetsListener(null);

        // Starts an asynchronous count; the chats badge updates later, when the background work
        // finishes.
        UpdateBadgeCount();

        // Extras are read only when the intent carries a bundle; otherwise all three flags stay
        // false and home is opened.
        if (intent.getExtras() != null) {
            fromNotification = intent.getBooleanExtra("fromNotification", false);
            fromSchoolNotification = intent.getBooleanExtra("fromSchoolNotification", false);
            gotoChatPage = intent.getBooleanExtra("gotoChatPage", false);
        }

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Must be attached before the navigateTo calls below, since those work by clicking an item
        // and depend on this listener to swap the fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);

        // With a reselection listener set, tapping the current tab does not reach the selection
        // listener, so the fragment is not replaced again and badges are not refetched.
        bottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            // do nothing
        });

        // The school-notification flag wins over the others. For example, fromNotification=true
        // with gotoChatPage=false opens circles; gotoChatPage=true opens chats whatever
        // fromNotification is; with no flags set, home opens.
        if (fromSchoolNotification)
            navigateToHome();
        else if (fromNotification || gotoChatPage) {
            if (gotoChatPage)
                navigateToChats();
            else
                navigateToCircles();
        } else
            navigateToHome();

        // Reads the device location now if permission is granted; otherwise the read happens after
        // the permission dialog is answered.
        getLocationPermission();

        mNetworkReceiver = new ConnectivityReceiver();
        // Seeds the badges from the last cached values. For example, 2 contact requests, 1 public
        // event and 3 member events make the More total 6, which only switches that badge on,
        // while the members badge shows 3.
        int contact_requests_count = sharedPreferences.getInt("contact_requests_count", 0);
        int unreadPublicEventsCount = sharedPreferences.getInt("unreadPublicEventsCount", 0);
        int unreadMemberEventsCount = sharedPreferences.getInt("unreadMemberEventsCount", 0);
        setDiscoveryBadge(unreadMemberEventsCount);
        setMoreBadge(contact_requests_count + unreadPublicEventsCount + unreadMemberEventsCount);

        registerContactChangeHandler();
        fillCachedUnreadCountFetched();

        // Both refreshes need the network; offline, the badges keep the cached values drawn above.
        if (NetworkUtil.isConnected(this)) {
            getAllBadgesResult();
            syncContacts();
        }
    }


    /*
        Counts the chat windows with unread messages and shows it on the chats badge.
     */
    public void UpdateBadgeCount() {
        // Reset before the background pass so a later call does not add onto an earlier total.
        unreadChatWindowsCount = 0;

        // ViewModelProvider returns the same ChatsViewModel for this activity on each call, so
        // repeated calls do not create new view models.
        chatsViewModel = new ViewModelProvider(this, chatsViewModelFactory).get(ChatsViewModel.class);
        // The database reads run on an io thread, and only the badge update is moved back to the
        // main thread.
        Observable.fromCallable(() -> {
            // Reads at most 1000 groups starting at offset 0, so groups beyond the first 1000 are
            // never counted.
            List<GroupData> groups = groupDataRepository.getAllGroups(1000, 0);
            if (groups != null && !groups.isEmpty()) {
                unreadChatWindowsCount = 0;
                for (GroupData groupData : groups) {
                    // Groups with no stored message are skipped and never reach the unread query.
                    if (messagesDataRepository.getLastMessage(groupData.getGroup_id()) != null) {
                        String myID = sharedPreferences.getString("memberId", "");
                        if (chatsViewModel != null && groupData.getGroup_id() != null) {
                            try {
                                // Counts chat windows, not messages. For example, three groups
                                // with 5, 0 and 2 unread messages give a badge of 2.
                                int unreadMessage = chatsViewModel.getUnreadMessagesCount(groupData.getGroup_id(), myID);
                                if (unreadMessage > 0) {
                                    unreadChatWindowsCount = unreadChatWindowsCount + 1;
                                }
                            } catch (Exception e) {
                                // A failure on one group is logged, and the loop goes on with the
                                // next group.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
            return data;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    try {
                        // Any exception from the badge update is swallowed, so a failed update
                        // leaves the badge as it was.
                        setChatsBadge(unreadChatWindowsCount);
                    } catch (Exception e) {
                    }
                });

    }

    /**
     * Returns true only when write access is already granted. Otherwise it opens the request
     * dialog and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult under WRITE_STORAGE_PERMISSION.
     */
    public boolean haveStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Method to register contact change handler
     * checks if permission exist and
     * Only one instance is created
     */
    public void registerContactChangeHandler() {
        // Without permission, the request dialog opens only when the system reports no rationale
        // to show; when a rationale is due, nothing is requested and no observer is created.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {
            // static instance to prevent multiple observers
            if (LoginActivity.contactChange == null)
                LoginActivity.contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), (this));
        }
    }

    /**
     * Merges the server's contact list into the local contacts table, one member at a time, keyed
     * by member id. New members are stored only when chat access is granted. Existing members are
     * rebuilt from the server data, but the local name, alias, isMyContact and isFavorAccount are
     * kept. Members that fail the insert condition are neither written nor removed here.
     */
    private void addMyContacts(List<MembersContactsResponse> mbr) {
        for (int mbrcount = 0; mbrcount < mbr.size(); mbrcount++) {

//            added my contacts to database
            ContactsEntity checkExistence = contactsDataRepository.getUserDetailsById(mbr.get(mbrcount).getMbrid());

            if (checkExistence == null) {

                ContactsEntity contacts = new ContactsEntity();
                MembersContactsResponse mem = mbr.get(mbrcount);
                contacts.memberId = mem.getMbrid();
                contacts.phoneNumber = mem.getPhone();
                contacts.name = mem.getName();
                contacts.displayName = mem.getName();
                contacts.profileId = mem.getProfile_id();
                contacts.imageUrl = mem.getProfile_img_url();
                contacts.thumbUrl = mem.getProfile_img_thumbnail_url();
                contacts.contactUnlinked = mem.getContact_unlinked();
                // An alias from the in-memory Constants.aliasList map, keyed by member id, is
                // applied only to new entries; existing entries keep their stored alias.
                if (Constants.aliasList.containsKey(mbr.get(mbrcount).getMbrid())) {
                    contacts.aliasName = Constants.aliasList.get(mbr.get(mbrcount).getMbrid());
                }
                // New entries start with isMyContact at -1; the update branch carries over
                // whatever the stored row holds.
                contacts.isMyContact = -1;
                contacts.isOfficial = mem.is_official();
                // A member with a phone number is marked isAccount 0, and one without a phone
                // number is marked isAccount 1.
                if (mem.getPhone() != null) {
                    contacts.isAccount = 0;
                } else {
                    contacts.isAccount = 1;
                }

                contacts.haveCircleAccess = mem.getMoment_request();
                contacts.haveChatAccess = mem.getContact_request();

                contacts.hideUserCircles = mem.getBlock_his_moment();
                contacts.hideMyCircles = mem.getBlock_my_moment();


                // For a new member, only haveChatAccess equal to 1 causes an insert; the
                // official-account rule used for existing members does not apply here.
                if (contacts.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contacts);
                }

            } else {
//                update the old entry
                ContactsEntity oldObj;
                ContactsEntity contacts = new ContactsEntity();
                oldObj = checkExistence;
                MembersContactsResponse mem = mbr.get(mbrcount);
                contacts.memberId = mem.getMbrid();
                contacts.phoneNumber = mem.getPhone();
                // The stored name is kept, and only displayName takes the server's name, so a
                // locally set name is not overwritten.
                contacts.name = oldObj.name;
                contacts.displayName = mem.getName();
                contacts.aliasName = oldObj.aliasName;
                contacts.profileId = mem.getProfile_id();
                contacts.imageUrl = mem.getProfile_img_url();
                contacts.thumbUrl = mem.getProfile_img_thumbnail_url();
                contacts.isMyContact = oldObj.isMyContact;
                contacts.contactUnlinked = mem.getContact_unlinked();
                contacts.isOfficial = mem.is_official();
                if (mem.getPhone() != null) {
                    contacts.isAccount = 0;
                } else {
                    contacts.isAccount = 1;
                }

                // Any stored value other than 1 becomes 0.
                try {
                    if (oldObj.isFavorAccount == 1) {
                        contacts.isFavorAccount = 1;
                    } else {
                        contacts.isFavorAccount = 0;
                    }
                } catch (Exception e) {

                }

                contacts.haveCircleAccess = mem.getMoment_request();
                contacts.haveChatAccess = mem.getContact_request();


                contacts.hideUserCircles = mem.getBlock_his_moment();
                contacts.hideMyCircles = mem.getBlock_my_moment();


                // The && binds tighter than ||. An account with no phone and isOfficial 1 is
                // written even when haveChatAccess is 0. With a phone (isAccount 0), the same
                // official member needs haveChatAccess 1 to be written.
                if (contacts.isAccount == 1 && contacts.isOfficial == 1 || contacts.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contacts);
                }
            }


        }
    }

    /*
        Get updated Badges count details.
     */
    public void getAllBadgesResult() {
        // Starts two independent requests, the unread counts and the contact-request count. The
        // second starts right away and does not wait for the first to answer.
        String loginToken = sharedPreferences.getString("loginToken", "");
        String memberId = sharedPreferences.getString("memberId", "");
        System.out.println("#Track #Badge: MainActivity.getAllBadgesResult get the badges");
        WebServices.getInstance().getUnreadBadgeCount(memberId, loginToken, new Callback<UnreadCountResponse>() {
            @Override
            public void onResponse(@NonNull Call<UnreadCountResponse> call, @NonNull Response<UnreadCountResponse> response) {
                System.out.println("#Track #Badge: MainActivity.onResponse we got the response");
                if (response != null && response.body() != null) {
                    // Only a response with stat 0 is applied; any other stat, a null body or a
                    // failure leaves the cached counts unchanged.
                    if (response.body().getStat() == 0) {
                        System.out.println("#Track #Badge: MainActivity.onResponse we are calling update now");
                        onUnreadCountFetched(response.body());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UnreadCountResponse> call, @NonNull Throwable t) {
                System.out.println("#Track #Badge: MainActivity.onFailure");
            }
        });

        getContactRequestsBadging();
    }

    public void syncContacts() {
        try {
            System.out.println("#SyncContacts #Socket #Reconnect WebSocketPresenter.syncContacts");
            String myId = sharedPreferences.getString("memberId", "");
            String loginToken = sharedPreferences.getString("loginToken", "");
            System.out.println("#SyncContacts #Request: FCMPresenter.processContactRequestApproved preparing params");

            // Without a stored member id, nothing is requested.
            if (myId.isEmpty()) {
                System.out.println("#SyncContacts #Request: Stop");
                return;
            }
            ContactListReqBodyV2 params = new ContactListReqBodyV2(myId, "0", "0", "0", "0");

            WebServices.getInstance().syncContacts(params, loginToken, myId, new Callback<MembersResponse>() {
                @Override
                public void onResponse(Call<MembersResponse> call, Response<MembersResponse> response) {
                    System.out.println("#SyncContacts #Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess ");
                    if (response != null && response.body() != null) {
                        System.out.println("#SyncContacts #Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess 1");
                        if (response.body().getStat() == 0) {
                            System.out.println("#SyncContacts #Socket #Reconnect #Request: FCMPresenter.onSuccess 2");
                            // The local contacts are stored first, and then the "updateContacts"
                            // local broadcast tells listeners to reload them.
                            addMyContacts(response.body().getMbrs());
                            Intent intent = new Intent("updateContacts");
                            LocalBroadcastManager.getInstance(WhiteLabelMainActivity.this).sendBroadcast(intent);
                        } else {
                            System.out.println("#SyncContacts #Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess no stats 1");
                        }
                    } else {
                        System.out.println("#SyncContacts #Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess null");
                    }
                }

                @Override
                public void onFailure(Call<MembersResponse> call, Throwable t) {
                    System.out.println("#SyncContacts #Chat #Socket #Reconnect #Request: FCMPresenter.onError failled");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the member-events count on the membersOnly item. A count of zero or less hides the
     * badge rather than showing 0.
     */
    public void setDiscoveryBadge(int count) {
        if (bottomNavigationView != null) {
            if (count > 0) {
                // One app flavor also gets the badge background color here; the others keep the
                // default badge color.
                if (Helper.appFlavor().equals("dumc")) {
                    bottomNavigationView.getOrCreateBadge(R.id.membersOnly).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBadge));
                }
                bottomNavigationView.getOrCreateBadge(R.id.membersOnly).setVisible(true);
                bottomNavigationView.getOrCreateBadge(R.id.membersOnly).setNumber(count);
            } else
                bottomNavigationView.getOrCreateBadge(R.id.membersOnly).setVisible(false);
        }
    }

    /**
     * Draws the cached badges first, then refreshes the contact-request count. A body or member
     * list that is null stores 0 without redrawing, so the More badge changes only on the next
     * redraw. On failure the stored count stays as it was.
     */
    private void getContactRequestsBadging() {
        fillCachedUnreadCountFetched();
        String memberId = sharedPreferences.getString("memberId", "");
        WebServices.getInstance().getContactRequests(memberId, new Callback<RequestsResponse>() {
            @Override
            public void onResponse(Call<RequestsResponse> call, Response<RequestsResponse> response) {
                if (response != null && response.body() != null && response.body().getMbrs() != null) {
                    System.out.println("#Requests_badging: WhiteLabelMainActivity.onResponse size = " + response.body().getMbrs().size());
                    // The stored count is the size of the returned list; for example, 4 pending
                    // requests add 4 to the More total.
                    sharedPreferences.edit().putInt("contact_requests_count", response.body().getMbrs().size()).apply();
                    fillCachedUnreadCountFetched();
                    Intent intent = new Intent("updateRequestsBadgeFetched");
                    // Tells other screens that the request count is refreshed.
                    LocalBroadcastManager.getInstance(WhiteLabelMainActivity.this).sendBroadcast(intent);
                } else {
                    System.out.println("#Requests_badging: WhiteLabelMainActivity.onResponse = 0");
                    sharedPreferences.edit().putInt("contact_requests_count", 0).apply();
                }
            }

            @Override
            public void onFailure(Call<RequestsResponse> call, Throwable t) {
                System.out.println("#Requests_badging: WhiteLabelMainActivity.onResponse = failure");
            }
        });
    }

    /**
     * Writes only the counts the server reports as positive. A zero leaves the old cached value in
     * place: with 3 member events cached and the server reporting 0, the badge still shows 3.
     */
    public void onUnreadCountFetched(@NonNull UnreadCountResponse response) {
        int members = 0;
        int discovery = 0;

        if ((members = response.getMember_page_unread_count()) > 0) {
            System.out.println("#Track #Badge: RESPONSE :  MainActivity.onUnreadCountFetched members= " + members);
            sharedPreferences.edit().putInt("unreadMemberEventsCount", members).apply();

        }

        if ((discovery = response.getDiscovery_unread_count()) > 0) {
            System.out.println("#Track #Badge: RESPONSE : MainActivity.onUnreadCountFetched discovery= " + discovery);
            sharedPreferences.edit().putInt("unreadPublicEventsCount", discovery).apply();
        }

        // A positive circle-post count sets both the "unreadCircleBadge" flag, which the
        // newCircleBadge receiver reads, and the "unread_count" value, which
        // fillCachedUnreadCountFetched reads.
        if (response.getDisplay_circle_post() > 0) {
            System.out.println("#Track #Badge: RESPONSE : cirlce WhiteLabelMainActivity.onUnreadCountFetched -> circle = " + response.getDisplay_circle_post());
            sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
            sharedPreferences.edit().putInt("unread_count", response.getDisplay_circle_post()).apply();
        }

        if (response.getCircleUnreadNotificationCount() > 0) {
            System.out.println("#Track #Badge #CircleBadge: RESPONSE : cirlce WhiteLabelMainActivity.onUnreadCountFetched -> circle = " + response.getDisplay_circle_post());
            sharedPreferences.edit().putInt("unread_notification_count", response.getCircleUnreadNotificationCount()).apply();
        } else {
            System.out.println("#Track #Badge #CircleBadge: RESPONSE : cirlce WhiteLabelMainActivity.onUnreadCountFetched -> circle = " + response.getDisplay_circle_post());
        }

        // Redraws all badges from the cache that was just updated.
        fillCachedUnreadCountFetched();
    }

    /**
     * Redraws the badges from SharedPreferences alone, without network access. For example, member
     * 2, discovery 1, requests 0 and unread_count 0 make the More badge visible, put 2 on the
     * members badge and hide the circles badge. The circle notification count is only logged.
     */
    public void fillCachedUnreadCountFetched() {
        System.out.println("#Track #Badge: MainActivity.fillCachedUnreadCountFetched we are filling the cahed badge.");
        Integer memberEventsCount, discoveryCount, circlesUnReadCount, circleNotificationsCount;
        Boolean circleBadge;
        memberEventsCount = sharedPreferences.getInt("unreadMemberEventsCount", 0);
        discoveryCount = sharedPreferences.getInt("unreadPublicEventsCount", 0);
        circlesUnReadCount = sharedPreferences.getInt("unread_count", 0);
        // The circles badge depends on the stored count being positive, not on the
        // "unreadCircleBadge" flag.
        circleBadge = circlesUnReadCount > 0;
        circleNotificationsCount = sharedPreferences.getInt("unread_notification_count", 0);
        System.out.println("#Track #Badge: MainActivity.filling -> memberEventsCount = " + memberEventsCount);
        System.out.println("#Track #Badge: MainActivity.filling -> discoveryCount = " + discoveryCount);
        System.out.println("#Track #Badge: MainActivity.filling -> circlesUnReadCount = " + circlesUnReadCount);
        System.out.println("#Track #Badge: MainActivity.filling -> circle notifications count = " + circleNotificationsCount);
        System.out.println("#Track #Badge: MainActivity.filling -> circleBadge = " + circleBadge);


        int contact_requests_count = sharedPreferences.getInt("contact_requests_count", 0);

        // The More badge sums discovery, member-event and contact-request counts, but setMoreBadge
        // uses the total only to decide visibility.
        int totalmore = discoveryCount + memberEventsCount + contact_requests_count;
        setMoreBadge(totalmore);
        setDiscoveryBadge(memberEventsCount);
        setCirclesBadge(circleBadge);
        // Both this call and the one above act on the same circles badge with the same condition,
        // so they agree on visibility.
        setCircleBadge(circlesUnReadCount, this);

    }

    /**
     * Static so callers without an activity can reach the static navigation view; the context is
     * needed only to resolve the badge color. No number is set, so the badge shows as a dot.
     */
    public static void setCircleBadge(int count, Context context) {


        System.out.println("WhiteLabelMainActivity.setCircleBadge : set the count to = " + count);
        if (bottomNavigationView != null) {
            if (count > 0) {
                bottomNavigationView.getOrCreateBadge(R.id.circles).setVisible(true);
                bottomNavigationView.getOrCreateBadge(R.id.circles).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBadge));

            } else
                bottomNavigationView.getOrCreateBadge(R.id.circles).setVisible(false);
        }
    }

    /**
     * Sets only visibility; the count is not shown, so any positive total gives the same badge.
     */
    public void setMoreBadge(int count) {
        if (bottomNavigationView != null) {
            if (count > 0) {
                if (Helper.appFlavor().equals("dumc")) {
                    bottomNavigationView.getOrCreateBadge(R.id.more).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBadge));
                }
                bottomNavigationView.getOrCreateBadge(R.id.more).setVisible(true);
            } else
                bottomNavigationView.getOrCreateBadge(R.id.more).setVisible(false);
        }
    }

    /**
     * Unlike setMoreBadge, this shows the number, here the count of chat windows with unread
     * messages.
     */
    public void setChatsBadge(int count) {
        if(bottomNavigationView != null) {
            if (count > 0) {
                if (Helper.appFlavor().equals("dumc")) {
                    bottomNavigationView.getOrCreateBadge(R.id.chats).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBadge));
                }
                bottomNavigationView.getOrCreateBadge(R.id.chats).setVisible(true);
                bottomNavigationView.getOrCreateBadge(R.id.chats).setNumber(count);
            } else {
                bottomNavigationView.getOrCreateBadge(R.id.chats).setVisible(false);
            }
        }
    }

    /**
     * The color is applied every time, and only the visibility follows the argument.
     */
    public void setHomeBadge(boolean show) {
        if (bottomNavigationView != null) {
            bottomNavigationView.getOrCreateBadge(R.id.home).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBadge));
            bottomNavigationView.getOrCreateBadge(R.id.home).setVisible(show);
        }
    }

    /**
     * Shows or hides a numberless dot on the circles item.
     */
    public void setCirclesBadge(boolean show) {

        if (bottomNavigationView != null) {
            if (show) {
                bottomNavigationView.getOrCreateBadge(R.id.circles).setVisible(true);
                bottomNavigationView.getOrCreateBadge(R.id.circles).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBadge));
            } else {
                bottomNavigationView.getOrCreateBadge(R.id.circles).setVisible(false);
            }
        }

    }

    /**
     * The click goes through the navigation listener, so switching this way also refreshes all
     * badges.
     */
    public void navigateToChats() {
        bottomNavigationView.findViewById(R.id.chats).performClick();
    }

    public void navigateToCircles() {
        bottomNavigationView.findViewById(R.id.circles).performClick();
    }

    /**
     * When home is already selected, the click counts as a reselection, which the reselection
     * listener ignores. The explicit replace therefore makes sure the home fragment is in the
     * container.
     */
    public void navigateToHome() {
        bottomNavigationView.findViewById(R.id.home).performClick();
        fm.beginTransaction().replace(R.id.container, homeFragment, "0").commit();
    }

    /**
     * Opens a separate activity instead of switching tabs.
     */
    public void navigateToDiscovery() {
        DiscoveryActivity.start(this);
    }

    /**
     * Adds the list on top of the current tab fragment instead of replacing it, and puts it on the
     * back stack; onBackPressed pops it from there.
     */
    public void addNotificationFragment(String notificationID, int chatRequestID) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        NotificationListFragment profileCreateFragment = NotificationListFragment.newInstance(notificationID, chatRequestID);
        fragmentTransaction.add(R.id.container, profileCreateFragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Every tab change starts a full badge refresh, two network calls, before swapping the
     * fragment. The tags "0" to "4" name the tabs in the fragment manager. An unknown item id
     * returns false, and the bar does not select that item.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = item -> {

        getAllBadgesResult();

        switch (item.getItemId()) {
            case R.id.chats:
                fm.beginTransaction().replace(R.id.container, chatsFragment, "1").commit();
                return true;

            case R.id.circles:
                fm.beginTransaction().replace(R.id.container, circlesFragment, "2").commit();
                return true;

            case R.id.home:
                fm.beginTransaction().replace(R.id.container, homeFragment, "0").commit();
                // Opening home clears the school-alert flag and hides the home badge, so onResume
                // does not show it again.
                sharedPreferences.edit().putBoolean("unreadFavorSchoolAlerts", false).apply();
                setHomeBadge(false);
                return true;

            case R.id.membersOnly:
                fm.beginTransaction().replace(R.id.container, membersOnlyFragment, "3").commit();
                return true;

            case R.id.more:
                fm.beginTransaction().replace(R.id.container, moreFragment, "4").commit();
                return true;
        }
        return false;
    };

    /**
     * On each first touch, offers the event to a fragment so it can close its bottom sheet.
     * circlesFragment holds a CirclesFragment from onViewReady on, so the later branches run only
     * before that. super is always called, so normal touch handling goes on.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (circlesFragment instanceof CirclesFragment)
                ((CirclesFragment) circlesFragment).hideBottomSheetFromOutSide(ev);
            else if (discoveryFragment instanceof DiscoveryFragment)
                ((DiscoveryFragment) discoveryFragment).hideBottomSheetFromOutSide(ev);
            else if (chatsFragment instanceof ChatsFragment)
                ((ChatsFragment) chatsFragment).hideBottomSheetFromOutSide(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Caches the last known location as float "lat" and "lng" values. A null location, which means
     * the provider has none, leaves the previously stored values in place.
     */
    private void getDeviceLocation() {
        try {
            mFusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        if (location != null) {
                            sharedPreferences.edit()
                                    .putFloat("lat", (float) location.getLatitude())
                                    .putFloat("lng", (float) location.getLongitude())
                                    .apply();
                        }
                    });
        } catch (SecurityException e) {
            // Thrown if location access is missing when the call is made; the exception is only
            // logged.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getDeviceLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Handles the result of the permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each request asks for one permission, so only the first result is checked; an empty
        // result array counts as denied.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDeviceLocation();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                // static instance to prevent multiple observers
                {
                    if (LoginActivity.contactChange == null)
                        LoginActivity.contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), (this));
                }
                break;

            }
            // A storage grant goes on to the contacts observer setup, and a denial shows a toast.
            case WRITE_STORAGE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerContactChangeHandler();
                } else {
                    MessageUtils.showToastMessage(this, "Need Permissions");
                }
                break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Fills the @Inject repositories, preferences and view-model factory; none of them can be
        // used before this runs.
        DaggerMainComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        // A notification list added by addNotificationFragment is closed by back; any other
        // fragment leaves back to the default handling.
        if (currentFragment() instanceof NotificationListFragment) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {

        // The badge receivers are registered here and removed in onPause, so their broadcasts are
        // handled only while the screen is in the foreground.
        super.onResume();
        // Registered here, as onPause unregisters them.
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("updateFavorSchoolBadge"));
        LocalBroadcastManager.getInstance(this).registerReceiver(newEventBadge, new IntentFilter("updateEventBadgeBadge"));
        LocalBroadcastManager.getInstance(this).registerReceiver(newCircleBadge, new IntentFilter("updateCircleBadge"));
        LocalBroadcastManager.getInstance(this).registerReceiver(newFriendRequest, new IntentFilter("updateRequestsBadge"));
        // Removes every notification the app has posted each time the screen comes to the front.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        // Only one app flavor restores the home badge from the stored school-alert flag.
        if (Helper.appFlavor().equals("favorschool")) {
            setHomeBadge(sharedPreferences.getBoolean("unreadFavorSchoolAlerts", false));
        }
    }

    @Override
    protected void onStart() {
        // Unregistering first keeps one registration when onStart runs again after onStop; this
        // receiver stays registered until onDestroy.
        super.onStart();

        // register connection status listener, once
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("networkStatus"));

        if (NetworkUtil.isConnected(this)) {

            validateMyApiToken(); // async requests

            fetchProfile(); // async

        } else
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));

        // Created on every start and held for the network receiver to show or dismiss.
        snackbar = MessageUtils.showNetworkSnackMessage(wrapperView, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OneTimeWorkRequest networkWork = new OneTimeWorkRequest.Builder(NetworkSchedulerService.class)
                    .addTag("networkService").build();
            // Cancelling by tag before enqueuing keeps at most one pending network job with this
            // tag. This is done only on API 24 and above.
            WorkManager.getInstance(this).cancelAllWorkByTag("networkService");
            WorkManager.getInstance(this).enqueue(networkWork);
        }
    }


    @Override
    protected void onStop() {

        // Stopped on each stop; onStart schedules the network work again on the next start.
        stopService(new Intent(this, NetworkSchedulerService.class));
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newEventBadge);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newCircleBadge);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newFriendRequest);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /*
        Connection Status of network is over own BroadCastReceiver
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isConnected = intent.getBooleanExtra("isConnected", true);
                if (!isConnected) {
                    snackbar.show();
                } else {
                    validateMyApiToken();

                    OneTimeWorkRequest socketWork = new OneTimeWorkRequest.Builder(WebSocketService.class)
                            .addTag("WebSocket").build();
                    // KEEP means that if "WebSocket" work is already pending or running, this new
                    // request is dropped rather than started twice.
                    WorkManager.getInstance(WhiteLabelMainActivity.this).enqueueUniqueWork("WebSocket", ExistingWorkPolicy.KEEP, socketWork);
                    snackbar.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /*
        Show the home badge
     */
    BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setHomeBadge(true);
        }
    };

    /*
        Update all badges after a short delay.
     */
    BroadcastReceiver newEventBadge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits 500 ms before refreshing and moves the badge work onto the main thread. The
            // cache is redrawn first, then the server is asked again.
            Completable.complete()
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnCompleted(() -> {
                        fillCachedUnreadCountFetched();
                        getAllBadgesResult();
                    })
                    .subscribe();
        }
    };

    /*
        Update the circle badge
     */

    BroadcastReceiver newCircleBadge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*
                Do not change this badge when the Circle tab is selected.
             */

            if (bottomNavigationView != null && bottomNavigationView.getSelectedItemId() != R.id.circles) {
                boolean unreadCircleBadge = sharedPreferences.getBoolean("unreadCircleBadge", false);
                setCirclesBadge(unreadCircleBadge);
            }
        }
    };

    /*
        Refresh the friend request badge
     */

    BroadcastReceiver newFriendRequest = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches only the contact-request count; the other badges are redrawn from the
            // cache inside that call.
            getContactRequestsBadging();
        }
    };


    /**
     * Logs the user out only on an explicit verdict: a successful HTTP response with stat 0 and
     * valid_token other than 1. A failed request, another stat or a null body keeps the session.
     */
    public void validateMyApiToken() {
        String myId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        ValidateTokenReqBody params = new ValidateTokenReqBody(myId, loginToken);

        WebServices.getInstance().validateApiToken(params, new Callback<ValidateTokenResponse>() {
            @Override
            public void onResponse(Call<ValidateTokenResponse> call, Response<ValidateTokenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStat() == 0) {
                        if (response.body().getValid_token() != 1) {
                            // Preferences, all four repositories, the contacts observer, the media
                            // folder and the socket are cleared in that order before the screen
                            // changes.
                            sharedPreferences.edit().clear().apply();
                            contactsDataRepository.clear();
                            groupMembersDataRepository.clear();
                            groupDataRepository.clear();
                            messagesDataRepository.clear();
                            ((App) getApplication()).unregisterContactChangeHandler();
                            MediaDownloader.deleteMediaFolder(Environment.getExternalStoragePublicDirectory("KINETIC"), getApplicationContext());
                            if (WebSocketService.webSocketClient != null)
                                WebSocketService.webSocketClient.close();


                            // All activities in this affinity are finished before login starts, so
                            // back from login cannot return to this screen.
                            ActivityCompat.finishAffinity(WhiteLabelMainActivity.this); // clear stack
                            LoginActivity.start(WhiteLabelMainActivity.this);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateTokenResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshes the cached profile fields from the server. Nothing is written unless the HTTP call
     * succeeds and stat is 0.
     */
    private void fetchProfile() {
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");

        if (memberId == null) return;

        ProfileDetailsReqBody params = new ProfileDetailsReqBody(memberId, "0");

        System.out.println("#Editable = MainActivity.get profile 2 ");
        WebServices.getInstance().fetchProfileV2(params, loginToken, memberId, new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    // The body text and the fields below are only logged for tracing.
                    String jsonInString = String.valueOf(response.body());
                    System.out.println("#Editable = MainActivity.onResponse 2= " + jsonInString);
                    try {
                        System.out.println("#Editable = MainActivity.onResponse 2 name = " + response.body().getName());
                        System.out.println("#Editable = MainActivity.onResponse 2 editable = " + response.body().getId_editable());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (response != null) {
                        System.out.println("#Editable: WhiteLabelMainActivity.onResponse set the value to be " + (response.body().getId_editable() == 1));
                        if (response.body().getStat() == 0) {
                            // The profile image prefers a non-empty social media image over the
                            // uploaded one; isFavorAPPIDEditable becomes true only when
                            // id_editable is exactly 1.
                            sharedPreferences.edit()
                                    .putString("name", response.body().getName())
                                    .putString("phoneNumber", response.body().getPhoneno())
                                    .putString("email", response.body().getEmail())
                                    .putString("profile_id", response.body().getProfile_id())
                                    .putString("profileImage", (response.body().getSocial_media_profile_img() != null && !response.body().getSocial_media_profile_img().isEmpty()) ?
                                                    response.body().getSocial_media_profile_img() : response.body().getProfile_img_url())
                                    .putString("ecardUrl", response.body().getEcard_url())
                                    .putBoolean("isFavorAPPIDEditable", response.body().getId_editable() == 1)
                                    .putBoolean("profileSynced", true)
                                    .apply();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                // On failure the cached profile keeps its previous values.
                Log.d("error", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
}
