/*
 * Shows the chat list screen. Rows are built on an io thread from the local group, message and
 * contact repositories, then merged into the shared `data` list that ChatListAdapter draws,
 * ordered starred first and then newest first. Server work goes through the injected presenter,
 * and its callbacks update rows, the unread badge and the progress dialog. Local broadcasts keep
 * rows current as messages are sent, delivered, read, received, recalled or changed, and each
 * onResume rebuilds the list from the database. A long click starts a selection mode for batch
 * star, mute, block and delete, and a search panel filters chats and searches message text.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupData;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessageData;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.PhoneBookContactsObservor;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerChatsComponent;
import net.fenvizo.favorapp.di.module.ChatsModule;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.Messages;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.mvp.model.ValidateTokenReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenResponse;
import net.fenvizo.favorapp.mvp.presenter.ChatsPresenter;
import net.fenvizo.favorapp.mvp.view.ChatsContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.AccountsSetting;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryActivity;
import net.fenvizo.favorapp.ui.activity.GroupsListActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.NewGroupActivity;
import net.fenvizo.favorapp.ui.activity.SearchByFavorIDActivity;
import net.fenvizo.favorapp.ui.adapter.ChatListAdapter;
import net.fenvizo.favorapp.ui.adapter.SearchMessagesAdapter;
import net.fenvizo.favorapp.ui.interfaces.OnBackPressedListener;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.ui.model.ProfileInfo;
import net.fenvizo.favorapp.ui.model.SearchMessageListData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ChatsViewModel;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;
import net.fenvizo.favorapp.vm.GroupsViewModel;
import net.fenvizo.favorapp.websocket.WebSocketService;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view, the click listener of both adapters and a back-press handler.
 * Badge updates cast the host activity to MainActivity or WhiteLabelMainActivity depending on the
 * app flavor, so the fragment must live in one of those two.
 */
