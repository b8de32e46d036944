/*
 * Runs one chat screen over messagesData, a newest-first list that a reversed RecyclerView draws
 * from the bottom up. onViewReady reads the logged-in member from SharedPreferences and the chat
 * from the intent, derives a one-to-one group id, shows the locally pending messages, then asks
 * the presenter for members (groups only), history, recalls and read state. Presenter callbacks
 * such as showHistory rebuild the list from the local message table. Outgoing messages are stored
 * through the presenter or MessagesDataRepository, added with addRow and announced on the local
 * "UpdateStatus" broadcast. statusReceiver hears that broadcast from other components too and
 * turns it into row updates in handleStatus.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;
import io.github.ponnamkarthik.richlinkpreview.RichPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerChatMessagesComponent;
import net.fenvizo.favorapp.di.module.ChatMessagesModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.HistoricalMessages;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.MetaInfo;
import net.fenvizo.favorapp.mvp.model.MetaInfoChats;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.SharedMembersData;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;
import net.fenvizo.favorapp.services.ChatMediaUploadService;
import net.fenvizo.favorapp.ui.AudioPlayer;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.adapter.ChatMessagesAdapter;
import net.fenvizo.favorapp.ui.model.ChatForwardedData;
import net.fenvizo.favorapp.ui.model.ChatGroupDetails;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.GroupMembersData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.model.ImagesData;
import net.fenvizo.favorapp.ui.model.LocationMetaData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

/**
 * One chat, with a member or a group: shows its history, sends text, links, media, files,
 * contacts and replies, and handles selection (copy, edit, forward, share, delete, recall), the
 * chat options sheet and the status broadcasts of the web socket and the upload service.
 */
public class ChatMessagesActivity extends BaseActivity implements ChatMessagesContract.ChatMessagesView,
        ChatMessagesAdapter.ChatClickListener {

    /**
     * The chat on screen, so that no notification is raised and no unread count is added for it.
     */
    public static String activeGroupId;
    /**
     * Static, so all instances share it. onGroupMembersFetchedSuccessfully sets it from the member
     * list, and deleteSelected (whether recall is offered) and openDetails read it. It keeps the
     * last loaded group's value.
     */
    public static boolean amIAnAdmin;
    /**
     * The lowercase extensions sendAudio accepts. A picked file's extension is lowercased before
     * the lookup, so "MP3" passes.
     */
    public static String[] supportedAudioFormat = {"mp3", "aac", "amr", "3gp", "m4a", "ogg", "flac", "mpga", "opus", "x-m4a", "mpeg", "wav"};

    /**
     * onActivityResult tells the pickers apart by these request codes in one else-if chain. Each
     * code must therefore differ from the others and from
     * ImagesCropCaptionActivity.CROP_IMAGES_REQUEST_CODE, or an earlier branch takes the result.
     */
    private static final int PICK_IMAGES_REQUEST = 30;
    private static final int PICK_DOCUMENT_REQUEST = 31;
    private static final int PICK_AUDIO_REQUEST = 32;
    private static final int PICK_CONTACT_REQUEST = 33;
    private static final int PICK_VIDEO_REQUEST = 34;
    private static final int PICK_WALLPAPER_REQUEST = 35;
    /**
     * Checked last in onActivityResult. There the extras name, phone, type and imageUrl become a
     * shared-contact message.
     */
    private static final int SHARE_CONTACT_REQUEST = 19;
    /**
     * History is asked for as a growing number of latest messages.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    ChatMessagesPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    GroupViewModelFactory groupViewModelFactory;
    @Inject
    ContactsViewModelFactory contactsViewModelFactory;
    @Inject
    MessagesDataRepository messagesDataRepository;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    @Inject
    Gson gson;
    /**
     * Plays audio rows. onPause stops it so playback does not continue behind another screen.
     */
    @Inject
    AudioPlayer audioPlayer;

    /**
     * No method here assigns these views, yet onViewReady and setupChatHeader read them. They must
     * therefore be set before onViewReady runs.
     */
    ImageView search;
    EditText searchField;
    ImageView searchBack;
    ImageView clear;
    RelativeLayout searchView;
    RecyclerView messagesListSearchView;
    TextView cancelHint;
    TextView sheetSocialChatRequest;
    TextView sheetGroupInfo;
    TextView sheetMedia;
    TextView sheetCircles;
    TextView sheetMute;
    TextView sheetSuspendMessages;
    TextView sheetPreferGroup;
    TextView sheetClearChat;
    TextView sheetWallpaper;
    TextView sheetDeleteContact;
    ImageView back;
    TextView title;
    AppBarLayout appbar;
    ProgressBar progressBar;
    ViewGroup normalViewMenu;
    ViewGroup actionTitle;
    ViewGroup postMessageLayout;
    ViewGroup postMessageLayoutParent;
    TextView leftMessage;
    ImageView more;
    ViewGroup secretChat;
    TextView secretChatTime;
    ImageView secretChatIcon;
    ImageView voiceCall;
    ImageView videoCall;
    ViewGroup selectedViewMenu;
    ImageView delete;
    ImageView copy;
    ImageView modify;
    ImageView forward;
    ImageView share;
    ImageView replyTo;
    RecyclerView messagesList;
    ViewGroup titleLayout;
    TextView lastOnline;
    ViewGroup audioOptionsLayout;
    EditText timeEditText;
    ImageView audioMicIcon;
    ViewGroup textOptionsLayout;
    EmojiEditText messageEditText;
    ImageView emojis;
    ImageView send;
    CoordinatorLayout rootView;
    ViewGroup attachmentMenuLayout;
    ImageView attach;
    ImageView camera;
    ViewGroup document;
    ViewGroup gallery;
    ViewGroup video;
    ViewGroup audio;
    ViewGroup contact;
    ViewGroup location;
    ViewGroup linkViewLayout;
    ImageView linkImage;
    TextView linkTitle;
    TextView linkDescription;
    TextView linkHost;
    ImageView closeLinkView;
    ViewGroup replyToLayout;
    ImageView replyToImage;
    TextView replyToTitle;
    TextView replyToDescription;
    TextView replyToMore;
    ImageView closeReplyTo;
    ViewGroup bottomSheet;
    ViewGroup safeTouchLayout;
    ViewGroup safeTouchLayout2;
    ViewGroup scrollToBottomArrow;
    TextView newMessagesBadge;
    LinearLayout llMessageLayout;

    /**
     * Sorted by sent time, newest first (see sortRows). The same list object is handed to the
     * adapter, and each change here is followed by an adapter notify.
     */
    private final List<HistoricalMessagesData> messagesData = new ArrayList<>();
    private ChatMessagesAdapter adapter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The logged-in member's id, name, picture and token from SharedPreferences. memberId is empty
     * when no one is logged in, and sendTextMessage then refuses to send.
     */
    private String memberId, memberName, memberImage, loginToken;
    /**
     * groupId keys this chat in the local tables. targetLocalMessageId names a message to scroll
     * to once the history arrives, and is emptied after it is found.
     */
    private String groupId, rcptId, targetLocalMessageId;
    /**
     * loadingHistory blocks a second page request until showHistory or a fetch failure clears it.
     */
    private boolean isGroup, showInHome, isSecretChatModeEnabled, isLeft, loadingHistory;
    /**
     * historySize is how many of the latest messages are requested: 20 at first, then 40, 60 and
     * so on each time the top of the list is reached. newMessagesCount counts arrivals while the
     * list is scrolled away from the bottom.
     */
    private int secretTime, contactLinked, historySize = PAGE_SIZE, newMessagesCount;
    /**
     * 0 or 1 flags from the GroupEntity. They choose the sheet texts and the toggled values that
     * the mute, suspend and prefer actions send.
     */
    private int isMuted, isBlocked, isStarred;
    /**
     * JSON of the message being answered, built in replyToSelected. sendMessage copies it into the
     * new message, and clearReplyTo then empties it.
     */
    private String replyToJson = "";
    /**
     * The URL last previewed and the page data it returned. sendTextMessage uses this data only
     * while the message's first URL still equals previewedUrl.
     */
    private String previewedUrl = "", linkTitleText = "", linkImageUrl = "", linkDesc = "";
    /**
     * Non-null while a text is being edited. The next send replaces that message instead of
     * posting a new one.
     */
    private HistoricalMessagesData editedMessage;
    /**
     * Members from the last group member fetch. They are handed to the group history fetch and to
     * the group details screen.
     */
    private List<Members> groupMembers = new ArrayList<>();
    /**
     * Built in setupChatHeader from the contacts table. It stays null when the member is not
     * stored, and the sheet's delete contact then does nothing.
     */
    private MembersData contactData;

    /**
     * Registered for "UpdateStatus" in onViewReady and unregistered in onDestroy, so status
     * updates reach only a live screen.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleStatus(intent);
        }
    };

    /**
     * groupId may be empty for a one-to-one chat; onViewReady then derives it from both member
     * ids.
     */
    public static void start(Activity activity, String groupId, String rcptId, boolean isGroup, boolean showInHome,
                             boolean isSecretChatModeEnabled, int secretTime, int contactLinked) {
        activity.startActivity(makeIntent(activity, groupId, rcptId, isGroup, showInHome)
                .putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled)
                .putExtra("secretTime", secretTime)
                .putExtra("contactLinked", contactLinked));
    }

    /**
     * fromContacts tells that the chat was opened from a member's details, which then stay below
     * it.
     */
    public static void start(Activity activity, String groupId, String rcptId, boolean isGroup, boolean showInHome,
                             boolean isSecretChatModeEnabled, int secretTime, int contactLinked, boolean fromContacts) {
        activity.startActivity(makeIntent(activity, groupId, rcptId, isGroup, showInHome)
                .putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled)
                .putExtra("secretTime", secretTime)
                .putExtra("contactLinked", contactLinked)
                .putExtra("fromContacts", fromContacts));
    }

    /**
     * Opens the chat scrolled to the message with the given local id.
     */
    public static void start(Activity activity, String groupId, String rcptId, boolean isGroup, boolean showInHome,
                             String targetLocalMessageId) {
        activity.startActivity(makeIntent(activity, groupId, rcptId, isGroup, showInHome)
                .putExtra("targetLocalMessageId", targetLocalMessageId));
    }

    /**
     * Opens the chat and sends what the camera screen made: the pictures in
     * ImagesCropCaptionActivity.CROPPED_DATA, or the video at videoUri with its caption.
     */
    public static void start(Activity activity, String groupId, String rcpId, boolean isGroup, String caption,
                             boolean isPictureResult, Uri videoUri, String replyTo, boolean isSecretChatModeEnabled,
                             int secretTime) {
        // showInHome is always true for a camera result.
        activity.startActivity(makeIntent(activity, groupId, rcpId, isGroup, true)
                .putExtra("caption", caption)
                .putExtra("isPictureResult", isPictureResult)
                .putExtra("videoUri", videoUri)
                .putExtra("replyTo", replyTo)
                .putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled)
                .putExtra("secretTime", secretTime));
    }

    /**
     * The extras every start overload shares. onViewReady reads them with defaults when they are
     * missing: isGroup false and showInHome true.
     */
    private static Intent makeIntent(Activity activity, String groupId, String rcptId, boolean isGroup, boolean showInHome) {
        Intent intent = new Intent(activity, ChatMessagesActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("rcptId", rcptId);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("showInHome", showInHome);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_messages;
    }

    @Override
    protected void resolveDaggerDependency() {
        // Builds the chat component with this activity in ChatMessagesModule and fills every
        // @Inject field of this class.
        super.resolveDaggerDependency();
        DaggerChatMessagesComponent.builder()
                .applicationComponent(getApplicationComponent())
                .chatMessagesModule(new ChatMessagesModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The member values are read first because the one-to-one group id below needs memberId.
        memberId = sharedPreferences.getString("memberId", "");
        memberName = sharedPreferences.getString("name", "");
        memberImage = sharedPreferences.getString("profileImage", "");
        loginToken = sharedPreferences.getString("loginToken", "");

        // A launch without extras falls back to an empty Bundle, so every read below gets its
        // default.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        groupId = extras.getString("groupId", "");
        rcptId = extras.getString("rcptId", "");
        isGroup = extras.getBoolean("isGroup", false);
        showInHome = extras.getBoolean("showInHome", true);
        isSecretChatModeEnabled = extras.getBoolean("isSecretChatModeEnabled", false);
        secretTime = extras.getInt("secretTime", 0);
        contactLinked = extras.getInt("contactLinked", 0);
        targetLocalMessageId = extras.getString("targetLocalMessageId", "");
        // A chat with one member is kept under both ids in ascending order, joined by '+'.
        if (!isGroup && (groupId == null || groupId.isEmpty())) {
            // Example: memberId "m7" and rcptId "m12" compare character by character, and '1'
            // sorts before '7'. The id is therefore "m12+m7", which the other member's device
            // derives the same way.
            groupId = memberId.compareTo(rcptId) < 0 ? memberId + "+" + rcptId : rcptId + "+" + memberId;
        }
        // Published at once. onResume sets it again and onPause clears it.
        activeGroupId = groupId;

        adapter = new ChatMessagesAdapter(messagesData, this, memberId, memberImage, memberName, contactsDataRepository, isGroup);
        // With reverseLayout true, position 0 (the newest row) sits at the bottom and the list
        // opens there.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(adapter);
        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 0 being visible means the newest message is on screen. The arrow then
                // hides and the count of unseen arrivals resets.
                boolean atBottom = layoutManager.findFirstVisibleItemPosition() <= 0;
                scrollToBottomArrow.setVisibility(atBottom ? View.GONE : View.VISIBLE);
                if (atBottom) {
                    newMessagesCount = 0;
                    newMessagesBadge.setVisibility(View.GONE);
                }
                // The footer, the oldest row, is in sight: ask for a longer history.
                if (!recyclerView.canScrollVertically(-1) && !loadingHistory
                        && messagesData.size() >= historySize) {
                    // A page is requested only when the last one came back full. Example: 20 asked
                    // and 13 rows shown means no older history exists, so nothing is asked. A full
                    // page raises historySize by 20 and re-requests the whole larger window.
                    loadingHistory = true;
                    historySize += PAGE_SIZE;
                    adapter.setLoadMoreSize(PAGE_SIZE);
                    // The position just past the last message is the footer. It redraws with the
                    // load-more size just set, which showHistory and the failure callbacks set
                    // back to 0.
                    adapter.notifyItemChanged(messagesData.size());
                    fetchHistory(true);
                }
            }
        });

        // The header comes before the listeners because it sets the flags the sheet actions
        // toggle.
        setupChatHeader();
        setupListeners();
        // Pending rows are loaded before any fetch so that showHistory can merge them into the
        // page it receives.
        loadPendingMessages();

        // Registered before sendCameraResult and the fetches, whose rows these broadcasts update.
        IntentFilter filter = new IntentFilter("UpdateStatus");
        localBroadcastManager.registerReceiver(statusReceiver, filter);

        // A group's history waits for its members: onGroupMembersFetchedSuccessfully, and its
        // failure callback too, call fetchHistory, so the member list goes with the request. A
        // one-to-one chat asks for history at once and also loads the last-seen time.
        if (isGroup) {
            presenter.fetchGroupMembers(memberId, groupId);
        } else {
            fetchHistory(false);
            presenter.fetchLastSeenTime(rcptId);
        }
        // These three calls run for both kinds of chat: recalls, server status differences, and
        // marking this chat read.
        presenter.getRecallMsgs(memberId);
        presenter.ackAndGetDiffMessagesStatus(memberId, groupId);
        presenter.setGroupMessagesAsReadByMe(groupId);

        // Runs only on a fresh start, because a recreated screen would otherwise send the camera
        // result a second time.
        if (savedInstanceState == null) {
            sendCameraResult(extras);
        }
    }

    /**
     * Asks for the latest historySize messages. Both paths end in showHistory or in a failure
     * callback that clears loadingHistory.
     */
    private void fetchHistory(boolean isLoadingHistory) {
        if (isGroup) {
            presenter.fetchGroupChatMessages(memberId, groupId, historySize, isLoadingHistory, groupMembers);
        } else {
            presenter.fetchIndvChatMessages(memberId, rcptId, groupId, historySize, isLoadingHistory);
        }
    }

    private void setupChatHeader() {
        // The stored group supplies the title and the mute, block, favourite and left flags.
        // Without it the flags stay 0 and false.
        GroupEntity group = groupDataRepository.getGroupById(groupId);
        if (group != null) {
            title.setText(group.title);
            isMuted = group.isMuted;
            isBlocked = group.isBlocked;
            isStarred = group.isFavourite;
            isLeft = group.isLeft == 1;
        }
        if (!isGroup) {
            // For a one-to-one chat, the contact's name replaces the group title. If the member is
            // not stored, the presenter loads the profile and onProfileDetailsFetchedSuccessfully
            // sets the title.
            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(rcptId);
            if (contactsEntity != null) {
                title.setText(Helper.getUserName(contactsEntity));
                // The contact that the sheet's "delete contact" removes.
                contactData = new MembersData(rcptId, contactsEntity.phoneNumber, Helper.getUserName(contactsEntity),
                        orEmpty(contactsEntity.profileId), orEmpty(contactsEntity.thumbUrl), orEmpty(contactsEntity.imageUrl),
                        orZero(contactsEntity.isMyContact), orZero(contactsEntity.contactUnlinked));
            } else {
                presenter.fetchProfileDetails(rcptId);
            }
        }
        // Calls and last-seen exist only for one-to-one chats, and group info only for groups.
        lastOnline.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        voiceCall.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        videoCall.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        sheetGroupInfo.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // Callers pass MembersData.contactLinked, which holds the contact's contactUnlinked: 0 is a
        // linked contact.
        sheetDeleteContact.setVisibility(isGroup || contactLinked != 0 ? View.GONE : View.VISIBLE);
        sheetSocialChatRequest.setVisibility(View.GONE);
        updateSheetTexts();
        showLeftState();
        secretChat.setVisibility(isSecretChatModeEnabled ? View.VISIBLE : View.GONE);
        if (isSecretChatModeEnabled) {
            // The secret time as DateUtils formats it for display. secretTime also sets each
            // message's ttl.
            secretChatTime.setText(DateUtils.makeDisplaySecretTime(secretTime));
        }
        // A wallpaper stored through PICK_WALLPAPER_REQUEST is used only while its file still
        // exists.
        String wallpaper = groupDataRepository.getWallpaper(groupId);
        if (wallpaper != null && !wallpaper.isEmpty() && new File(wallpaper).exists()) {
            rootView.setBackground(android.graphics.drawable.Drawable.createFromPath(wallpaper));
        }
        // Every overlay starts hidden. The listeners and onBackPressed open and close them from
        // this state.
        normalViewMenu.setVisibility(View.VISIBLE);
        selectedViewMenu.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
        attachmentMenuLayout.setVisibility(View.GONE);
        linkViewLayout.setVisibility(View.GONE);
        replyToLayout.setVisibility(View.GONE);
        audioOptionsLayout.setVisibility(View.GONE);
        scrollToBottomArrow.setVisibility(View.GONE);
        newMessagesBadge.setVisibility(View.GONE);
    }

    private void updateSheetTexts() {
        // Each text names the action the next tap performs; for example, a muted chat offers
        // "Unmute".
        sheetMute.setText(isMuted == 1 ? "Unmute" : "Mute");
        sheetSuspendMessages.setText(getString(isBlocked == 1 ? R.string.resumeIncomingMessages : R.string.suspend_incoming_messages));
        sheetPreferGroup.setText(isStarred == 1 ? "Remove from preferred" : "Prefer this chat");
    }

    private void showLeftState() {
        // A member who has left sees the notice in place of the whole input area, so nothing can
        // be sent.
        leftMessage.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        postMessageLayoutParent.setVisibility(isLeft ? View.GONE : View.VISIBLE);
    }

    private void setupListeners() {
        back.setOnClickListener(v -> onBackPressed());
        send.setOnClickListener(v -> sendTextMessage());
        // Built once on the root view; the button only toggles it.
        EmojiPopup emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(messageEditText);
        emojis.setOnClickListener(v -> emojiPopup.toggle());
        attach.setOnClickListener(v -> attachmentMenuLayout.setVisibility(
                attachmentMenuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The camera screen receives the current reply JSON and secret settings. They are not
        // cleared here.
        camera.setOnClickListener(v -> VideoRecordingActivity.start(this, groupId, rcptId, isGroup, replyToJson,
                isSecretChatModeEnabled, secretTime));
        // Only the gallery allows several picks; onActivityResult reads them through pickedUris.
        gallery.setOnClickListener(v -> pick("image/*", PICK_IMAGES_REQUEST, true));
        video.setOnClickListener(v -> pick("video/*", PICK_VIDEO_REQUEST, false));
        document.setOnClickListener(v -> pick("*/*", PICK_DOCUMENT_REQUEST, false));
        audio.setOnClickListener(v -> pick("audio/*", PICK_AUDIO_REQUEST, false));
        contact.setOnClickListener(v -> {
            attachmentMenuLayout.setVisibility(View.GONE);
            // Picks one phone row. onActivityResult reads its name, number and type and passes
            // them to ShareContactActivity.
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT_REQUEST);
        });
        location.setOnClickListener(v -> {
            attachmentMenuLayout.setVisibility(View.GONE);
            // Location is read only after fine-location permission is granted; a denial does
            // nothing.
            TedPermission.with(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            sendLocation();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                        }
                    })
                    .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .check();
        });
        closeLinkView.setOnClickListener(v -> linkViewLayout.setVisibility(View.GONE));
        closeReplyTo.setOnClickListener(v -> clearReplyTo());
        titleLayout.setOnClickListener(v -> openDetails());
        sheetGroupInfo.setOnClickListener(v -> openDetails());
        more.setOnClickListener(v -> bottomSheet.setVisibility(bottomSheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // A tap on either area outside the sheet closes it.
        safeTouchLayout.setOnClickListener(v -> bottomSheet.setVisibility(View.GONE));
        safeTouchLayout2.setOnClickListener(v -> bottomSheet.setVisibility(View.GONE));
        sheetMute.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            // Groups send an empty recipient. The value sent is the opposite of the current flag,
            // and the flag itself changes only in the success callback.
            presenter.muteChat(memberId, groupId, isGroup ? "" : rcptId, isMuted == 1 ? 0 : 1);
        });
        sheetSuspendMessages.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            presenter.blockChat(memberId, groupId, isGroup ? "" : rcptId, isBlocked == 1 ? 0 : 1);
        });
        sheetPreferGroup.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            // The id is the group for a group chat and the member otherwise; the 1 or 0 says
            // which.
            presenter.starChat(memberId, isGroup ? groupId : rcptId, isGroup ? 1 : 0, isStarred == 1 ? 0 : 1);
        });
        sheetClearChat.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            presenter.clearChat(memberId, groupId);
        });
        sheetDeleteContact.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            if (contactData != null) {
                // Needs contactData, which exists only when the contact is stored.
                presenter.deleteContactChats(memberId, rcptId, contactData);
            }
        });
        sheetMedia.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            GroupMediaActivity.start(this, title.getText().toString(), groupId);
        });
        sheetCircles.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            ContactsEntity entity = contactsDataRepository.getUserDetailsById(rcptId);
            // The circles screen gets contactLinked == 1 as a boolean and an empty profile id for
            // an unknown member.
            MemberCirclesActivity.start(this, title.getText().toString(), rcptId,
                    entity != null ? entity.profileId : "", contactLinked == 1);
        });
        sheetWallpaper.setOnClickListener(v -> {
            bottomSheet.setVisibility(View.GONE);
            pick("image/*", PICK_WALLPAPER_REQUEST, false);
        });
        // The last argument is 1 for the voice button and 2 for the video button.
        // onVoiceCallSuccess opens the call screen with the group id and type it receives.
        voiceCall.setOnClickListener(v -> presenter.makeVoiceCall(memberId, rcptId, groupId, loginToken, 1));
        videoCall.setOnClickListener(v -> presenter.makeVoiceCall(memberId, rcptId, groupId, loginToken, 2));
        // Flips secret mode for this screen only. ttl() reads the flag at each send, and the timer
        // text is not changed.
        secretChatIcon.setOnClickListener(v -> {
            isSecretChatModeEnabled = !isSecretChatModeEnabled;
            secretChat.setVisibility(isSecretChatModeEnabled ? View.VISIBLE : View.GONE);
        });
        // Position 0 is the newest row, at the bottom.
        scrollToBottomArrow.setOnClickListener(v -> messagesList.scrollToPosition(0));

        delete.setOnClickListener(v -> deleteSelected());
        copy.setOnClickListener(v -> copySelected());
        modify.setOnClickListener(v -> modifySelected());
        forward.setOnClickListener(v -> forwardSelected());
        share.setOnClickListener(v -> shareSelected());
        replyTo.setOnClickListener(v -> replyToSelected());

        search.setOnClickListener(v -> {
            searchView.setVisibility(View.VISIBLE);
            normalViewMenu.setVisibility(View.GONE);
        });
        searchBack.setOnClickListener(v -> closeSearch());
        cancelHint.setOnClickListener(v -> closeSearch());
        clear.setOnClickListener(v -> searchField.setText(""));
        // Each change re-runs the search over all rows.
        searchField.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                markSearchedWords(s.toString().trim());
            }
        });
        // Each edit re-checks the draft for a URL to preview.
        messageEditText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showLinkPreview(s.toString());
            }
        });
    }

    private void closeSearch() {
        // Clearing the field first fires the watcher with an empty query, which unmarks every row.
        searchField.setText("");
        searchView.setVisibility(View.GONE);
        normalViewMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights the text messages holding the query (two letters at least) and scrolls to the
     * newest of them.
     */
    private void markSearchedWords(String query) {
        // Only text messages are searched, and the match ignores case. A query under two letters
        // marks nothing, so it clears the marks of the previous search.
        int first = -1;
        for (int i = 0; i < messagesData.size(); i++) {
            HistoricalMessagesData data = messagesData.get(i);
            boolean found = query.length() >= 2 && data.getMsgtype() == Constants.MESSAGE_TYPE_TXT
                    && data.getMsg().toLowerCase().contains(query.toLowerCase());
            data.setSearchedWord(found);
            if (found && first < 0) {
                first = i;
            }
        }
        // Marks may change on any row, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
        if (first >= 0) {
            messagesList.scrollToPosition(first);
        }
    }

    private void showLinkPreview(String text) {
        // Only the first URL in the draft is previewed; with no URL the preview hides.
        List<String> urls = Helper.extractUrls(text);
        if (urls.isEmpty()) {
            linkViewLayout.setVisibility(View.GONE);
            return;
        }
        linkViewLayout.setVisibility(View.VISIBLE);
        String url = urls.get(0);
        // The same first URL as before keeps the preview and its fetched data, so typing after a
        // URL does not fetch the page again.
        if (url.equals(previewedUrl)) {
            return;
        }
        previewedUrl = url;
        // Old page data is dropped at once. A send before the new answer arrives therefore uses
        // the bare URL as the title, with no image or description.
        linkTitleText = linkImageUrl = linkDesc = "";
        linkTitle.setText(url);
        linkDescription.setText("");
        linkHost.setText(hostOf(url));
        linkImage.setVisibility(View.GONE);
        // the page's title, description and image, as ForwardToActivity reads them
        new RichPreview(new ResponseListener() {
            @Override
            public void onData(MetaData metaData) {
                // The answer arrives later. An answer for a URL that is no longer previewedUrl is
                // dropped, so a stale page never fills the fields.
                if (metaData == null || !url.equals(previewedUrl)) {
                    return;
                }
                linkTitleText = metaData.getTitle();
                linkImageUrl = metaData.getImageurl();
                linkDesc = metaData.getDescription();
                if (!linkTitleText.isEmpty()) {
                    linkTitle.setText(linkTitleText);
                }
                linkDescription.setText(linkDesc);
                if (!linkImageUrl.isEmpty()) {
                    linkImage.setVisibility(View.VISIBLE);
                    GlideApp.with(ChatMessagesActivity.this).load(linkImageUrl).centerCrop()
                            .placeholder(R.drawable.ic_photo_24dp).into(linkImage);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }).getPreview(url);
    }

    private static String hostOf(String url) {
        try {
            return new URL(url.startsWith("http") ? url : "http://" + url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    private void openDetails() {
        if (isGroup) {
            List<GroupMembersData> members = new ArrayList<>();
            for (Members m : groupMembers) {
                // The member's flag as the contacts table holds it (-1 a friend), as the details
                // screen reads it when it reloads the members
                ContactsEntity contact = contactsDataRepository.getUserDetailsById(m.getMbrid());
                members.add(new GroupMembersData(m.getMbrid(), m.getPhone(), m.getName(),
                        m.getProfile_id() != null ? m.getProfile_id() : "", m.getProfile_img_thumbnail_url(),
                        m.getProfile_img_url(), m.getAdmin(), contact != null ? orZero(contact.isMyContact) : 0));
            }
            GroupEntity group = groupDataRepository.getGroupById(groupId);
            // The server id is preferred, and groupId is used when the group is not stored
            // locally. The whole details object goes to the next screen as Gson JSON.
            ChatGroupDetails details = new ChatGroupDetails(groupId, group != null && group.svrUUid != null ? group.svrUUid : groupId,
                    title.getText().toString(), group != null && group.imageUrl != null ? group.imageUrl : "", members,
                    group != null && group.tnc != null ? group.tnc : "", amIAnAdmin, isLeft);
            GroupDetailsActivity.start(this, gson.toJson(details));
        } else {
            // A one-to-one chat opens the other member's details instead.
            RecipientDetailsActivity.start(this, "", rcptId);
        }
    }

    /**
     * Closes the attachment menu, then asks for openable content of the given type. The result
     * comes back to onActivityResult under requestCode.
     */
    private void pick(String type, int requestCode, boolean multiple) {
        attachmentMenuLayout.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- sending

    private int ttl() {
        // Milliseconds a message lives in secret mode; for example, secretTime 30 gives 30000.
        // Outside secret mode, or with a time of 0 or less, the value is -1.
        return isSecretChatModeEnabled && secretTime > 0 ? secretTime * 1000 : -1;
    }

    private void sendTextMessage() {
        String text = messageEditText.getText() != null ? messageEditText.getText().toString().trim() : "";
        if (text.isEmpty()) {
            return;
        }
        // With no login (empty memberId), the draft stays and a toast is shown.
        if (memberId.isEmpty()) {
            MessageUtils.showToastMessage(this, getString(R.string.please_login_before_sending_message));
            return;
        }
        // The draft and the preview are cleared before either path, so an edit also empties the
        // input.
        messageEditText.setText("");
        linkViewLayout.setVisibility(View.GONE);
        if (editedMessage != null) {
            sendEditedMessage(text);
            return;
        }
        // With a URL, the message goes out as type 11 carrying the link data; otherwise it goes as
        // type 1. Only the first URL counts.
        List<String> urls = Helper.extractUrls(text);
        if (!urls.isEmpty()) {
            boolean fetched = urls.get(0).equals(previewedUrl);
            // The fetched title is used only when the preview belongs to this URL and returned a
            // title; otherwise the URL itself is the title.
            String title = fetched && !linkTitleText.isEmpty() ? linkTitleText : urls.get(0);
            String image = fetched ? linkImageUrl : "";
            String desc = fetched ? linkDesc : "";
            MetaInfoChats metaInfo = new MetaInfoChats(hostOf(urls.get(0)), title, desc, image);
            // The link data goes twice: as MetaInfoChats JSON in mediaData, and as the separate
            // link fields stored with the row.
            sendMessage(text, 11, gson.toJson(metaInfo), "", 0, title, image, desc, hostOf(urls.get(0)));
        } else {
            sendMessage(text, 1, "", "", 0, "", "", "", "");
        }
    }

    /**
     * Stores and sends one message of this chat and shows it at the bottom of the list. A non-empty
     * mediaPath hands the message to the upload service.
     */
    private HistoricalMessagesData sendMessage(String text, int type, String mediaData, String mediaPath, long mediaSize,
                                               String linkTitleText, String linkImageUrl, String linkDesc, String linkAuthor) {
        // Delegates with an empty latlong, so the presenter stores the message.
        return sendMessage(text, type, mediaData, mediaPath, mediaSize, linkTitleText, linkImageUrl, linkDesc, linkAuthor, "");
    }

    /**
     * As above; a non-empty latlong ("lat,lng" of a location) goes out in the frame's latlong,
     * for which saveChatMessage has no slot, so such a row is stored here and sent as an edited
     * message is.
     */
    private HistoricalMessagesData sendMessage(String text, int type, String mediaData, String mediaPath, long mediaSize,
                                               String linkTitleText, String linkImageUrl, String linkDesc, String linkAuthor,
                                               String latlong) {
        // The send time orders the row in sortRows and goes out in the broadcast below.
        long time = System.currentTimeMillis();
        // A random local id identifies the message. addRow, rowOf and the status broadcasts all
        // match rows on it.
        String localMessageId = UUID.randomUUID().toString();
        // The reply and ttl are read once here, because clearReplyTo below empties replyToJson.
        String reply = replyToJson;
        int ttl = ttl();
        if (latlong.isEmpty()) {
            // A row with a mediaPath starts at upload status 1, the value handleStatus sets during
            // progress. Without media it starts at 100, the same default toData uses.
            presenter.saveChatMessage("", localMessageId, groupId, memberId, isGroup ? groupId : rcptId, text, type, time,
                    "", "", 0, ttl, 0L, 0, 0, 0, 0, reply, linkTitleText, linkImageUrl, linkDesc, linkAuthor, mediaData,
                    mediaSize, mediaPath, isGroup, false, 0, mediaPath.isEmpty() ? 100 : 1);
        } else {
            saveLocationMessage(localMessageId, text, type, time, ttl, reply, latlong);
        }
        // Only type 11 rows carry link metadata for the adapter.
        MetaInfo metaInfo = type == 11 ? new MetaInfo(linkAuthor, linkTitleText, linkImageUrl, linkDesc) : null;
        HistoricalMessagesData data = new HistoricalMessagesData(groupId, "", memberId, memberName, memberImage,
                localMessageId, text, type, time, isGroup ? groupId : rcptId, isGroup ? 1 : 0, "", null, "", null,
                mediaPath, mediaSize, 0L, metaInfo, latlong, mediaData, "", reply, "", 0, 0, 0, 0L, 0, ttl, 0, 0,
                mediaPath.isEmpty() ? 100 : 1, 100, DateUtils.makeEventTime(this, new Date(time)), "", false, 0, false);
        addRow(data);
        clearReplyTo();

        // Announces the new last message. This activity's own receiver hears it too, and
        // handleStatus ignores status 11.
        Intent i = new Intent("UpdateStatus");
        i.putExtra("status", 11);
        i.putExtra("groupId", groupId);
        i.putExtra("lastMessage", text);
        i.putExtra("messageType", type);
        i.putExtra("time", time);
        localBroadcastManager.sendBroadcast(i);
        return data;
    }

    /**
     * Stores the row as the presenter stores an unsent message without media, then sends it with
     * its latlong while the network is up (offline it waits with the pending messages).
     */
    private void saveLocationMessage(String localMessageId, String text, int type, long time, int ttl, String reply, String latlong) {
        // Filled as a fresh row: not sent, delivered, read or modified, with upload and download
        // status both 100.
        MessageEntity entity = new MessageEntity();
        entity.localMessageId = localMessageId;
        entity.serverMessageId = "";
        entity.groupId = groupId;
        entity.senderId = memberId;
        entity.rcptId = isGroup ? groupId : rcptId;
        entity.messageText = text;
        entity.messageType = type;
        entity.sentTime = time;
        entity.mediaUrl = "";
        entity.mediaThumbnailUrl = "";
        entity.mediaPath = "";
        entity.isRecalled = 0;
        // Holds the ttl, -1 outside secret mode.
        entity.secretExpiry = ttl;
        entity.secretReady = 1;
        entity.iRead = 0L;
        entity.isReadByGroup = 0;
        entity.isSent = 0;
        entity.isDelivered = 0;
        entity.isModified = 0;
        entity.replyTo = reply;
        entity.linkTitle = "";
        entity.linkImage = "";
        entity.linkDescription = "";
        entity.linkAuthor = "";
        entity.chunkStatus = 0;
        entity.chunkSessionKey = "";
        entity.chunkSize = 0;
        entity.chunkMetaData = "";
        entity.mediaUploadedStatus = 100;
        entity.mediaDownloadStatus = 100;
        entity.recalledById = "";
        entity.recalledByName = "";
        entity.isForwarded = 0;
        messagesDataRepository.insertMessages(entity);
        // Sets the chat's last-message time to this send time.
        groupDataRepository.updateLastMessageTime(groupId, time);
        if (NetworkUtil.isConnected(this)) {
            // An empty server id and version 0 make this a first send, unlike sendEditedMessage,
            // which passes the original's ids.
            ChatMessagesPresenter.sendNewMediaMessage(memberId, "", localMessageId, 0, isGroup ? groupId : rcptId, isGroup ? 1 : 0,
                    text, type, "", "", "", "", "", latlong, "", "", ttl, reply, 0);
        }
    }

    /**
     * Sends the device's last known place: msg is its LocationMetaData JSON, named and addressed
     * by the geocoder where it answers (else by its coordinates), with a geo: map URL.
     */
    private void sendLocation() {
        // A null last location ends with a toast and sends nothing.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, place -> {
            if (place == null) {
                MessageUtils.showToastMessage(this, "Enable Location");
                return;
            }
            // Example: 12.5 and 77.25 give "12.5,77.25", which is also the fallback name and the
            // map query.
            String latlong = place.getLatitude() + "," + place.getLongitude();
            String name = latlong;
            String address = "";
            try {
                // Asks for one address. Any geocoder error keeps the coordinates as the name and
                // leaves the address empty.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(place.getLatitude(), place.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    name = found.getFeatureName() != null ? found.getFeatureName() : name;
                    address = found.getAddressLine(0) != null ? found.getAddressLine(0) : "";
                }
            } catch (Exception ignored) {
                // no geocoder here: the coordinates name the place
            }
            LocationMetaData metaData = new LocationMetaData(name, address, "geo:" + latlong + "?q=" + latlong);
            // Type 5, with the coordinates passed as latlong, so sendMessage stores the row
            // through saveLocationMessage.
            sendMessage(gson.toJson(metaData), 5, "", "", 0, "", "", "", "", latlong);
        });
    }

    /**
     * An edited text keeps its ids: the server copy is replaced through its svrmsguuid.
     */
    private void sendEditedMessage(String text) {
        // Cleared first, so the following send is a new message.
        HistoricalMessagesData data = editedMessage;
        editedMessage = null;
        data.set_msg(text);
        // The stored row is replaced by a delete and an insert carrying the new text and
        // isModified 1. A row missing from the table is still sent.
        MessageEntity entity = messagesDataRepository.getMessageDetailsById(data.getLocalMessageId());
        // The version sent is one above the row's own.
        int version = data.getVersion() + 1;
        if (entity != null) {
            messagesDataRepository.deleteMessage(data.getLocalMessageId());
            entity.messageText = text;
            entity.isModified = 1;
            messagesDataRepository.insertMessages(entity);
        }
        // Same local and server ids as the original, with its type, ttl and reply kept.
        ChatMessagesPresenter.sendNewMediaMessage(memberId, data.getServerMessageId(), data.getLocalMessageId(), version,
                isGroup ? groupId : rcptId, isGroup ? 1 : 0, text, data.getMsgtype(), "", "", "", "", "", "", "", "",
                data.getSecret_expiry(), data.getReply_to(), 0);
        // data is changed in place, so a full refresh shows the new text.
        adapter.notifyDataSetChanged();
    }

    private void addRow(HistoricalMessagesData data) {
        // A row already listed under this localMessageId is left alone, so a message that reaches
        // the list twice is shown once.
        for (HistoricalMessagesData row : messagesData) {
            if (row.getLocalMessageId().equals(data.getLocalMessageId())) {
                return;
            }
        }
        // In the order they were sent: a message can arrive after a newer one (an unknown group's
        // messages are saved as each lookup of the group returns)
        messagesData.add(0, data);
        sortRows();
        LinearLayoutManager layoutManager = (LinearLayoutManager) messagesList.getLayoutManager();
        if (data.getSender().equals(memberId) || layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 1) {
            messagesList.scrollToPosition(0);
        } else {
            newMessagesCount++;
            newMessagesBadge.setVisibility(View.VISIBLE);
            newMessagesBadge.setText(String.valueOf(newMessagesCount));
        }
    }

    /**
     * Copies a picked file into the app's media folder and returns the copy, or null when it is
     * too big or can't be read.
     */
    private File copyToMedia(Uri uri, String subDir) {
        // The name and size come from the provider's columns when it has them. The size stays 0
        // when unknown, which passes the limit below.
        String name = null;
        long size = 0;
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (sizeIndex >= 0) size = cursor.getLong(sizeIndex);
            }
        } catch (Exception ignored) {
        }
        // Without a display name, the last path segment is used, or a random UUID when the Uri has
        // none.
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : UUID.randomUUID().toString();
        }
        // Only a size the provider reported can be refused here; the copy itself is not limited.
        if (size > Constants.MAX_ATTACHMENT_SIZE) {
            MessageUtils.showToastMessage(this, getString(R.string.fileTooBig));
            return null;
        }
        File dir = new File(MediaDownloader.getDownloadDestination(subDir).getPath());
        dir.mkdirs();
        // new File(name).getName() drops any directory part of the name.
        File out = new File(dir, new File(name).getName());
        // A taken name goes into a new random subfolder, so the file keeps its name and no file is
        // overwritten.
        if (out.exists()) {
            out = new File(new File(dir, UUID.randomUUID().toString()), out.getName());
            out.getParentFile().mkdirs();
        }
        // Copies in 8 KiB chunks. Any error shows a toast and returns null.
        try (InputStream input = getContentResolver().openInputStream(uri); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return out;
        } catch (Exception e) {
            MessageUtils.showToastMessage(this, getString(R.string.failedToRetrieveData));
            return null;
        }
    }

    /**
     * Type 7: msg is FileData JSON with the copy's name, its extension and the provider's MIME
     * type, and the copy's path is the media to upload.
     */
    private void sendFile(Uri uri) {
        File file = copyToMedia(uri, "Media/KINETIC Documents/");
        if (file != null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mime = getContentResolver().getType(uri);
            FileData fileData = new FileData(file.getName(), ext != null ? ext : "", mime);
            sendMessage(gson.toJson(fileData), 7, "", file.getPath(), file.length(), "", "", "", "");
        }
    }

    /**
     * The extension comes from the MIME type, or else from the Uri text. A file whose extension is
     * not in supportedAudioFormat is refused before anything is copied.
     */
    private void sendAudio(Uri uri) {
        String mime = getContentResolver().getType(uri);
        String ext = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
        if (ext == null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (ext == null || !Arrays.asList(supportedAudioFormat).contains(ext.toLowerCase())) {
            MessageUtils.showToastMessage(this, getString(R.string.not_supported_file_type_message));
            return;
        }
        File file = copyToMedia(uri, "Media/KINETIC Audio/");
        if (file != null) {
            // An audio row's msg is its duration text, which onAudioPlayClicked hands to the
            // player.
            String duration = FileUtils.getAudioDuration(this, Uri.fromFile(file));
            sendMessage(duration, 4, "", file.getPath(), file.length(), "", "", "", "");
        }
    }

    /**
     * Type 3, with the caption as text; the file must already be on the device.
     */
    private void sendVideo(String path, String caption) {
        File file = new File(path);
        sendMessage(caption != null ? caption : "", 3, "", file.getPath(), file.length(), "", "", "", "");
    }

    /**
     * Each image goes as its own type 2 message with its caption. An image with neither a file nor
     * a usable bitmap is skipped without notice.
     */
    private void sendPictures(List<ImagesData> images) {
        for (ImagesData image : images) {
            File file = new File(image.getImagePath());
            if (!file.exists() && image.getImageBitmap() != null) {
                Uri uri = FileUtils.getUriFromBitmap(image.getImageBitmap());
                file = uri != null ? new File(uri.getPath()) : file;
            }
            if (file.exists()) {
                sendMessage(image.getImageCaption(), 2, "", file.getPath(), file.length(), "", "", "", "");
            }
        }
    }

    /**
     * The camera screen opens this chat with its result; send it once.
     */
    private void sendCameraResult(Bundle extras) {
        // Only the camera start overload puts isPictureResult, so every other launch returns here.
        if (!extras.containsKey("isPictureResult")) {
            return;
        }
        replyToJson = extras.getString("replyTo", "") != null ? extras.getString("replyTo", "") : "";
        if (extras.getBoolean("isPictureResult")) {
            // A copy is sent because the shared static list is cleared right after.
            sendPictures(new ArrayList<>(ImagesCropCaptionActivity.CROPPED_DATA));
            ImagesCropCaptionActivity.CROPPED_DATA.clear();
        } else {
            Uri videoUri = extras.getParcelable("videoUri");
            if (videoUri != null && videoUri.getPath() != null) {
                sendVideo(videoUri.getPath(), extras.getString("caption", ""));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result does nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_IMAGES_REQUEST) {
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : pickedUris(data)) {
                File file = copyToMedia(uri, "Media/KINETIC Pictures/");
                if (file != null) paths.add(file.getPath());
            }
            if (!paths.isEmpty()) {
                // Pictures pass through the crop and caption screen first. Its result returns
                // below under CROP_IMAGES_REQUEST_CODE.
                ImagesCropCaptionActivity.start(this, paths, true, null);
            }
        } else if (requestCode == ImagesCropCaptionActivity.CROP_IMAGES_REQUEST_CODE) {
            // The edited pictures come back through the static CROPPED_DATA, which is copied
            // before it is cleared.
            sendPictures(new ArrayList<>(ImagesCropCaptionActivity.CROPPED_DATA));
            ImagesCropCaptionActivity.CROPPED_DATA.clear();
        } else if (requestCode == PICK_VIDEO_REQUEST && data.getData() != null) {
            File file = copyToMedia(data.getData(), "Media/KINETIC Videos/");
            if (file != null) sendVideo(file.getPath(), "");
        } else if (requestCode == PICK_DOCUMENT_REQUEST && data.getData() != null) {
            sendFile(data.getData());
        } else if (requestCode == PICK_AUDIO_REQUEST && data.getData() != null) {
            sendAudio(data.getData());
        } else if (requestCode == PICK_WALLPAPER_REQUEST && data.getData() != null) {
            File file = copyToMedia(data.getData(), "Media/KINETIC Pictures/");
            if (file != null) {
                // The wallpaper copy's path is stored for this chat and shown at once;
                // setupChatHeader reloads it on the next visit.
                groupDataRepository.updateWallpaper(groupId, file.getPath());
                rootView.setBackground(android.graphics.drawable.Drawable.createFromPath(file.getPath()));
            }
        } else if (requestCode == PICK_CONTACT_REQUEST && data.getData() != null) {
            try (Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    int typeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    // The type is read only when its column exists, turned into a label by
                    // Helper.getNumberType.
                    String type = typeIndex >= 0 ? Helper.getNumberType(cursor.getInt(typeIndex)) : "";
                    ShareContactActivity.startForResult(this, "", name, phone, type);
                }
            } catch (Exception e) {
                MessageUtils.showToastMessage(this, getString(R.string.failedToRetrieveData));
            }
        } else if (requestCode == SHARE_CONTACT_REQUEST) {
            // Type 6; any missing extra becomes an empty string.
            SharedMembersData contact = new SharedMembersData(1, orEmpty(data.getStringExtra("name")), orEmpty(data.getStringExtra("phone")),
                    orEmpty(data.getStringExtra("type")), "", "", orEmpty(data.getStringExtra("imageUrl")), "");
            sendMessage(gson.toJson(contact), 6, "", "", 0, "", "", "", "");
        }
    }

    /**
     * Several picks arrive as ClipData and a single pick as getData.
     */
    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    // ---------------------------------------------------------------- rows

    private HistoricalMessagesData toData(MessageEntity e) {
        // My own messages take my name and picture from the preferences. Others come from the
        // contacts table, or stay empty when the sender is not stored.
        String senderName = "";
        String senderImage = "";
        if (e.senderId.equals(memberId)) {
            senderName = memberName;
            senderImage = memberImage;
        } else {
            ContactsEntity sender = contactsDataRepository.getUserDetailsById(e.senderId);
            if (sender != null) {
                senderName = Helper.getUserName(sender);
                senderImage = sender.thumbUrl != null ? sender.thumbUrl : "";
            }
        }
        // Link metadata is built only for MESSAGE_TYPE_LINK rows, with missing parts as empty
        // strings.
        MetaInfo metaInfo = e.messageType == Constants.MESSAGE_TYPE_LINK ? new MetaInfo(orEmpty(e.linkAuthor), e.linkTitle, orEmpty(e.linkImage), orEmpty(e.linkDescription)) : null;
        long sent = e.sentTime != null ? e.sentTime : 0L;
        // Nulls get defaults: 0 for flags and times, -1 for secretExpiry, and 100 for upload and
        // download status. A MediaData is made only when the row has a media URL.
        return new HistoricalMessagesData(e.groupId, orEmpty(e.serverMessageId), e.senderId, senderName, senderImage,
                e.localMessageId, orEmpty(e.messageText), e.messageType, sent, orEmpty(e.rcptId), isGroup ? 1 : 0,
                orEmpty(e.mediaUrl), orEmpty(e.mediaUrl).isEmpty() ? null : new net.fenvizo.favorapp.mvp.model.MediaData(e.mediaUrl, "", "", e.mediaSize, "", ""),
                orEmpty(e.mediaThumbnailUrl), null, orEmpty(e.mediaPath), e.mediaSize, 0L, metaInfo, "",
                orEmpty(e.linkDescription), "", e.replyTo == null || e.replyTo.isEmpty() ? "" : e.replyTo, "",
                orZero(e.isRecalled), orZero(e.isSent), orZero(e.isDelivered), e.iRead != null ? e.iRead : 0L,
                orZero(e.isReadByGroup), e.secretExpiry != null ? e.secretExpiry : -1, orZero(e.isModified), 0,
                e.mediaUploadedStatus != null ? e.mediaUploadedStatus : 100,
                e.mediaDownloadStatus != null ? e.mediaDownloadStatus : 100,
                DateUtils.makeEventTime(this, new Date(sent)), orEmpty(e.recalledByName), false, orZero(e.isForwarded), false);
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }

    private static int orZero(Integer i) {
        return i != null ? i : 0;
    }

    /**
     * My messages of this chat that never reached the server are shown too.
     */
    private void loadPendingMessages() {
        // Pending rows are fetched for the member across all chats and then filtered to this one.
        for (MessageEntity entity : messagesDataRepository.getPendingMessages(memberId)) {
            if (groupId.equals(entity.groupId)) {
                messagesData.add(toData(entity));
            }
        }
        sortRows();
    }

    private void sortRows() {
        // Descending by sent time. Rows with equal times keep their order, because List.sort is
        // stable.
        messagesData.sort((a, b) -> Long.compare(b.getSent(), a.getSent()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from the history page the presenter stored, plus the rows only this device
     * has.
     */
    private void showHistory(List<HistoricalMessages> messages) {
        hideProgress();
        // Clears the paging lock and the footer, so the next time the top is reached more can be
        // asked for.
        loadingHistory = false;
        adapter.setLoadMoreSize(0);
        List<HistoricalMessagesData> rows = new ArrayList<>();
        for (HistoricalMessages message : messages) {
            // A server message is shown only through its local row, found by svruuid. Messages not
            // stored locally, rows of other chats and rows with isRecalled 1 are left out.
            String localId = messagesDataRepository.getLocalMessageIdByServerMessageId(message.getSvruuid());
            MessageEntity entity = localId != null ? messagesDataRepository.getMessageDetailsById(localId) : null;
            if (entity != null && entity.groupId.equals(groupId) && orZero(entity.isRecalled) != 1) {
                rows.add(toData(entity));
            }
        }
        // Rows already on screen that the page lacks, such as pending or just-sent messages, are
        // kept. Each pair is compared by localMessageId.
        for (HistoricalMessagesData row : messagesData) {
            boolean known = false;
            for (HistoricalMessagesData r : rows) {
                if (r.getLocalMessageId().equals(row.getLocalMessageId())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                rows.add(row);
            }
        }
        messagesData.clear();
        messagesData.addAll(rows);
        sortRows();
        presenter.setGroupMessagesAsReadByMe(groupId);
        // Scrolls to and marks the target only once, then clears it. While the target is not
        // loaded it is kept, so a later page can still find it.
        if (targetLocalMessageId != null && !targetLocalMessageId.isEmpty()) {
            int index = indexOf(targetLocalMessageId);
            if (index >= 0) {
                messagesList.scrollToPosition(index);
                adapter.setReplyClicked(index);
                targetLocalMessageId = "";
            }
        }
    }

    private int indexOf(String localMessageId) {
        for (int i = 0; i < messagesData.size(); i++) {
            if (messagesData.get(i).getLocalMessageId().equals(localMessageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for a null id or an id not on screen; handleStatus then skips the row update.
     */
    private HistoricalMessagesData rowOf(String localMessageId) {
        int index = localMessageId != null ? indexOf(localMessageId) : -1;
        return index >= 0 ? messagesData.get(index) : null;
    }

    /**
     * The "UpdateStatus" broadcasts of the socket, the upload service and the push service.
     */
    private void handleStatus(Intent intent) {
        // When present, id is a localMessageId, and row is null for a message that is not in this
        // list.
        int status = intent.getIntExtra("status", -1);
        String id = intent.getStringExtra("id");
        HistoricalMessagesData row = rowOf(id);
        switch (status) {
            // Marks the row sent and takes the server id, media path and upload status from the
            // extras; the upload status is 100 when absent.
            case 1:
                if (row != null) {
                    row.set_sent(1);
                    String serverId = intent.getStringExtra("serverMessageId");
                    if (serverId != null) row.set_serverMessageId(serverId);
                    String path = intent.getStringExtra("mediaPath");
                    if (path != null && !path.isEmpty()) row.set_media_path(path);
                    row.set_uploaded_status(intent.getIntExtra("uploadStatus", 100));
                }
                break;
            // 2 sets delivered; 3 also sets read by the group.
            case 2:
                if (row != null) row.set_delivered(1);
                break;
            case 3:
                if (row != null) {
                    row.set_delivered(1);
                    row.set_isReadByGroup(1);
                }
                break;
            // notificationData is a ChatListData JSON.
            case 4:
                addReceived(intent.getStringExtra("notificationData"));
                break;
            // A whole row sent as JSON. It is shown only if it belongs to this chat, and the chat
            // is then marked read.
            case 7:
                String json = intent.getStringExtra("data");
                HistoricalMessagesData data = json != null ? gson.fromJson(json, HistoricalMessagesData.class) : null;
                if (data != null && groupId.equals(data.getGroupId())) {
                    addRow(data);
                    presenter.setGroupMessagesAsReadByMe(groupId);
                }
                break;
            case 13:
                if (groupId.equals(intent.getStringExtra("groupId"))) {
                    onMessageRecalled(groupId, id, intent.getStringExtra("serverMessageId"), intent.getIntExtra("recallType", 1),
                            intent.getStringExtra("recallBy"), intent.getStringExtra("recalledUserId"));
                }
                // Returns without the refresh below, because onMessageRecalled refreshes the list
                // itself.
                return;
            case 16:
                // Upload status 0.
                if (row != null) row.set_uploaded_status(0);
                break;
            case 17:
                // When this chat is the one left, the input area is replaced by the notice.
                if (groupId.equals(intent.getStringExtra("groupId"))) {
                    isLeft = true;
                    showLeftState();
                }
                break;
            case 18:
                if (row != null) {
                    // Download finished: the local path is set and download status becomes 100.
                    row.set_media_path(intent.getStringExtra("mediaPath"));
                    row.set_download_status(100);
                }
                break;
            case 19:
                if (row != null) {
                    // Upload progress: the byte count so far, with status 1.
                    row.set_progressSize(intent.getLongExtra("progressSize", 0L));
                    row.set_uploaded_status(1);
                }
                break;
            case 21:
                // The old size is kept when the extra is missing.
                if (row != null) row.setMediaSize(intent.getLongExtra("mediaSize", row.getMediaSize()));
                break;
            case 25:
                if (row != null) row.set_download_status(0);
                break;
            case 27:
                if (row != null) {
                    // downloadProgressSize arrives as a String. An unparsable value leaves the
                    // progress unchanged, but status 1 is still set.
                    row.set_download_status(1);
                    try {
                        row.set_progressSize(Long.parseLong(intent.getStringExtra("downloadProgressSize")));
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                // Unknown statuses, including the 11 that sendMessage sends, skip the refresh.
                return;
        }
        // One full refresh for every handled status.
        adapter.notifyDataSetChanged();
    }

    /**
     * A message saved by the socket: shown when it belongs to this chat, then marked read.
     */
    private void addReceived(String chatListJson) {
        // Shows the socket's saved message only when it belongs to this chat and its local row is
        // found by svruuid.
        if (chatListJson == null) {
            return;
        }
        net.fenvizo.favorapp.ui.model.ChatListData chat = gson.fromJson(chatListJson, net.fenvizo.favorapp.ui.model.ChatListData.class);
        if (chat == null || !groupId.equals(chat.getGroupId())) {
            return;
        }
        String localId = messagesDataRepository.getLocalMessageIdByServerMessageId(chat.getSvruuid());
        MessageEntity entity = localId != null ? messagesDataRepository.getMessageDetailsById(localId) : null;
        if (entity != null) {
            addRow(toData(entity));
            presenter.setGroupMessagesAsReadByMe(groupId);
        }
    }

    // ---------------------------------------------------------------- selection

    private void leaveSelection() {
        // Ends selection mode and brings back the normal header.
        adapter.setIsLongClicked(false);
        adapter.clearSelection();
        selectedViewMenu.setVisibility(View.GONE);
        normalViewMenu.setVisibility(View.VISIBLE);
    }

    private void deleteSelected() {
        ArrayList<HistoricalMessagesData> selected = adapter.getSelected();
        if (selected.isEmpty()) {
            return;
        }
        boolean allMine = true;
        for (HistoricalMessagesData data : selected) {
            // allMine becomes false as soon as one selected message belongs to someone else.
            allMine &= data.getSender().equals(memberId);
        }
        boolean canRecall = allMine || amIAnAdmin;
        boolean recallOthers = !allMine;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setNegativeButton("Delete for me", (d, w) -> {
                    // Delete for me also removes the rows from this list at once.
                    presenter.deleteMessagesForMe(selected);
                    messagesData.removeAll(selected);
                    leaveSelection();
                });
        if (canRecall) {
            // The selection stays until onMessagesRecalledSuccessfully, which reads it to mark the
            // rows recalled.
            builder.setPositiveButton("Delete for everyone", (d, w) -> presenter.recallMessage(selected, memberId, recallOthers));
        }
        builder.show();
    }

    private void copySelected() {
        // The texts are joined by line breaks in the adapter's selection order and copied as plain
        // text.
        StringBuilder text = new StringBuilder();
        for (HistoricalMessagesData data : adapter.getSelected()) {
            if (text.length() > 0) text.append('\n');
            text.append(data.getMsg());
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text.toString()));
        leaveSelection();
    }

    private void modifySelected() {
        ArrayList<HistoricalMessagesData> selected = adapter.getSelected();
        // Editing is allowed only for one text message of my own. Any other selection just ends
        // selection mode.
        if (selected.size() == 1 && selected.get(0).getMsgtype() == Constants.MESSAGE_TYPE_TXT && selected.get(0).getSender().equals(memberId)) {
            editedMessage = selected.get(0);
            // The text goes back into the input with the cursor at its end, and the next send goes
            // to sendEditedMessage.
            messageEditText.setText(editedMessage.getMsg());
            messageEditText.setSelection(editedMessage.getMsg().length());
        }
        leaveSelection();
    }

    private void forwardSelected() {
        ArrayList<ChatForwardedData> list = new ArrayList<>();
        for (HistoricalMessagesData data : adapter.getSelected()) {
            MetaInfo meta = data.getMetaInfo();
            // The caption is the msg for pictures and videos. The other fields pass through, with
            // missing link data as empty strings.
            list.add(new ChatForwardedData(data.getMsg(), data.getMsgtype(), data.getMedia_url(), data.getMediaSize(), 1,
                    meta != null ? meta.getImage() : "", meta != null ? meta.getDescription() : "",
                    meta != null ? meta.getAuthor() : "", meta != null && meta.getTitle() != null ? meta.getTitle() : "",
                    data.getMsgtype() == Constants.MESSAGE_TYPE_PIC || data.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO ? data.getMsg() : "", data.getMediaSize(),
                    data.getMedia_path(), null));
        }
        leaveSelection();
        if (!list.isEmpty()) {
            // The first message's type is given for the whole list.
            ForwardToActivity.startForResult(this, list, list.get(0).getMessageType(), "", 0, secretTime,
                    isSecretChatModeEnabled, true);
        }
    }

    private void shareSelected() {
        ArrayList<HistoricalMessagesData> selected = adapter.getSelected();
        // Selection ends before the check, so an empty selection still closes the mode.
        leaveSelection();
        if (selected.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the first selected message's text is shared.
        intent.putExtra(Intent.EXTRA_TEXT, selected.get(0).getMsg());
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    private void replyToSelected() {
        ArrayList<HistoricalMessagesData> selected = adapter.getSelected();
        leaveSelection();
        if (selected.size() != 1) {
            return;
        }
        HistoricalMessagesData data = selected.get(0);
        // The keys are inserted in a fixed order. onReplyToClicked later reads localMessageId and
        // svruuid back from this JSON.
        java.util.Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("sender", data.getSender());
        reply.put("senderName", data.getSender().equals(memberId) ? memberName : data.getSenderName());
        reply.put("msg", data.getMsg());
        reply.put("msgtype", data.getMsgtype());
        reply.put("media_thumb", "");
        reply.put("svruuid", data.getServerMessageId());
        reply.put("localMessageId", data.getLocalMessageId());
        replyToJson = gson.toJson(reply);
        replyToLayout.setVisibility(View.VISIBLE);
        replyToTitle.setText(data.getSender().equals(memberId) ? getString(R.string.you) : data.getSenderName());
        replyToDescription.setText(data.getMsg());
        replyToImage.setVisibility(View.GONE);
        replyToMore.setVisibility(View.GONE);
    }

    private void clearReplyTo() {
        replyToJson = "";
        replyToLayout.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- adapter callbacks

    @Override
    public void onAudioPlayClicked(int position, ImageView playButton, AppCompatSeekBar seekBar, TextView durationView, String audioPath) {
        // The row's msg, its duration text, goes to the player with the views to update.
        audioPlayer.playAudio(position, audioPath, playButton, seekBar, durationView, messagesData.get(position).getMsg());
    }

    @Override
    public void onChatClicked(int position, boolean checked, int selectedCount) {
        // checked means selection mode: the tap changed the selection, and the count decides the
        // menu. A count of zero ends selection mode.
        if (checked) {
            if (selectedCount <= 0) {
                leaveSelection();
            } else {
                selectedViewMenu.setVisibility(View.VISIBLE);
                normalViewMenu.setVisibility(View.GONE);
                boolean single = selectedCount == 1;
                // Edit and reply act on one message only.
                modify.setVisibility(single ? View.VISIBLE : View.GONE);
                replyTo.setVisibility(single ? View.VISIBLE : View.GONE);
            }
            return;
        }
        HistoricalMessagesData data = messagesData.get(position);
        String path = data.getMedia_path();
        boolean local = path != null && !path.isEmpty() && new File(path).exists();
        switch (data.getMsgtype()) {
            case Constants.MESSAGE_TYPE_PIC:
                ArrayList<String> pictures = new ArrayList<>();
                int index = 0;
                // Walks from the oldest row to the newest so the viewer gets the pictures in time
                // order. Example: pictures at positions 5, 2 and 0; tapping the one at 2 gives
                // index 1 of three.
                for (int i = messagesData.size() - 1; i >= 0; i--) {
                    HistoricalMessagesData row = messagesData.get(i);
                    if (row.getMsgtype() == Constants.MESSAGE_TYPE_PIC) {
                        if (row == data) index = pictures.size();
                        // The local file is used when it exists, otherwise its URL.
                        pictures.add(row.getMedia_path() != null && new File(row.getMedia_path()).exists()
                                ? row.getMedia_path() : row.getMedia_url());
                    }
                }
                PicturesViewerActivity.start(this, pictures, index);
                break;
            case Constants.MESSAGE_TYPE_VIDEO:
                // The local path is passed only when the file exists.
                ExoPlayerActivity.start(this, data.getMedia_url(), local ? path : "", 0, 0);
                break;
            case Constants.MESSAGE_TYPE_FILE:
                // A file opens only once it is on the device; a tap on a remote file does nothing
                // here.
                if (local) {
                    Intent view = new Intent(Intent.ACTION_VIEW);
                    // A content Uri of the app's FileProvider, as a file Uri may not leave the app.
                    view.setDataAndType(FileProvider.getUriForFile(this, "com.cornetresearch.crkinetic.production.fileProvider", new File(path)), MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)));
                    view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(view);
                }
                break;
            case Constants.MESSAGE_TYPE_LOCATION:
                try {
                    // msg holds LocationMetaData JSON, and its map URL is opened. Bad JSON or a
                    // missing URL is ignored.
                    LocationMetaData place = gson.fromJson(data.getMsg(), LocationMetaData.class);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(place.getMap_Url())));
                } catch (Exception ignored) {
                }
                break;
            case Constants.MESSAGE_TYPE_CIRCLES:
                try {
                    // msg holds CircleData JSON, and its moment opens in the comments screen.
                    net.fenvizo.favorapp.ui.model.CircleData circle = gson.fromJson(data.getMsg(), net.fenvizo.favorapp.ui.model.CircleData.class);
                    CommentsActivity.start(this, circle.getMoment_id());
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContactChatClicked(boolean isGroup, String contactId, String contactName, String contactImage) {
        // isGroup here is the callback's argument, not the field. The chat opens with an empty
        // groupId so the new screen derives it; otherwise an SMS invite is started.
        if (isGroup && contactId != null && !contactId.isEmpty()) {
            start(this, "", contactId, false, true, false, 0, 0);
        } else {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactName));
            sms.putExtra("sms_body", getString(R.string.invite));
            startActivity(sms);
        }
    }

    @Override
    public void onLinkMsgClicked(int position) {
        List<String> urls = Helper.extractUrls(messagesData.get(position).getMsg());
        if (!urls.isEmpty()) {
            String url = urls.get(0).startsWith("http") ? urls.get(0) : "http://" + urls.get(0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onLongClicked(int position) {
        adapter.setIsLongClicked(true);
        selectedViewMenu.setVisibility(View.VISIBLE);
        normalViewMenu.setVisibility(View.GONE);
    }

    @Override
    public void onMediaStopClicked(int position) {
        HistoricalMessagesData data = messagesData.get(position);
        // The table gets 0 when the row's upload status was 1 and -2 otherwise; the row itself
        // always shows 0.
        messagesDataRepository.updateMediaUploadedStatus(data.getLocalMessageId(), data.get_uploaded_status() == 1 ? 0 : -2);
        data.set_uploaded_status(0);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onMediaUploadClicked(int position) {
        HistoricalMessagesData data = messagesData.get(position);
        // The upload is marked running in the table and the row before the service starts. The
        // service gets the media path's last segment and the row's forwarded flag and version.
        messagesDataRepository.updateMediaUploadedStatus(data.getLocalMessageId(), 1);
        data.set_uploaded_status(1);
        ChatMediaUploadService.startMediaUploadService(this, data.getLocalMessageId(), isGroup ? 1 : 0,
                Uri.parse(data.getMedia_path()).getLastPathSegment(), data.isForwarded(), data.getVersion());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onReplyToClicked(int position) {
        try {
            // reply_to is the JSON that replyToSelected built. An empty or malformed value throws
            // JSONException, and then nothing happens.
            org.json.JSONObject reply = new org.json.JSONObject(messagesData.get(position).getReply_to());
            String localId = reply.optString("localMessageId", "");
            String serverId = reply.optString("svruuid", "");
            for (int i = 0; i < messagesData.size(); i++) {
                HistoricalMessagesData row = messagesData.get(i);
                // Empty ids are skipped, so a missing id never matches another row's empty id. The
                // first match is scrolled to and highlighted.
                if ((!localId.isEmpty() && row.getLocalMessageId().equals(localId))
                        || (!serverId.isEmpty() && row.getServerMessageId().equals(serverId))) {
                    messagesList.scrollToPosition(i);
                    adapter.setReplyClicked(i);
                    return;
                }
            }
        } catch (org.json.JSONException ignored) {
        }
    }

    @Override
    public void onSaveBCClicked(int position) {
        try {
            // The message is a contact card as JSON, and its fields prefill the system's
            // new-contact screen. Bad JSON shows a toast instead.
            net.fenvizo.favorapp.ui.model.ContactsData card = gson.fromJson(messagesData.get(position).getMsg(),
                    net.fenvizo.favorapp.ui.model.ContactsData.class);
            Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION);
            insert.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            insert.putExtra(ContactsContract.Intents.Insert.NAME, card.getUser_name());
            insert.putExtra(ContactsContract.Intents.Insert.PHONE, card.getBc_phoneno());
            insert.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getBc_email());
            insert.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getBc_comp_name());
            insert.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getBc_title());
            startActivity(insert);
        } catch (Exception e) {
            MessageUtils.showToastMessage(this, getString(R.string.failedToRetrieveData));
        }
    }

    @Override
    public void onSpecialChatClicked(int position, boolean checked, int messageType) {
        // Opens the row's media URL, if it has one, in whatever app handles it.
        String url = messagesData.get(position).getMedia_url();
        if (url != null && !url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    // ---------------------------------------------------------------- presenter callbacks

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onContactDeleteSuccess(MembersData membersData) {
        contactLinked = 0;
        sheetDeleteContact.setVisibility(View.GONE);
    }

    @Override
    public void onContactDeleteFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onReadByMe() {
        // Sends "updateChatList" with status 23 and memberId to whatever listens for it.
        Intent i = new Intent("updateChatList");
        i.putExtra("memberId", memberId);
        i.putExtra("status", 23);
        localBroadcastManager.sendBroadcast(i);
    }

    @Override
    public void onGroupChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total, List<Members> membersList) {
        showHistory(messages);
    }

    @Override
    public void onGroupChatMessagesFetchFailure(String errorMessage) {
        // A failed page also releases paging, so scrolling up again retries the request.
        loadingHistory = false;
        adapter.setLoadMoreSize(0);
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onVoiceCallSuccess(String groupId, int voipType) {
        // groupId here comes from the presenter. The picture is the contact's full image when the
        // contact is stored.
        ContactsEntity contact = contactsDataRepository.getUserDetailsById(rcptId);
        String profileUrl = contact != null && contact.imageUrl != null ? contact.imageUrl : "";
        VOIPCallActivity.startForResult(this, rcptId, groupId, title.getText().toString(), profileUrl, voipType, false);
    }

    @Override
    public void onVoiceCallFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onIndvChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total) {
        showHistory(messages);
    }

    @Override
    public void onIndvChatMessagesFetchFailure(String errorMessage) {
        loadingHistory = false;
        adapter.setLoadMoreSize(0);
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onHangupSuccess(String groupId) {
    }

    @Override
    public void onHangupFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void reloadOfflineMessages(String msgId) {
        // Shows a stored message only if it belongs to this chat; addRow skips it when it is
        // already listed.
        MessageEntity entity = messagesDataRepository.getMessageDetailsById(msgId);
        if (entity != null && groupId.equals(entity.groupId)) {
            addRow(toData(entity));
        }
    }

    @Override
    public void onLastSeenFetchedSuccessfully(long lastSeen, int online) {
        // online 1 shows "online"; otherwise lastSeen is shown as a date.
        lastOnline.setText(online == 1 ? "online" : DateUtils.formatDateForChat(this, new Date(lastSeen)));
    }

    @Override
    public void onLastSeenFetchFailure(String errorMessage) {
        lastOnline.setText("");
    }

    @Override
    public void onChatClearStatus(int status) {
        // Status 0 empties the list; any other value leaves it as it is.
        if (status == 0) {
            messagesData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse memberDetailsResponse) {
        title.setText(memberDetailsResponse.getName());
        // The profile also goes to the adapter.
        adapter.addContact(memberDetailsResponse);
    }

    @Override
    public void onProfileDetailsFailure(String errorMessage) {
    }

    @Override
    public void onGroupMembersFetchedSuccessfully(List<Members> membersList) {
        // Resets the static admin flag and sets it only when my own row has admin 1, then loads
        // history with these members.
        groupMembers = membersList;
        amIAnAdmin = false;
        for (Members member : membersList) {
            if (member.getMbrid().equals(memberId) && member.getAdmin() == 1) {
                amIAnAdmin = true;
            }
        }
        fetchHistory(false);
    }

    @Override
    public void onGroupMembersFetchFailure(String errorMessage) {
        // History still loads, without a member list.
        fetchHistory(false);
    }

    @Override
    public void onChatMutedSuccessfully(String groupId, int newToggleValue) {
        isMuted = newToggleValue == 1 ? 0 : 1;
        updateSheetTexts();
    }

    @Override
    public void onChatMuteFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onChatStarredSuccessfully(String rcpt, int starStatus, int isGroup) {
        // Takes the server's star status as is and updates the sheet text.
        isStarred = starStatus;
        updateSheetTexts();
    }

    @Override
    public void onChatStarFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onChatBlockedSuccessfully(String groupId, int newToggleValue) {
        isBlocked = newToggleValue == 1 ? 0 : 1;
        updateSheetTexts();
    }

    @Override
    public void onChatBlockFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onMessagesDeletedSuccessfully() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChatDeleteFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onMessagesRecalledSuccessfully(boolean isAdmin) {
        // Marks each still-selected row recalled by me, 2 when recalled as admin and 1 otherwise,
        // then ends selection mode.
        for (HistoricalMessagesData data : adapter.getSelected()) {
            data.setRecalled(isAdmin ? 2 : 1);
            data.setRecalledByName(memberName);
        }
        leaveSelection();
    }

    @Override
    public void onMessagesRecallFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onMessageRecalled(String groupId, String localMessageId, String serverMessageId, int recallType, String recalledByName, String recalledById) {
        // Acts only for this chat. A row matches on local id or server id, and every match takes
        // the recall type and the recaller's name.
        if (!this.groupId.equals(groupId)) {
            return;
        }
        for (HistoricalMessagesData data : messagesData) {
            if (data.getLocalMessageId().equals(localMessageId) || data.getServerMessageId().equals(serverMessageId)) {
                data.setRecalled(recallType);
                data.setRecalledByName(recalledByName != null ? recalledByName : "");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this chat as on screen again after another screen covered it.
        activeGroupId = groupId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while the screen is hidden, and any playing audio stops.
        activeGroupId = null;
        audioPlayer.stopAudio();
    }

    @Override
    public void onBackPressed() {
        // Each press closes one layer: first selection mode, then the sheet and attachment menu,
        // and only then the screen.
        if (selectedViewMenu.getVisibility() == View.VISIBLE) {
            leaveSelection();
        } else if (bottomSheet.getVisibility() == View.VISIBLE || attachmentMenuLayout.getVisibility() == View.VISIBLE) {
            bottomSheet.setVisibility(View.GONE);
            attachmentMenuLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(statusReceiver);
        presenter.stop();
        // Clears activeGroupId only when it still names this chat. Another chat screen opened
        // above this one, as onContactChatClicked does, may already have set its own id.
        if (groupId != null && groupId.equals(activeGroupId)) {
            activeGroupId = null;
        }
        super.onDestroy();
    }

    /**
     * Empty before and on-change methods, so the two watchers above override only
     * afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