public class ChatsFragment extends BaseFragment implements ChatsContract.ChatsView,
        ChatListAdapter.ChatClickListener, OnBackPressedListener, SearchMessagesAdapter.MessageClickListener {

    public static boolean isRefreshRequested = false;
    @BindView(R.id.selectedViewMenu)
    protected ViewGroup selectedViewMenu;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.chatList)
    protected RecyclerView chatList;
    @BindView(R.id.delete)
    protected ImageView delete;
    @BindView(R.id.star)
    protected ImageView star;
    @BindView(R.id.block)
    protected ImageView block;
    @BindView(R.id.mute)
    protected ImageView mute;
    @BindView(R.id.threeDots)
    protected ImageView threeDots;
    @BindView(R.id.search)
    protected ImageView search;
    @BindView(R.id.customLogo)
    protected ImageView customLogo;
    @BindView(R.id.membersOnly)
    protected ImageView membersOnly;
    @BindView(R.id.searchBack)
    protected ImageView searchBack;
    @BindView(R.id.clear)
    protected ImageView clear;
    @BindView(R.id.accountSettings)
    protected ImageView accountSettings;
    @BindView(R.id.searchField)
    protected EditText searchField;
    @BindView(R.id.bottomSheet)
    protected ViewGroup bottomSheet;
    @BindView(R.id.chatFab)
    protected FabSpeedDial chatFab;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;
    @BindView(R.id.normalViewMenu)
    protected ViewGroup normalViewMenu;
    /**
     * Layer shown only while the bottom sheet menu is expanded. The sheet callback hides it again
     * when the sheet collapses or is hidden.
     */
    @BindView(R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;
    @BindView(R.id.nestedScrollView)
    protected NestedScrollView nestedScrollView;
    @BindView(R.id.searchView)
    protected ViewGroup searchView;
    @BindView(R.id.emptyView)
    protected ViewGroup emptyView;
    @BindView(R.id.messagesListSearchView)
    protected RecyclerView messagesListSearchView;
    @BindView(R.id.membershipBadge)
    protected TextView membership_badge;
    /**
     * Host activity captured in onAttach and used as the context throughout. onViewReady relies on
     * it already being set.
     */
    private Activity activity;
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * Handler bound to the looper of the thread that creates the fragment. It runs the delayed UI
     * steps: collapsing the sheet, re-showing the FAB and refreshing the adapter.
     */
    private final Handler handler = new Handler();
    private ChatsViewModel chatsViewModel;
    private GroupsViewModel groupsViewModel;
    /**
     * Kept apart from `handler` so the search debounce can cancel its own pending callbacks with
     * removeCallbacksAndMessages(null) without touching the others.
     */
    private final Handler searchHandler = new Handler();
    /**
     * Set to the number of groups in the last non-empty page read by loadOfflineData.
     */
    private int loadMoreSize = 0;
    /**
     * Page size passed to every database load. It has the same value as the permission request
     * code below, but the two are used independently.
     */
    private final static int LOAD_MORE_SIZE = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Rows shown by the chat list. This exact list instance is handed to ChatListAdapter, so each
     * change here needs a notify call. Broadcast handlers, presenter callbacks and loadOfflineData
     * all find rows in it by group id through getIndexToUpdate.
     */
    private final List<ChatListData> data = new ArrayList<>();
    /**
     * Message search results, shared with SearchMessagesAdapter. Cleared on each search text
     * change and when the search panel closes.
     */
    private final List<SearchMessageListData> messagesData = new ArrayList<>();
    /**
     * Receives a copy of all current rows each time the search panel opens.
     */
    private final ArrayList<ChatListData> fullDataList = new ArrayList<>();
    /**
     * Mirrors the bottom sheet state. hideBottomSheetFromOutSide acts only while this is true.
     */
    private boolean isBottomSheetMenuExpanded;
    /**
     * Batch counters shared by star and mute. totalSelectCount is the number of requests sent, and
     * starredItemCount counts callbacks, successes and failures alike. When the two are equal the
     * batch is done: for 3 selected chats, the third callback refreshes the list and hides the
     * dialog.
     */
    private int totalSelectCount = 0;
    private int starredItemCount = 0;
    private String memberId;
    /**
     * Offset for the next database page. loadOfflineData adds 20 for each non-empty page it reads,
     * and the bottom-of-scroll handler passes the value back in.
     */
    private int offset = 0;
    private ChatListAdapter adapter;
    /**
     * isLongClicked marks selection mode and isSearchStarted marks the open search panel.
     * onBackPressed leaves these two modes in that order.
     */
    private boolean isLongClicked = false, isSearchStarted;
    /**
     * Number of chats with unread messages in the page being loaded. It is written on the io
     * thread and passed to updateBadge on the main thread.
     */
    private int unreadChatWindowsCount;
    private ProgressDialog progressDialog;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Adapter positions currently selected. onChatClicked toggles them, onChatDeletedSuccessfully
     * removes rows at them, and leaving selection mode clears them.
     */
    private final List<Integer> positions = new ArrayList<>();
    /**
     * Paging token stored when the view was created. It is null only if no token was ever saved,
     * and that is the one case in which onMyPhoneContactsFetchedSuccessfully fetches the chat list
     * from the server.
     */
    private String lastToken;
    private int selectedPosition;
    private FragmentManager fm;
    private boolean isDeloitte = false, isFavorApp = false;
    /**
     * Last payloads handled by the new-message branch (status 4 or 6) and the badge branch (status
     * 12) of the receiver. They are used to skip a repeated delivery of the same server message.
     */
    private ChatListData _TempChatData, _TempChatData2;

    @Inject
    ChatsPresenter chatPresenter;
    @Inject
    ChatsViewModelFactory chatsViewModelFactory;
    @Inject
    GroupViewModelFactory groupViewModelFactory;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    @Inject
    Gson gson;
    @Inject
    MessagesDataRepository messagesDataRepository;
    /**
     * A second ContactsDataRepository handle. This one serves the contact lookups while rows are
     * built and is cleared when the API token is found invalid.
     */
    @Inject
    ContactsDataRepository localDataRepository;
    private SearchMessagesAdapter messagesAdapter;
    /**
     * Registered in onResume for "updateContacts" broadcasts. A contact change can alter names and
     * images, so the list is emptied and the first page is rebuilt from the database. Any failure
     * is only printed.
     */
    BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                data.clear();
                adapter.notifyDataSetChanged();
                loadOfflineData(LOAD_MORE_SIZE, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_chats;
    }

    /**
     * Creates the fragment with an empty arguments bundle. The fragment reads no arguments.
     */
    public static ChatsFragment newInstance() {
        ChatsFragment fragment = new ChatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the idle UI (no selection, no search), wires the toolbar and FAB actions, creates
     * the adapters and view models, and may start the contacts permission flow. Injected fields
     * and `activity` are used immediately.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);

        // Both app-type flags must be read before handleCustomLogoVisibility is called just below,
        // because it depends on them.
        isDeloitte = ((App) activity.getApplication()).isDeloitteApp();
        isFavorApp = ((App) activity.getApplication()).isFavorApp();

        handleCustomLogoVisibility(true);
        safeTouchLayout.setVisibility(View.GONE);
        normalViewMenu.setVisibility(View.VISIBLE);
        selectedViewMenu.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        threeDots.setVisibility(View.GONE);
        threeDots.setOnClickListener(v -> onMoreOptionClicked());

        search.setOnClickListener(v -> startSearchPanel());

        accountSettings.setOnClickListener(v -> startActivity(new Intent(getActivity(), AccountsSetting.class)));

        // Id of the signed-in member, or an empty string. It is compared with sender and recipient
        // ids to choose chat titles and which party a chat opens with.
        memberId = sharedPreferences.getString("memberId", "");

        setChatList();

        // Community event count written by onUnreadCountFetched. The badge is set only for a
        // positive count; otherwise it keeps its layout visibility.
        int communityEventCount = sharedPreferences.getInt("unreadPublicEventsCount", 0);
        if (communityEventCount > 0){
            membership_badge.setVisibility(View.VISIBLE);
            membership_badge.setText(String.valueOf(communityEventCount));
        }

        membersOnly.setOnClickListener(v -> {
            if (Helper.appFlavor().equals("favorapp")) {
                DiscoveryActivity.start(activity);
            } else {
                DiscoveryActivity.start(activity);
            }
        });

        // Passes the adapter's current selection to the confirmation dialog. Nothing is deleted
        // until the user confirms.
        delete.setOnClickListener(v -> onDeleteClicked(adapter.getSelected()));

        star.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(activity)) {
                onStarClicked();
            } else {
                MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
            }
        });

        block.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(activity)) {
                onBlockClicked();
            } else {
                MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
            }
        });

        // Toggles mute for each selected chat: a muted chat (1) is sent 0 and any other value is
        // sent 1. Group chats pass an empty recipient id. The row index is looked up by group id
        // so onChatMutedSuccessfully can update that row.
        mute.setOnClickListener(v -> {

            if (adapter.getSelected().size() > 0) {
                if (!NetworkUtil.isConnected(activity)) {
                    MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
                    return;
                }
                // The batch size is fixed before any request goes out, so the mute callbacks can
                // tell when the last one has arrived. For 2 selected chats, the dialog closes on
                // the second callback.
                totalSelectCount = adapter.getSelected().size();
                starredItemCount = 0;
                showProgressDialog();

                for (int i = 0; i < adapter.getSelected().size(); i++) {
                    if (adapter.getSelected().get(i).is_group() == 1) {
                        muteChat(adapter.getSelected().get(i).getGroupId(), "",
                                (adapter.getSelected().get(i).getMuted() == 1) ? 0 : 1,
                                getIndexToUpdate(adapter.getSelected().get(i).getGroupId()));
                    } else {
                        muteChat(adapter.getSelected().get(i).getGroupId(), adapter.getSelected().get(i).getRecptId(),
                                (adapter.getSelected().get(i).getMuted() == 1) ? 0 : 1,
                                getIndexToUpdate(adapter.getSelected().get(i).getGroupId()));
                    }
                }
            }

        });

        back.setOnClickListener(v -> onBackPressed());

        title.setText(getString(R.string.chats));

        // Created once per view and reused by showProgressDialog for every batch operation.
        progressDialog = ProgressDialog.newInstance(getString(R.string.string_please_wait));

        // fm is needed by showProgressDialog, so no batch action can run before this assignment.
        fm = getActivity().getSupportFragmentManager();

        // Until contactsSynced is stored as true, every view creation runs the contacts permission
        // flow, which may also load the first page and fetch contacts.
        if (!sharedPreferences.getBoolean("contactsSynced", false))
            setReadContactsPermission();

        // Both view models are scoped to this fragment and built by the injected factories. They
        // back the local mute and star updates and the unread counts.
        groupsViewModel = new ViewModelProvider(this, groupViewModelFactory).get(GroupsViewModel.class);
        chatsViewModel = new ViewModelProvider(this, chatsViewModelFactory).get(ChatsViewModel.class);

        lastToken = sharedPreferences.getString("token", null);

        // Maps each speed-dial item to the screen it opens. An unknown item id returns false, so
        // the menu treats it as unhandled.
        chatFab.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_new_group:
                        NewGroupActivity.start(activity, true);
                        return true;
                    case R.id.action_new_chat_request:
                        SearchByFavorIDActivity.start(activity);
                        return true;
                    case R.id.action_group_contact:
                        GroupsListActivity.start(activity);
                        return true;
                    case R.id.action_individual_contact:
                        IndividualContactsActivity.start(activity);
                        return true;
                }
                return false;
            }
        });

        // The update check runs only when online. A positive result arrives through
        // onAppUpdateResult, which shows the update dialog.
        if (NetworkUtil.isConnected(activity)) {
            chatPresenter.checkForAppUpdate();
        }
    }

    /**
     * Applies one blue tint to every toolbar action button. onChatClicked calls it each time the
     * selection menu changes.
     */
    private void setupBackgroundTint() {
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorBlue_90));
        search.setBackgroundTintList(colorStateList);
        membersOnly.setBackgroundTintList(colorStateList);
        accountSettings.setBackgroundTintList(colorStateList);
        delete.setBackgroundTintList(colorStateList);
        star.setBackgroundTintList(colorStateList);
        mute.setBackgroundTintList(colorStateList);
    }

    /**
     * The logo can show only when one of the two app-type flags is set, and then isVisible
     * decides. For example, with both flags false the logo is GONE even when isVisible is true.
     */
    private void handleCustomLogoVisibility(boolean isVisible) {
        if (customLogo != null) {
            customLogo.setVisibility(isDeloitte || isFavorApp ? isVisible ? View.VISIBLE : View.GONE : View.GONE);
        }
    }

    /**
     * Adds the dialog fragment with commitAllowingStateLoss, so it can still be shown after the
     * activity has saved its state. Requires `fm` from onViewReady.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(progressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * An IllegalStateException from dismiss is swallowed, so closing the dialog when it cannot be
     * dismissed has no effect.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Hides the FAB in landscape and shows it in other orientations. It reads the current
     * resources configuration rather than newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            chatFab.hide();
        else
            chatFab.show();
    }

    /**
     * Derives the orientation from display width and height, with equal sides giving
     * ORIENTATION_SQUARE. For example, 1080 by 2340 gives portrait and 2340 by 1080 gives
     * landscape.
     */
    public int getScreenOrientation() {
        Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
        int orientation;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        return orientation;
    }

    /**
     * Opens the bottom sheet menu and installs a callback that keeps the FAB, the touch layer and
     * isBottomSheetMenuExpanded in step with the sheet. A hidden sheet is set back to collapsed so
     * it can be opened again. Each menu entry only collapses the sheet. The callback is replaced
     * each time the menu opens.
     */
    private void onMoreOptionClicked() {
        safeTouchLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        safeTouchLayout.setVisibility(View.GONE);
                        isBottomSheetMenuExpanded = false;
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        isBottomSheetMenuExpanded = true;
                        safeTouchLayout.setVisibility(View.VISIBLE);
                        chatFab.hide();
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isBottomSheetMenuExpanded = false;
                        safeTouchLayout.setVisibility(View.GONE);
                        chatFab.show();
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }
        });

        TextView confidentialContacts = bottomSheet.findViewById(R.id.confidentialContacts);
        confidentialContacts.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        TextView socialChatRequest = bottomSheet.findViewById(R.id.socialChatRequest);
        socialChatRequest.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        TextView addContact = bottomSheet.findViewById(R.id.addContact);
        addContact.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Sends one star toggle per selected chat: a starred chat (1) is sent 0 and any other value is
     * sent 1. Groups are identified by group id with type 1, and one-to-one chats by server uuid
     * with type 0. The row index is found by group id in both cases.
     */
    private void onStarClicked() {
        totalSelectCount = 0;
        starredItemCount = 0;

        if (adapter.getSelected().size() > 0) {
            showProgressDialog();
            totalSelectCount = adapter.getSelected().size();

            for (int i = 0; i < adapter.getSelected().size(); i++) {
                if (adapter.getSelected().get(i).is_group() == 1) {
                    chatPresenter.starChat(memberId, adapter.getSelected().get(i).getGroupId(), 1,
                            (adapter.getSelected().get(i).getStarred() == 1) ? 0 : 1, getIndexToUpdate(adapter.getSelected().get(i).getGroupId()));
                } else {
                    chatPresenter.starChat(memberId, adapter.getSelected().get(i).getSvruuid(), 0,
                            (adapter.getSelected().get(i).getStarred() == 1) ? 0 : 1, getIndexToUpdate(adapter.getSelected().get(i).getGroupId()));
                }
            }
        }
    }

    /**
     * Sends a block toggle only for one-to-one chats: a blocked chat (1) is sent 0 and any other
     * value is sent 1. Group chats in the selection get no request.
     */
    private void onBlockClicked() {
        if (adapter.getSelected().size() > 0) {

            showProgressDialog();
            totalSelectCount = adapter.getSelected().size();

            for (int i = 0; i < adapter.getSelected().size(); i++) {
                if (adapter.getSelected().get(i).is_group() != 1) {
                    chatPresenter.blockChat(memberId, adapter.getSelected().get(i).getGroupId(),
                            adapter.getSelected().get(i).getRecptId(),
                            (adapter.getSelected().get(i).get_blocked() == 1) ? 0 : 1);

                }
            }

        }
    }

    /**
     * Broadcasts an "UpdateStatus" intent with status 10 so the receiver's block case, and any
     * other listener, stores the inverse of blockedState. The selected rows are also updated
     * directly. For example, blockedState 1 stores 0 and any other value stores 1.
     */
    @Override
    public void onChatBlockedSuccessfully(String groupId, int blockedState) {
        hideProgressDialog();

        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        Intent chatListUiChanged = new Intent("UpdateStatus");
        chatListUiChanged.putExtra("status", 10);
        chatListUiChanged.putExtra("groupId", groupId);
        chatListUiChanged.putExtra("block", blockedState == 1 ? 0 : 1);
        localBroadcastManager.sendBroadcast(chatListUiChanged);

        if (blockedState == 1) {
            block.setImageResource(R.drawable.ic_blocked_24dp);
        } else {
            block.setImageResource(R.drawable.ic_blocked_24dp);
        }

        // Applies the new block flag to every selected row, not just the one named by groupId.
        // notifyDataSetChanged then redraws them.
        for (int i = 0; i < adapter.getSelected().size(); i++)
            adapter.getSelected().get(i).set_blocked(blockedState == 1 ? 0 : 1);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChatBlockFailure(String errorMsg) {
        hideProgressDialog();
        MessageUtils.showToastMessage(requireContext(), errorMsg);
    }

    /**
     * Asks for confirmation before deleting the given chats. The presenter's callbacks remove the
     * rows and adjust the badge.
     */
    private void onDeleteClicked(final List<ChatListData> data) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_delete_chats);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);

        // Builds the title from the delete label, the count, the chat label, a plural suffix and "
        // ?". The suffix is added only for more than one chat, so a count of 1 gets none.
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.delete));
        dialogTitle.append(" ");
        dialogTitle.append(String.valueOf(data.size()));
        dialogTitle.append(" ");
        dialogTitle.append(getString(R.string.chat));
        dialogTitle.append((data.size() > 1) ? getResources().getString(R.string.text_plural) : "");
        dialogTitle.append(" ?");

        TextView yes = dialog.findViewById(R.id.yes);
        // Without a connection a toast is shown and the dialog stays open. An empty list closes
        // the dialog without any request.
        yes.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(activity)) {
                if (data.size() > 0) {
                    chatPresenter.deleteChat(data);
                }
                dialog.dismiss();
            } else {
                MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
            }
        });

        TextView no = dialog.findViewById(R.id.no);
        no.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Meant to receive touch events from outside the fragment. While the sheet is expanded, a
     * touch outside its on-screen rectangle collapses it after 100 ms, and touches inside are
     * ignored.
     */
    public void hideBottomSheetFromOutSide(MotionEvent event) {
        if (isBottomSheetMenuExpanded) {

            Rect outRect = new Rect();
            bottomSheet.getGlobalVisibleRect(outRect);

            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 100);
            }

        }
    }

    /**
     * Checks the connection for each chat before the request. When offline, no callback arrives,
     * so the batch counter cannot reach totalSelectCount.
     */
    private void muteChat(String groupId, String recipientId, int muteStatus, int index) {
        if (NetworkUtil.isConnected(activity)) {
            chatPresenter.muteChat(memberId, groupId, recipientId, muteStatus, index);
        } else {
            MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
        }
    }

    /**
     * Unwinds one level per press: it leaves selection mode first, then closes search, and only
     * otherwise finishes the activity. The null checks allow calls after the views are gone, as
     * from onChatMuteFailure.
     */
    @Override
    public void onBackPressed() {
        if (isLongClicked) {
            isLongClicked = false;
            positions.clear();
            adapter.setIsLongClicked(false);
            adapter.clearSelection();
            if (normalViewMenu != null) normalViewMenu.setVisibility(View.VISIBLE);
            if (title != null) title.setVisibility(View.VISIBLE);
            handleCustomLogoVisibility(true);
            if (selectedViewMenu != null) selectedViewMenu.setVisibility(View.GONE);
            if (back != null) back.setVisibility(View.GONE);
        } else if (isSearchStarted) {
            onSearchBackClick();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Builds one page of rows from the database on an io thread and merges them into `data` on the
     * main thread. A row with the same group id is replaced in place, and other rows are appended.
     * The list is re-sorted and redrawn only if it changed, and the unread-chat badge is always
     * refreshed from this page's count.
     */
    @SuppressLint("CheckResult")
    private void loadOfflineData(final int limit, final int offSet) {
        showProgress();

        // The snapshot is taken before the load so the merged result can be compared with it.
        List<ChatListData> oldChatData = new ArrayList<>(data);
        // Reset here and again inside the callable, so the badge reflects only the page just read.
        unreadChatWindowsCount = 0;
        Observable<List<ChatListData>> observable = Observable
                .fromCallable(() -> {
                    List<ChatListData> loaded = new ArrayList<>();
                    // limit and offSet are passed straight to the repository query. This size is
                    // printed before the null check that follows.
                    List<GroupData> groups = groupDataRepository.getAllGroups(limit, offSet);
                    System.out.println("#Chats: ChatsFragment.loadOfflineData count = " + groups.size());
                    if (groups != null && !groups.isEmpty()) {
                        unreadChatWindowsCount = 0;
                        // Each non-empty page moves the shared offset forward by 20, whatever the
                        // limit was. The next bottom-of-scroll load starts from there.
                        offset += 20;
                        // Per-page cache of contacts by member id, so repeated senders and
                        // recipients are read from the repository once. An id whose lookup
                        // returned null is stored as null and looked up again the next time.
                        Map<String, ContactsEntity> userData = new LinkedHashMap<>();
                        loadMoreSize = groups.size();
                        for (GroupData group : groups) {
                            ProfileInfo msgSenderInfo = null, msgRecipientInfo = null;
                            // Only the group's last message is read. A group without messages goes
                            // to the placeholder branch at the end of the loop.
                            MessageData chat = messagesDataRepository.getLastMessage(group.getGroup_id());

                            if (chat != null) {
                                System.out.println("#Chats: message not null");

                                ContactsEntity sender;
                                String mbrid = "";
                                String rcptId = "";
                                String senderName = "";
                                String recipientName = "";
                                String senderProfileImg = "";
                                String recipientProfileImg = "";
                                ProfileInfo sender_profile_info = null, rcpt_profile_info = null;

                                sender = userData.get(chat.getSender_id());
                                if (sender == null) {
                                    sender = localDataRepository.getUserDetailsById(chat.getSender_id());
                                    userData.put(chat.getSender_id(), sender);
                                }

                                // an unknown sender leaves the sender info empty
                                if (sender != null) {
                                    mbrid = sender.memberId;
                                    senderName = Helper.getUserName(sender);
                                    senderProfileImg = sender.thumbUrl;

                                    sender_profile_info = new ProfileInfo(sender.memberId, sender.phoneNumber, senderName == null ? "" : senderName,
                                            sender.profileId != null ? sender.profileId : "", sender.thumbUrl, sender.imageUrl);
                                    msgSenderInfo = sender_profile_info;
                                }

                                ContactsEntity recipient;

                                // The recipient info follows the same rule as the sender info. If
                                // the recipient is unknown, msgRecipientInfo stays empty.
                                recipient = userData.get(chat.getRcpt_id());
                                if (recipient == null) {
                                    recipient = localDataRepository.getUserDetailsById(chat.getRcpt_id());
                                    userData.put(chat.getRcpt_id(), recipient);
                                }

                                if (recipient != null) {
                                    rcptId = recipient.memberId;
                                    // A stored alias for the recipient is written onto the contact
                                    // before its display name is computed, so Helper.getUserName
                                    // can use it.
                                    if (Constants.aliasList.containsKey(rcptId)) {
                                        final String receiverAlias = Constants.aliasList.get(rcptId);
                                        recipient.aliasName = receiverAlias;
                                    }
                                    recipientName = Helper.getUserName(recipient);
                                    recipientProfileImg = recipient.imageUrl;

                                    rcpt_profile_info = new ProfileInfo(recipient.memberId, recipient.phoneNumber, recipientName,
                                            recipient.profileId != null ? recipient.profileId : "", recipient.thumbUrl, recipient.imageUrl);
                                    msgRecipientInfo = rcpt_profile_info;
                                }

                                // Group info is built for every chat. For group chats it supplies
                                // the image, and for every row it is the ProfileInfo passed to the
                                // adapter.
                                GroupInfo profileInfo = new GroupInfo(group.getGroup_id(), group.getTitle(), group.getImage_url(), group.getThumb_url(), "", "");

                                // The recipient's full image is the default. The branches below
                                // replace it for group chats and for one-to-one chats where the
                                // last sender decides the image.
                                String chatImage = recipientProfileImg;
                                String lastSenderName = "";
                                String chatTitle;

                                if (group.is_group() == 1) {
                                    chatTitle = group.getTitle();
                                    chatImage = profileInfo.get_group_img_url();
                                    lastSenderName = senderName;
                                } else if (mbrid != null && mbrid.isEmpty()) {
                                    chatTitle = recipientName;
                                } else if (mbrid != null && mbrid.equals(memberId)) {
                                    chatTitle = recipientName;
                                    chatImage = group.getThumb_url();
                                } else {
                                    chatTitle = senderName;
                                    chatImage = senderProfileImg;
                                }

                                String msgText = chat.getMessage_text();
                                // A message with a positive secret expiry gets an empty preview
                                // text, so its content never reaches the list.
                                if (chat.getSecret_expiry() > 0) {
                                    msgText = "";
                                }
                                // Turns type, text and sender into the preview string.
                                // lastSenderName is empty except in group chats.
                                String last_msg = Helper.processLastMessage(activity, memberId,
                                        chat.getMessage_type(), msgText, mbrid, group.is_group() == 1, lastSenderName);

                                // A row is built when the sender and recipient ids differ. When
                                // they are equal, a row is built only if both are empty and the
                                // view model and group id exist; otherwise the group is skipped
                                // and only logged.
                                if (!mbrid.equals(rcptId) || (mbrid.isEmpty() && rcptId != null && rcptId.isEmpty() &&
                                        chatsViewModel != null && group.getGroup_id() != null)) {
                                    System.out.println("#Chats: message all data found");
                                    try {
                                        // A chat counts toward the unread-chat badge when it has
                                        // at least one unread message, however many it has.
                                        int unreadCount = chatsViewModel.getUnreadMessagesCount(group.getGroup_id(), memberId);

                                        if (unreadCount > 0) {
                                            unreadChatWindowsCount++;
                                        }

                                        // A title that is blank after trimming falls back to the
                                        // sender's display name when the sender is known.
                                        ChatListData chatListData = new ChatListData(group.getGroup_id(), group.getSvrUUid(),
                                                group.getRcpt_id(), chatTitle.trim().isEmpty() && sender != null ? sender.displayName : chatTitle,
                                                chatImage, group.is_group(), profileInfo, last_msg, msgSenderInfo,
                                                msgRecipientInfo, chat.getReply_to(), chat.is_sent(), chat.is_recalled(),
                                                chat.is_delivered(), group.is_muted(), group.is_favourite(), group.is_blocked(),
                                                chat.getI_read(), chat.is_read_by_group(), chat.getSecret_expiry(), chat.is_modified(),
                                                chat.getMessage_type(), chat.getSent_time(), 1,
                                                unreadCount, DateUtils.formatDateForChat(activity, new Date(chat.getSent_time())), mbrid);
                                        loaded.add(chatListData);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    System.out.println("#Chats: message we have missed data");
                                }
                            } else {
                                // A group without messages still gets a row with an empty preview
                                // and zero send time, so the time sort places it after every dated
                                // chat.
                                GroupInfo profileInfo = new GroupInfo(group.getGroup_id(), group.getTitle(), group.getImage_url(),
                                        group.getThumb_url(), "", "");

                                ChatListData chatListData = new ChatListData(group.getGroup_id(), group.getSvrUUid(),
                                        group.getRcpt_id(), group.getTitle(), profileInfo.get_group_img_url(), group.is_group(),
                                        profileInfo, "", msgSenderInfo, msgRecipientInfo, "",
                                        0, 0, 0, group.is_muted(), group.is_favourite(), group.is_blocked(), 0L,
                                        0, 0L, 0, 16, 0L, 1, 0, "", "");

                                loaded.add(chatListData);
                            }
                        }
                    }
                    return loaded;
                });

        // The load runs on an io thread and the result is handled on the main thread. The value
        // emitted is the list of loaded rows, which is merged into `data` here.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newChatData -> {
            System.out.println("#Chats: observe result = " + newChatData.size());
            for (ChatListData chatListData : newChatData) {
                // Rows are matched by group id. A match replaces the existing row at the same
                // position, and a new group is appended unless an equal row is already in the
                // list.
                updateIndex = getIndexToUpdate(chatListData.getGroupId());
                if (updateIndex > -1 && data.size() > 0) {
                    data.set(updateIndex, chatListData);
                } else {
                    if (!data.contains(chatListData))
                        data.add(chatListData);
                    updateIndex = 0;
                }
            }
            try {
                // Both sorts run only when the merged list differs from the snapshot, as judged by
                // List.equals on the rows. Collections.sort is stable, so sorting newest-first and
                // then by starred gives starred chats first, each block newest-first. Example: A
                // (unstarred, t=9), B (starred, t=3), C (starred, t=7) ends as C, B, A.
                if (!data.equals(oldChatData)) {
                    Collections.sort(data, (entry1, entry2) -> {
                        try {
                            return Long.compare(entry2.getMsg_sent(), entry1.getMsg_sent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    });

                    Collections.sort(data, (o1, o2) -> {
                        try {
                            return Integer.compare(o2.getStarred(), o1.getStarred());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    });
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not the list changed, so the badge always matches the last page
                // read.
                updateBadge(unreadChatWindowsCount);
            } catch (Exception ignored) {
            }

            hideProgress();
        });
    }

    /**
     * Stores the count under "badgeCount", which other methods read back and decrement. After 250
     * ms, on the main thread, the host activity is told to refresh its badge. The cast follows the
     * app flavor.
     */
    private void updateBadge(int badgeCount) {
        sharedPreferences.edit()
                .putInt("badgeCount", badgeCount)
                .apply();
        Completable.complete()
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> {
                    if (Helper.appFlavor().equals("favorapp")) {
                        ((MainActivity) activity).UpdateBadgeCount();
                    } else {
                        ((WhiteLabelMainActivity) activity).UpdateBadgeCount();
                    }
                })
                .subscribe();
    }

    /**
     * Both adapters receive the fragment's own lists, so later changes to `data` and
     * `messagesData` show up once the adapters are notified.
     */
    private void setChatList() {
        RecyclerViewConfiguration.configureRecyclerView(chatList, activity);
        chatList.setMotionEventSplittingEnabled(false);

        adapter = new ChatListAdapter(activity, data, this, memberId, false,
                contactsDataRepository);
        chatList.setAdapter(adapter);
        // Also installs the bottom-of-scroll paging, which calls loadOfflineData with the current
        // offset.
        hideFabOnScroll();
        RecyclerViewConfiguration.configureRecyclerView(messagesListSearchView, activity);
        messagesAdapter = new SearchMessagesAdapter(activity, messagesData, this, memberId,
                contactsDataRepository);
        messagesListSearchView.setAdapter(messagesAdapter);
    }

    /**
     * Switches the toolbar to the search field, hides the FAB and shows the keyboard. The chat
     * filter and message search are then driven by the text watcher added here.
     */
    private void startSearchPanel() {
        isSearchStarted = true;
        fullDataList.addAll(data);
        normalViewMenu.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        handleCustomLogoVisibility(false);
        searchView.setVisibility(View.VISIBLE);
        messagesListSearchView.setVisibility(View.VISIBLE);
        chatFab.setVisibility(View.GONE);
        searchField.requestFocus();
        Helper.showKeyboard(activity, searchField);
        searchBack.setOnClickListener(v -> onSearchBackClick());
        clear.setOnClickListener(v -> searchField.getText().clear());

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
                // Debounce: each edit cancels the pending search and clears old message results.
                // Only the search scheduled 500 ms after the last edit runs.
                searchHandler.removeCallbacksAndMessages(null);
                messagesData.clear();
                searchHandler.postDelayed(() -> {

                    // The chat list filter runs for every text, including an empty one.
                    adapter.getFilter().filter(editable.toString());

                    // Message text search starts at two characters. The text is wrapped in % on
                    // both sides for the repository query, so "ab" becomes "%ab%". The query runs
                    // on an io thread.
                    if (editable.length() > 1) {
                        Observable.fromCallable(() -> {
                            String search = "%" + editable.toString() + "%";
                            return messagesDataRepository.getMessageBySearchQuery(search);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(messageEntities -> {
                                    // Counts unread messages cumulatively in result order, and
                                    // each row receives the running total. Example: unread, read,
                                    // unread gives counters 1, 1, 2.
                                    int msgCounter = 0;
                                    for (MessageEntity chat : messageEntities) {
                                        // A new map is made for each message, so the group is read
                                        // from the repository once per result. A message whose
                                        // group is not found is left out.
                                        Map<String, GroupEntity> groupData = new LinkedHashMap<>();
                                        GroupEntity group = groupData.get(chat.groupId);
                                        if (group == null) {
                                            group = groupDataRepository.getGroupById(chat.groupId);
                                            groupData.put(chat.groupId, group);
                                        }

                                        if (group != null) {
                                            if (chat.iRead == 0) {
                                                msgCounter++;
                                            }
                                            messagesData.add(new SearchMessageListData(chat.localMessageId, chat.groupId, chat.senderId,
                                                    chat.rcptId, group.title, group.isGroup, chat.messageText,
                                                    chat.isSent, chat.isRecalled, chat.isDelivered, chat.iRead, chat.isReadByGroup, chat.sentTime, msgCounter));
                                        }
                                    }

                                    // The result list is shown only when at least one message
                                    // matched. The message adapter is also filtered with the same
                                    // text.
                                    if (messagesData.size() > 0) {
                                        messagesAdapter.getFilter().filter(editable.toString());
                                        if (messagesListSearchView != null) {
                                            messagesListSearchView.setVisibility(View.VISIBLE);
                                        }
                                        messagesAdapter.notifyDataSetChanged();
                                    } else {
                                        if (messagesListSearchView != null) {
                                            messagesListSearchView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }, 500);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Adds scroll-driven paging and FAB hiding to the scroll view that holds the list.
     */
    private void hideFabOnScroll() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when scrollY equals the child's height minus the view's
            // height. For example, with a 3000 px child in a 1200 px view, reaching 1800 loads the
            // next page from the current offset.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                loadOfflineData(LOAD_MORE_SIZE, offset);
            }
            int orientation = getActivity().getResources().getConfiguration().orientation;
            // In portrait, scrolling hides the FAB and shows it again after 3 seconds unless
            // search is open. At the top it is shown at once. Landscape leaves the FAB as
            // onConfigurationChanged set it.
            if (scrollY > 0 || (scrollY < 0 && chatFab.isShown())) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    chatFab.hide();
                    if (!isSearchStarted) {
                        handler.postDelayed(() -> {
                            if (chatFab != null)
                                chatFab.show();
                        }, 3000);
                    }
                }
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT && !isSearchStarted)
                    chatFab.show();
            }
        });
    }

    /**
     * Restores the normal toolbar, clears message results, drops the chat filter and empties the
     * field. The null checks allow calls when views are gone.
     */
    private void onSearchBackClick() {
        isSearchStarted = false;
        if (normalViewMenu != null) normalViewMenu.setVisibility(View.VISIBLE);
        if (title != null) title.setVisibility(View.VISIBLE);
        handleCustomLogoVisibility(true);
        if (searchView != null) searchView.setVisibility(View.GONE);
        if (messagesListSearchView != null) messagesListSearchView.setVisibility(View.GONE);
        if (chatFab != null) chatFab.setVisibility(View.VISIBLE);
        messagesData.clear();
        adapter.clearFiltered();
        adapter.notifyDataSetChanged();
        if (searchField != null) {
            if (searchField.getText() != null) {
                searchField.getText().clear();
                searchField.clearFocus();
                Helper.hideKeyboard(activity, searchField);
            }
        }
    }

    /**
     * Asks the presenter for the server chat list only when online. When offline nothing is
     * requested and no callback follows.
     */
    private void loadChats(int count, String token) {
        if (NetworkUtil.isConnected(activity)) {
            chatPresenter.fetchChatList(memberId, count, token);
        }
    }

    /**
     * The server list is fetched, with 200 items and an empty token, only when no paging token was
     * stored at view creation.
     */
    @Override
    public void onMyPhoneContactsFetchedSuccessfully() {
        if (lastToken == null) {
            loadChats(200, "");
        }
    }

    @Override
    public void onPhoneContactsFetchedSuccessfully(String token) {

    }

    @Override
    public void onPhoneContactsFailure(String errorMsg) {

    }

    @Override
    public void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * The fetched list is not used directly. After 800 ms the first page is rebuilt from the
     * database on the main thread, and the stored token becomes "endOfList", so later views skip
     * the server fetch.
     */
    @Override
    public void onChatsListFetchedSuccessfully(List<Messages> chatList, String nextToken, boolean isMoreDataAvailable) {
        Completable.complete()
                .delay(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> {
                    loadOfflineData(LOAD_MORE_SIZE, 0);
                })
                .subscribe();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        sharedPreferences.edit().putString("token", "endOfList").apply();
    }

    /**
     * Shows the error and reveals the empty view. The list keeps whatever rows it had.
     */
    @Override
    public void onChatsListFetchFailure(final String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageClicked(int position, List<SearchMessageListData> data) {
        if (data.get(position).is_group() == 1) {
            ChatMessagesActivity.start(activity, data.get(position).getGroupId(), data.get(position).getGroupId(),
                    true, true, data.get(position).getLocalMessageId());
        } else {
            ChatMessagesActivity.start(activity, "", data.get(position).getRecptId().equals(memberId)
                            ? data.get(position).getSenderId() : data.get(position).getRecptId(), false,
                    true, data.get(position).getLocalMessageId());
        }
    }

    /**
     * With isClicked true, the tap toggles a row in selection mode, and dataCount (the number
     * selected) decides the menu. With it false, the tap opens the chat and clears its unread
     * badge contribution.
     */
    @Override
    public void onChatClicked(int position, boolean isClicked, int dataCount,
                              List<ChatListData> ul) {
        if (isClicked) {
            // The Integer cast makes remove drop the value instead of the element at that index.
            // Example: positions [3, 7] and a tap on 3 leave [7].
            if (!positions.contains(position))
                positions.add(position);
            else
                positions.remove((Integer) position);
            // Nothing is left selected, so the normal toolbar returns, although isLongClicked
            // keeps its value until onBackPressed or onResume.
            if (dataCount == 0) {
                positions.clear();
                normalViewMenu.setVisibility(View.VISIBLE);
                selectedViewMenu.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                handleCustomLogoVisibility(true);
                block.setVisibility(View.GONE);
            } else if (dataCount == 1) {
                if (positions.size() > 0)
                    selectedPosition = positions.get(0);
                star.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                mute.setVisibility(View.VISIBLE);

                if (adapter.getSelected().size() > 0 && adapter.getSelected().get(0).getMuted() == 1) {
                    mute.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_mute_black_24dp));
                } else {
                    mute.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute_black_24dp));
                }

                if (adapter.getSelected().size() > 0 && adapter.getSelected().get(0).getStarred() == 1) {
                    star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_blue_24dp));
                } else {
                    star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_black_24dp));
                }

                if (adapter.getSelected().size() > 0 && adapter.getSelected().get(0).is_group() != 1) {
                    block.setVisibility(View.VISIBLE);
                    if (adapter.getSelected().get(0).getBlocked() == 1) {
                        block.setImageResource(R.drawable.ic_blocked_24dp);
                        block.setOnLongClickListener(view -> {
                            Toast.makeText(activity, R.string.resumeIncomingMessages, Toast.LENGTH_SHORT).show();
                            return false;
                        });
                    } else {
                        block.setImageResource(R.drawable.ic_blocked_24dp);
                        block.setOnLongClickListener(view -> {
                            Toast.makeText(activity, R.string.suspend_incoming_messages, Toast.LENGTH_SHORT).show();
                            return false;
                        });
                    }
                } else {
                    block.setVisibility(View.GONE);
                }

                setupBackgroundTint();
            } else {
                delete.setVisibility(View.VISIBLE);
                block.setVisibility(View.GONE);
            }
            setupBackgroundTint();
        } else {
            try {
                if (ul.get(position).is_group() == 1) {
                    GroupInfo groupInfo = ul.get(position).getProfileInfo();

                    if (groupInfo != null) {
                        String _groupId = groupInfo.getGroupid();
                        ChatMessagesActivity.start(activity, _groupId, _groupId, true, true, false, 0, 0);
                    }
                } else {
                    ProfileInfo profileInfo;

                    profileInfo = ul.get(position).getSender_profile_info();
                    if (ul.get(position).getRecptId().equals(memberId)) {
                        if (profileInfo != null)
                            ChatMessagesActivity.start(activity, "", profileInfo.getMbrid(), false, true, false, 0, 0);
                    } else {
                        ChatMessagesActivity.start(activity, "", ul.get(position).getRecptId(), false, true, false, 0, 0);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (activity != null && e.getMessage() != null)
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Opening a chat that has unread messages lowers the stored badge by one and zeroes
            // the row's count. The redraw is posted 50 ms later. Example: badge 4 becomes 3.
            // Without unread messages the badge is re-sent unchanged.
            try {
                positions.clear();
                int unreadWindows = sharedPreferences.getInt("badgeCount", 0);
                if (ul.get(position).getUnreadMessagesCount() > 0) {
                    unreadWindows -= 1;
                    updateBadge(unreadWindows);
                    data.get(position).set_unreadMessagesCount(0);
                    data.set(position, data.get(position));
                    handler.postDelayed(() -> adapter.notifyDataSetChanged(), 50);
                } else {
                    updateBadge(unreadWindows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setupBackgroundTint();
            } catch (Exception e) {
                e.printStackTrace();
                if (activity != null && e.getMessage() != null)
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts selection mode and closes search first, so selection works on the full list. A
     * position that is already selected leaves everything as it is.
     */
    @Override
    public void onLongClicked(int position) {

        if (isSearchStarted) {
            onSearchBackClick();
        }

        if (positions.contains(position)) {
            return;
        }

        selectedPosition = position;
        isLongClicked = true;
        adapter.setIsLongClicked(true);

        normalViewMenu.setVisibility(View.GONE);
        selectedViewMenu.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        handleCustomLogoVisibility(false);
    }

    /**
     * Stores the inverse of muteState, so 1 stores 0 and any other value stores 1, both in the
     * group view model and in the row at index. The list is redrawn and the dialog closed only
     * when the whole batch has answered.
     */
    @Override
    public void onChatMutedSuccessfully(String groupId, int muteState, int index) {
        starredItemCount++;

        groupsViewModel.updateGroupMuteStatus(groupId, (muteState == 1) ? 0 : 1);
        ChatListData chatListData = data.get(index);
        chatListData.set_muted((muteState == 1) ? 0 : 1);
        data.set(index, chatListData);

        if (starredItemCount == totalSelectCount) {
            adapter.notifyDataSetChanged();
            hideProgressDialog();
        }
    }

    /**
     * A failure still counts toward the batch. When the batch is done, the normal toolbar is
     * restored and selection mode is left.
     */
    @Override
    public void onChatMuteFailure(final String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
        starredItemCount++;

        if (starredItemCount == totalSelectCount) {
            normalViewMenu.setVisibility(View.VISIBLE);
            selectedViewMenu.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            handleCustomLogoVisibility(true);
            onBackPressed();
            hideProgressDialog();
        }
    }

    /**
     * Removes the selected rows and lowers the chats badge by one for each removed row that had
     * unread messages. It then leaves selection mode.
     */
    @Override
    public void onChatDeletedSuccessfully() {

        int unreadWindows = sharedPreferences.getInt("badgeCount", 0);
        // Ascending sort followed by reverse gives descending positions. Removing the highest
        // index first keeps the lower ones valid: for [2, 5], row 5 goes first and then row 2.
        Collections.sort(positions, (t1, t2) -> {
            try {
                return Integer.compare(t1, t2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });

        Collections.reverse(positions);

        // The badge drops by one for every removed chat that had unread messages.
        for (int position : positions) {
            // The bounds checks skip any position that no longer exists in `data`.
            if (position < data.size() && data.get(position).getUnreadMessagesCount() > 0)
                unreadWindows -= 1;
            if (data.size() > 0 && position < data.size()) {
                data.remove(data.get(position));
                adapter.notifyItemRemoved(position);
            }
        }

        // The badge is set on the host activity directly, without writing "badgeCount" to the
        // preferences.
        if (Helper.appFlavor().equals("favorapp")) {
            ((MainActivity) activity).setChatsBadge(unreadWindows);
        } else {
            ((WhiteLabelMainActivity) activity).setChatsBadge(unreadWindows);
        }
        onBackPressed();
    }

    @Override
    public void onChatDeleteFailure(final String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
    }

    /**
     * Updates the star flag in the group view model and in the row at index. The list is re-sorted
     * and the dialog closed only when the whole batch has answered.
     */
    @Override
    public void onChatStarredSuccessfully(String groupId, int isStarred, int isGroup, int index) {
        starredItemCount++;

        if (isGroup == 1) {
            groupsViewModel.updateGroupStarStatus(groupId, isStarred);
        } else {
            // One-to-one requests were sent with the server uuid, so the view model update uses
            // the row's group id.
            groupsViewModel.updateGroupStarStatus(data.get(index).getGroupId(), isStarred);
        }
        ChatListData chatListData = data.get(index);
        chatListData.setStarred(isStarred);
        data.set(index, chatListData);

        // The same stable two-pass sort as in loadOfflineData: starred chats first, each block
        // newest-first.
        if (totalSelectCount == starredItemCount) {
            Collections.sort(data, (entry1, entry2) -> {
                try {
                    return Long.compare(entry2.getMsg_sent(), entry1.getMsg_sent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });

            Collections.sort(data, (o1, o2) -> {
                try {
                    return Integer.compare(o2.getStarred(), o1.getStarred());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });

            adapter.notifyDataSetChanged();
            hideProgressDialog();
        }
    }

    /**
     * Linear scan for the first row whose group id equals groupId. It returns -1 when none matches
     * or the list is empty. Example: ids [a, b, c] and "c" give 2.
     */
    private int getIndexToUpdate(String groupId) {
        for (int i = 0; i < data.size(); i++) {
            ChatListData chatListData = data.get(i);
            if (chatListData.getGroupId().equals(groupId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A failure still counts toward the batch. When the last answer arrives, the list is redrawn
     * and the dialog closed.
     */
    @Override
    public void onChatStarFailure(final String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
        starredItemCount++;

        if (starredItemCount == totalSelectCount) {
            adapter.notifyDataSetChanged();
            hideProgressDialog();
        }
    }

    /**
     * Keeps the context as the host Activity. The cast requires the fragment to be attached to an
     * Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerChatsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .chatsModule(new ChatsModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }

    /**
     * Requests the read contacts permission when it is missing; otherwise loads the chats and fetches the contacts.
     */
    private void setReadContactsPermission() {

        // With the permission already granted, the contact observer is registered, the current
        // page is loaded and contacts are fetched. Otherwise a request is made, and its result
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            // No request is made when Android says a rationale should be shown, and no rationale
            // is shown here, so that path does nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {
            registerContactChangeHandler();
            loadOfflineData(LOAD_MORE_SIZE, offset);
            fetchContacts();
        }

    }

    /**
     * Creates the phone book observer once, on a main-looper handler, and keeps it in
     * LoginActivity's static field. Later calls leave it as it is.
     */
    public void registerContactChangeHandler() {
        if (LoginActivity.contactChange == null && getActivity() != null) {
            LoginActivity.contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), getActivity());
        }
    }

    /**
     * Only a grant for this request code fetches contacts. A denial, or an empty result from a
     * cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if ((requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchContacts();
        }

    }

    /**
     * Asks the presenter to fetch the user's contacts when a connection is available.
     */
    private void fetchContacts() {
        if (NetworkUtil.isConnected(activity)) {
            chatPresenter.fetchMyContacts();
        }
    }

    /**
     * Saves the profile to the preferences and marks it as synced. The editable flag is true only
     * when the server sends 1.
     */
    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetails) {
        System.out.println("#Editable: ChatsFragment.onProfileDetailsFetchedSuccessfully put the value to be => " +
                (profileDetails.getId_editable() == 1));
        // The profile image prefers the social media image when it is non-null and non-empty, and
        // otherwise uses the regular profile image URL.
        sharedPreferences.edit()
                .putString("name", profileDetails.getName())
                .putString("phoneNumber", profileDetails.getPhoneno())
                .putString("email", profileDetails.getEmail())
                .putString("profile_id", profileDetails.getProfile_id())
                .putString("profileImage", (profileDetails.getSocial_media_profile_img() != null &&
                        !profileDetails.getSocial_media_profile_img().isEmpty()) ? profileDetails.getSocial_media_profile_img() : profileDetails.getProfile_img_url())
                .putString("ecardUrl", profileDetails.getEcard_url())
                .putBoolean("isFavorAPPIDEditable", (profileDetails.getId_editable() == 1))
                .putBoolean("profileSynced", true)
                .apply();
    }

    @Override
    public void onProfileDetailsFailure(String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
    }

    @Override
    public void onAppUpdateResult() {
        updateAppDialog();
    }

    /**
     * Shows a dialog that cannot be cancelled. OK opens the app's store page and leaves the dialog
     * open, and "remind me" only dismisses it.
     */
    private void updateAppDialog() {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_update_app);
            dialog.setCancelable(false);
            dialog.setTitle("");
            DisplayUtils.setCustomDialogSize(dialog);
            TextView viewOk = dialog.findViewById(R.id.ok);
            viewOk.setOnClickListener(v -> {
                String appPackageName = activity.getPackageName();
                try {
                    // The market scheme is tried first. If no app can handle it,
                    // ActivityNotFoundException falls back to the store's web page for the same
                    // package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            });
            TextView later = dialog.findViewById(R.id.remindMe);
            later.setOnClickListener(view -> dialog.dismiss());
            try {
                dialog.show();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each resume validates the session token when online, re-registers the receivers, rebuilds
     * the first page from the database and leaves selection mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.setIsClicked();

        if (NetworkUtil.isConnected(activity)) {
            validateMyApiToken();
            chatPresenter.ackAndGetDiffMessagesStatus(memberId);
        } else {
            MessageUtils.showNetworkSnackMessage(wrapperView, activity);
        }

        // The receivers are unregistered first so that repeated resumes do not register them twice. An
        // exception when one was not registered yet is ignored.
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(contactReceiver);
        } catch (Exception ignored) {

        }

        // The same receiver listens for both "UpdateStatus" and "updateChatList", and tells them
        // apart by the "status" extra.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("UpdateStatus"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("updateChatList"));

        LocalBroadcastManager.getInstance(activity).registerReceiver(contactReceiver, new IntentFilter("updateContacts"));

        // The list is emptied and reloaded from offset 0 on every resume, so rows always reflect
        // the database. The shared offset field is not reset.
        data.clear();
        adapter.notifyDataSetChanged();
        loadOfflineData(LOAD_MORE_SIZE, 0);

        // Selection always ends on resume. The adapter's selection is not cleared here, only its
        // long-click flag.
        positions.clear();
        isLongClicked = false;
        adapter.setIsLongClicked(false);
    }

    /**
     * Unregisters both receivers and, when online, sends a last-seen update for the member.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(contactReceiver);
        if (NetworkUtil.isConnected(activity)) {
            chatPresenter.updateLastSeen(memberId);
        }
    }

    /**
     * Applies live updates to the list based on the "status" extra. Most cases find the row by the
     * "groupId" extra, and the delivery-state cases find it through the local message id. Any
     * exception in a case is printed and the rest of that broadcast is dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressLint("CheckResult")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int status1 = intent.getIntExtra("status", 0);
                String notificationData = intent.getStringExtra("notificationData");
                String lastMsg = intent.getStringExtra("lastMessage");
                String messageId = intent.getStringExtra("serverMessageId");
                int messageType = intent.getIntExtra("messageType", 0);
                String groupId = intent.getStringExtra("groupId");
                String localMessageId = intent.getStringExtra("id");
                String imageUrl = intent.getStringExtra("thumb");
                String groupImage = intent.getStringExtra("image");
                String groupTitle = intent.getStringExtra("title");
                int isMuted = intent.getIntExtra("mute", 0);
                int isStarred = intent.getIntExtra("star", 0);
                int isBlocked = intent.getIntExtra("block", 0);
                long messageTime = intent.getLongExtra("time", 0);
                int isSent = intent.getIntExtra("isSent", 0);
                int isDelivered = intent.getIntExtra("isDelivered", 0);
                int isRead = intent.getIntExtra("isRead", 0);
                String senderId = intent.getStringExtra("senderId");

                String mediaPath = intent.getStringExtra("mediaPath");

                // The group lookup happens once, before the switch. Cases 8 to 15 use it, and skip
                // their work when no row has that group id.
                int findOutIndex = getIndexToUpdate(groupId);
                ChatListData oneToOneChatData = null;
                if (findOutIndex > -1)
                    oneToOneChatData = data.get(findOutIndex);

                final ChatListData chatData = oneToOneChatData;
                final int index = findOutIndex;
                switch (status1) {
                    // Sent, delivered and read updates carry a local message id, not a group id,
                    // so the group is found through the message repository first.
                    case 1:
                        // sent by the server: store its message id and sent time
                        String sentGroupId = messagesDataRepository.getGroupIdByMessageId(localMessageId);
                        int sentIndex = getIndexToUpdate(sentGroupId);
                        if (sentIndex > -1) {
                            ChatListData chatListData = data.get(sentIndex);
                            if (chatListData != null) {
                                processSentStatus(chatListData, sentIndex, mediaPath, messageId, messageTime, localMessageId);
                                temServerMessageId = messageId;
                            }
                        }
                        break;
                    case 2:
                        // delivered
                        String deliveredGroupId = messagesDataRepository.getGroupIdByMessageId(localMessageId);
                        int findIndex2 = getIndexToUpdate(deliveredGroupId);
                        if (findIndex2 > -1) {
                            ChatListData chatListData = data.get(findIndex2);
                            chatListData.setDelivered(1);
                            data.set(findIndex2, chatListData);
                            // The redraw waits 1 s and then runs on the main thread. The row
                            // itself is already updated.
                            Completable.complete()
                                    .delay(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .doOnCompleted(() -> {
                                        adapter.notifyDataSetChanged();
                                    })
                                    .subscribe();
                        }
                        break;
                    case 3:
                        // sent, delivered and read
                        String readGroupId = messagesDataRepository.getGroupIdByMessageId(localMessageId);
                        int findIndex3 = getIndexToUpdate(readGroupId);
                        if (findIndex3 > -1) {
                            ChatListData chatListData = data.get(findIndex3);
                            chatListData.set_isSent(1);
                            chatListData.setDelivered(1);
                            chatListData.setReadByGroup(1);
                            data.set(findIndex3, chatListData);
                            Completable.complete()
                                    .delay(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .doOnCompleted(() -> {
                                        adapter.notifyDataSetChanged();
                                    })
                                    .subscribe();
                        }
                        break;
                    case 4:
                    case 6:
                        // new message, sent as JSON in the notification data
                        Completable.complete()
                                .delay(800, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnCompleted(() -> {
                                    ChatListData newChatData = gson.fromJson(notificationData, ChatListData.class);
                                    // A repeated payload with the same server uuid as the previous
                                    // one is processed again only if the previous payload was
                                    // marked modified. A new uuid, or the first payload, is always
                                    // processed.
                                    if (_TempChatData != null && !_TempChatData.getSvruuid().equals(newChatData.getSvruuid())) {
                                        processReceivedMessage(newChatData);
                                    } else if (_TempChatData == null) {
                                        processReceivedMessage(newChatData);
                                    } else {
                                        if (_TempChatData.getModified() == 1) {
                                            processReceivedMessage(newChatData);
                                        }
                                    }

                                    _TempChatData = newChatData;
                                })
                                .subscribe();
                        break;
                    case 11:
                        // new last message for an existing chat
                        if (chatData != null) {
                            chatData.set_msg(lastMsg);
                            chatData.setMsgtype(messageType);
                            chatData.set_isSent(isSent);
                            chatData.setDelivered(isDelivered);
                            chatData.setReadByGroup(isRead);
                            chatData.setTimeStampValue(DateUtils.formatDateForChat(activity, new Date(messageTime)));
                            chatData.setMsg_sent(messageTime);
                            if (senderId != null)
                                chatData.setLastMessageSender(senderId);
                            data.set(index, chatData);

                            // The time sort is skipped when the row is already first. The star
                            // sort always runs, so starred chats stay on top.
                            if (index > 0) {
                                Collections.sort(ChatsFragment.this.data, (entry1, entry2) -> {
                                    try {
                                        return Long.compare(entry2.getMsg_sent(), entry1.getMsg_sent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return 0;
                                });
                            }

                            Collections.sort(data, (o1, o2) -> {
                                try {
                                    return Integer.compare(o2.getStarred(), o1.getStarred());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });

                            // A snapshot of the sorted list is written back into `data` after 700
                            // ms and then redrawn.
                            final List<ChatListData> clone = new ArrayList<>(data);

                            Completable.complete()
                                    .delay(700, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .doOnCompleted(() -> {
                                        data.clear();
                                        data.addAll(clone);
                                        adapter.notifyDataSetChanged();
                                    })
                                    .subscribe();

                        }
                        break;
                    case 23:
                        // reload the list from the database
                        loadOfflineData(LOAD_MORE_SIZE, 0);
                        break;
                    // Stores the mute flag sent in the "mute" extra and redraws. No re-sorting is
                    // done.
                    case 8:
                        if (chatData != null) {
                            chatData.set_muted(isMuted);
                            data.set(index, chatData);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Stores the "block" extra. This is the case reached by the broadcast sent
                    // from onChatBlockedSuccessfully.
                    case 10:
                        if (chatData != null) {
                            chatData.set_blocked(isBlocked);
                            data.set(index, chatData);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Stores the star flag and re-runs the stable two-pass sort, so the row moves
                    // into or out of the starred block.
                    case 9:
                        if (chatData != null) {
                            chatData.setStarred(isStarred);
                            data.set(index, chatData);
                            Collections.sort(data, (entry1, entry2) -> {
                                try {
                                    return Long.compare(entry2.getMsg_sent(), entry1.getMsg_sent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });
                            Collections.sort(data, (o1, o2) -> {
                                try {
                                    return Integer.compare(o2.getStarred(), o1.getStarred());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Replaces the row's picture with the "thumb" extra, not the "image" one.
                    case 14:
                        if (chatData != null) {
                            chatData.set_group_picture(imageUrl);
                            data.set(index, chatData);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Replaces the row's title with the "title" extra.
                    case 15:
                        if (chatData != null) {
                            chatData.set_group_title(groupTitle);
                            data.set(index, chatData);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // After 1.2 s the row's unread count is cleared through processUpdateBadge.
                    // The same uuid-and-modified rule as in the new-message case skips a repeated
                    // payload.
                    case 12:
                        ChatListData finalChatListData2 = chatData;

                        Completable.complete()
                                .delay(1200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnCompleted(() -> {
                                    if (finalChatListData2 != null) {

                                        if (_TempChatData2 != null && !_TempChatData2.getSvruuid().equals(finalChatListData2.getSvruuid())) {
                                            processUpdateBadge(finalChatListData2, index);
                                        } else if (_TempChatData2 == null) {
                                            processUpdateBadge(finalChatListData2, index);
                                        } else if (_TempChatData2 != null) {
                                            if (_TempChatData2.getModified() == 1) {
                                                processUpdateBadge(finalChatListData2, index);
                                            }
                                        }

                                        _TempChatData2 = finalChatListData2;
                                    }
                                })
                                .subscribe();

                        break;
                    // After 1 s the row is rebuilt from the group's latest stored message, which
                    // handles a recalled last message.
                    case 13:
                        ChatListData finalChatListData3 = chatData;

                        Completable.complete()
                                .delay(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnCompleted(() -> {
                                    if (finalChatListData3 != null) {
                                        MessageEntity lastMessage = messagesDataRepository.getLastChatByGroupId(groupId);
                                        if (lastMessage != null) {
                                            processRecalledMessage(lastMessage, finalChatListData3, index, messageId);
                                        }
                                    }
                                })
                                .subscribe();

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Marks the row as sent, records the server message id and sets an event-style timestamp. A
     * non-empty mediaPath also sets the message's upload status to 100. mediaPath must not be
     * null.
     */
    private void processSentStatus(ChatListData chatListData, int index, String mediaPath, String serverMsgId, long msgSentTime, String msgId) {

        chatListData.set_isSent(1);
        if (!mediaPath.isEmpty()) {
            messagesDataRepository.updateMediaUploadedStatus(msgId, 100);
        }
        chatListData.setSvruuid(serverMsgId);
        chatListData.setTimeStampValue(DateUtils.makeEventTime(activity, new Date(msgSentTime)));
        data.set(index, chatListData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Badge value read at the start of processReceivedMessage and increased in its async callback.
     */
    private int _unreadCount = 0;

    /**
     * If the row currently at index has unread messages, it is replaced by the given row with a
     * zero count and the stored badge is lowered by one. Otherwise the badge is re-sent unchanged.
     * Errors, such as an index out of range, are ignored.
     */
    private void processUpdateBadge(ChatListData chatListData2, int index) {

        try {
            int unreadWindows = sharedPreferences.getInt("badgeCount", 0);
            if (data.get(index).getUnreadMessagesCount() > 0) {
                chatListData2.set_unreadMessagesCount(0);
                data.set(index, chatListData2);
                adapter.notifyDataSetChanged();
                unreadWindows = unreadWindows - 1;
                updateBadge(unreadWindows);
            } else {
                updateBadge(unreadWindows);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the row with one built from the latest stored message while keeping the old title,
     * picture, profiles and mute, star and block flags. It then marks messageId as read by me at
     * the current time.
     */
    private void processRecalledMessage(MessageEntity lastMessage, ChatListData chatListData, int index, String messageId) {

        int unreadWindows = sharedPreferences.getInt("badgeCount", 0);
        // The unread count is taken from the old row minus one, never below zero.
        final ChatListData chatListData1 = new ChatListData(lastMessage.groupId, lastMessage.serverMessageId, lastMessage.rcptId,
                chatListData.getGroup_title(), chatListData.getGroup_picture(),
                chatListData.is_group(), chatListData.getProfileInfo(),
                lastMessage.messageText, chatListData.getSender_profile_info(),
                chatListData.getRcpt_profile_info(), lastMessage.replyTo, lastMessage.isSent, lastMessage.isRecalled, lastMessage.isDelivered, chatListData.get_muted(),
                chatListData.get_starred(), chatListData.get_blocked(), lastMessage.iRead, lastMessage.isReadByGroup,
                lastMessage.secretExpiry, lastMessage.isModified,
                lastMessage.messageType, lastMessage.sentTime, 1,
                Math.max(0, chatListData.get_unreadMessagesCount() - 1), DateUtils.formatDateForChat(activity, new Date(lastMessage.sentTime)), lastMessage.senderId);
        data.set(index, chatListData1);

        // The badge drops only when the old count was exactly 1, meaning this chat no longer has
        // unread messages. For example, a count of 3 becomes 2 and the badge is unchanged.
        if (chatListData.getUnreadMessagesCount() == 1) {
            updateBadge(unreadWindows - 1);
        }
        adapter.notifyDataSetChanged();
        messagesDataRepository.updateMessageToReadByMe(messageId, System.currentTimeMillis());
    }

    /**
     * Merges a pushed message row into the list and updates the unread badge. It is skipped for
     * the chat open in ChatMessagesActivity and when the group has no stored last message.
     */
    private void processReceivedMessage(ChatListData chatData) {

        _unreadCount = sharedPreferences.getInt("badgeCount", 0);
        // Messages for the group open in ChatMessagesActivity are ignored here, so they never
        // raise the badge.
        if (chatData != null && !chatData.getGroupId().equals(ChatMessagesActivity.activeGroupId)) {

            updateIndex = getIndexToUpdate(chatData.getGroupId());
            MessageData chat = messagesDataRepository.getLastMessage_2(chatData.getGroupId());

            if (chat != null) {
                String mbrid = "";
                String senderName = "";

                if (chatData.getSender_profile_info() != null)
                    mbrid = chatData.getSender_profile_info().getMbrid();

                // The preview's sender name comes from the payload's sender profile, and stays
                // empty when no sender id is present.
                if (!mbrid.isEmpty()) {
                    if (chatData.getSender_profile_info().getName() != null) {
                        senderName = chatData.getSender_profile_info().getName();
                    } else {
                        senderName = chatData.getSender_profile_info().getName();
                    }
                }

                chatData.set_msg(Helper.processLastMessage(activity, memberId, chat.getMessage_type(),
                        chat.getMessage_text(), mbrid, chatData.is_group() == 1, senderName));

                // The unread count is read on an io thread. The merge and sorting happen in the
                // main-thread callback, using the updateIndex computed before the query.
                Observable.fromCallable(() -> {
                    final int msgCounter;
                    msgCounter = messagesDataRepository.getUnreadMessages(chatData.getGroupId(), memberId);
                    return msgCounter;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(msgCounter -> {
                            adapter.notifyDataSetChanged();
                            // A count of exactly 1 means this chat has just gained its first
                            // unread message, so the badge gains one chat. Example: badge 2 and
                            // counter 1 give 3, while counter 4 leaves it at 2.
                            if (msgCounter == 1) {
                                updateBadge(++_unreadCount);
                            }

                            chatData.set_unreadMessagesCount(msgCounter);

                            // The existing row is replaced in place, or the new row is appended
                            // unless an equal row is already present. In the append case the
                            // adapter is handed the list again.
                            if (updateIndex > -1 && ChatsFragment.this.data.size() > 0) {
                                ChatsFragment.this.data.set(updateIndex, chatData);
                            } else {
                                if (!ChatsFragment.this.data.contains(chatData))
                                    ChatsFragment.this.data.add(chatData);
                                updateIndex = 0;
                                adapter.setData(data);
                            }

                            if (updateIndex >= 0) {

                                // The time sort runs only when the secret expiry is not positive. The star
                                // sort always runs.
                                if (chatData.getSecret_expiry() <= 0) {
                                    Collections.sort(ChatsFragment.this.data, (entry1, entry2) -> {
                                        try {
                                            return Long.compare(entry2.getMsg_sent(), entry1.getMsg_sent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return 0;
                                    });
                                }

                                Collections.sort(ChatsFragment.this.data, (o1, o2) -> {
                                    try {
                                        return Integer.compare(o2.getStarred(), o1.getStarred());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return 0;
                                });
                            }

                            if (chatList != null) {
                                // The redraw is posted to the list's queue so it runs after the
                                // sorting has finished.
                                chatList.post(() -> {
                                    adapter.notifyDataSetChanged();
                                });
                            }
                        });
            }
        }
    }

    /**
     * Server id of the last message reported as sent, written by status case 1.
     */
    private String temServerMessageId;

    /**
     * Row index shared by the merge loop in loadOfflineData and processReceivedMessage. The latter
     * reads it inside its async callback.
     */
    private int updateIndex;

    /**
     * Checks the stored login token with the server. When the server answers successfully with
     * stat 0 and a valid_token other than 1, the local session is torn down and the login screen
     * is opened.
     */
    private void validateMyApiToken() {

        final String memberId = sharedPreferences.getString("memberId", "");
        final String token = sharedPreferences.getString("loginToken", "");

        ValidateTokenReqBody validateTokenReqBody = new ValidateTokenReqBody(memberId, token);

        WebServices.getInstance().validateApiToken(validateTokenReqBody, new Callback<ValidateTokenResponse>() {
            @Override
            public void onResponse(Call<ValidateTokenResponse> call, Response<ValidateTokenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStat() == 0) {
                        if (response.body().getValid_token() != 1) {
                            // token no longer valid: wipe local data and return to login
                            sharedPreferences.edit().clear().apply();
                            localDataRepository.clear();
                            groupMembersDataRepository.clear();
                            groupDataRepository.clear();
                            messagesDataRepository.clear();
                            ((App) activity.getApplication()).unregisterContactChangeHandler();
                            // The media folder is deleted and the socket closed before navigation,
                            // so nothing from the old session remains once the login screen
                            // starts.
                            MediaDownloader.deleteMediaFolder(Environment.getExternalStoragePublicDirectory("KINETIC"), activity);

                            if (WebSocketService.webSocketClient != null) {
                                WebSocketService.webSocketClient.close();
                            }

                            if (activity != null) {
                                // finishAffinity closes this task's activities, and the login
                                // screen is then started from the finishing activity.
                                ActivityCompat.finishAffinity(activity);
                                LoginActivity.start(activity);
                                activity.finish();
                            }
                        }
                    }
                }
            }

            // A failed request leaves the session as it is, and no retry is made here.
            @Override
            public void onFailure(Call<ValidateTokenResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Each count is stored only when it is positive, so a zero in the response keeps the previous
     * stored value. For example, a stored discovery count of 3 stays 3 when the server sends 0.
     * The community badge in onViewReady reads the discovery value.
     */
    @Override
    public void onUnreadCountFetched(UnreadCountResponse unreadCountResponse) {
        if (unreadCountResponse.getMember_page_unread_count() > 0){
            int member_unread_count = unreadCountResponse.getMember_page_unread_count();
            sharedPreferences.edit().putInt("unreadMemberEventsCount", member_unread_count).apply();
        }
        if (unreadCountResponse.getDiscovery_unread_count() > 0){
            int discovery_unread_count = unreadCountResponse.getDiscovery_unread_count();
            sharedPreferences.edit().putInt("unreadPublicEventsCount", discovery_unread_count).apply();
        }

        // A positive circle post count sets the circle badge flag and stores the count. Zero
        // changes neither.
        if (unreadCountResponse.getDisplay_circle_post() > 0){
            sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
            sharedPreferences.edit().putInt("unread_count", unreadCountResponse.getDisplay_circle_post()).apply();
        }
    }
}
