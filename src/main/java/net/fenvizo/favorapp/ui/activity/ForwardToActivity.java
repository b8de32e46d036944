/*
 * Lets the user pick chats, contacts and groups that will receive either messages forwarded from
 * inside the app or content shared in by another app, then saves one outgoing message per
 * recipient. onViewReady reads the launch extras and fills the shared message state: message,
 * messageType, the link and media fields, and forwardedDataList. For shared content it resolves
 * the incoming URIs into local paths instead. Three tab fragments report selections through the
 * listener callbacks, which keep a count of distinct recipients. The done button runs
 * forwardTheMessage. Attach methods copy shared files first, set the shared fields and call it
 * once per file.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;
import io.github.ponnamkarthik.richlinkpreview.RichPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerChatMessagesComponent;
import net.fenvizo.favorapp.di.module.ChatMessagesModule;
import net.fenvizo.favorapp.mvp.model.CirclesData;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.HistoricalMessages;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.mvp.model.MetaInfo;
import net.fenvizo.favorapp.mvp.model.MetaInfoChats;
import net.fenvizo.favorapp.mvp.model.MetaInfoJson;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.adapter.ForwardToPagerAdapter;
import net.fenvizo.favorapp.ui.fragment.ChatsForwardFragment;
import net.fenvizo.favorapp.ui.fragment.ContactsForwardFragment;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.ui.model.ChatForwardedData;
import net.fenvizo.favorapp.ui.model.CircleData;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.ForwardChatListData;
import net.fenvizo.favorapp.ui.model.ImagesData;
import net.fenvizo.favorapp.ui.model.MediaDataToForward;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as the selection listener for the tab fragments. Of the view
 * contract, only the progress callbacks do any work here.
 */
public class ForwardToActivity extends BaseActivity implements ChatMessagesContract.ChatMessagesView, ContactsForwardFragment.IContactSelectedListener, ChatsForwardFragment.IChatSelectedListener {

    /**
     * Receives every outgoing message through saveChatMessage inside processAndSendMessage.
     */
    @Inject
    ChatMessagesPresenter presenter;
    /**
     * Used only when forwarding to Contacts tab selections, to flag each recipient as in or out of
     * the phone book before sending.
     */
    @Inject
    ContactsDataRepository contactsDataRepository;
    /**
     * Stores the chat row that addGroup builds for each contact recipient.
     */
    @Inject
    GroupDataRepository groupDataRepository;
    /**
     * Source of the signed-in member id, login token, display name and profile image that
     * onViewReady reads.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ContactsViewModelFactory contactsViewModelFactory;
    /**
     * Parses the JSON payloads of forwarded media, link and circle messages, and serializes link
     * metadata, rebuilt circle posts and file descriptors.
     */
    @Inject
    Gson gson;
    @BindView(R.id.wrapperView)
    protected ViewGroup wrapperView;
    @BindView(net.fenvizo.favorapp.R.id.forwardViewPager)
    protected ViewPager forwardViewPager;
    @BindView(R.id.tabs)
    protected TabLayout tabs;
    @BindView(net.fenvizo.favorapp.R.id.search)
    protected ImageView search;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.done)
    protected ImageView done;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.searchView)
    protected ViewGroup searchView;
    @BindView(net.fenvizo.favorapp.R.id.linkPreviewLoadingMessage)
    protected ViewGroup linkPreviewLoadingMessage;
    @BindView(net.fenvizo.favorapp.R.id.searchField)
    protected EditText searchField;
    @BindView(net.fenvizo.favorapp.R.id.searchBack)
    protected ImageView searchBack;
    @BindView(net.fenvizo.favorapp.R.id.clear)
    protected ImageView clear;
    /**
     * Tab order is fixed: index 0 is chats, 1 is contacts and 2 is groups. forwardTheMessage, the
     * duplicate checks and the selection callbacks all cast by these indexes.
     */
    private String[] tabTitles;
    private Fragment[] fragments;
    /**
     * toForwardData holds the single forwarded payload and extras its companion string, which is
     * the URL for link messages. message is the text that is finally saved, action is the share
     * intent action, and sharedText is text shared from another app.
     */
    private String memberId, message, loginToken, toForwardData, extras, action, sharedText;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Rebuilt copy of a forwarded circle post, stamped with the current user's name and image.
     * When several are built, the last one remains here.
     */
    CircleData circleDataToForward = null;
    private FragmentManager fm;
    private OnSearchEnabledListener onSearchEnabledListener;
    private OnSearchContactsEnabledListener onSearchContactsEnabledListener;
    private long longExtras;
    /**
     * count holds the number of selected entries from the last send. secretTime is in seconds and
     * becomes a millisecond ttl in processAndSendMessage.
     */
    private int count, messageType, secretTime;
    private boolean isSecretChatModeEnabled = false, isDownloadContentEnabled = false;
    private ProgressDialog progressDialog;
    /**
     * Link and media fields shared by every forward path. Each loader writes them just before
     * calling forwardTheMessage, which copies them into a ChatForwardedData entry when it needs
     * one.
     */
    private String linkTitle = "";
    private String linkImage = "";
    private String linkDescription = "";
    private String linkAuthor = "";
    private String mediaCaption = "";
    private String mediaPath = "";
    private long mediaSize = 0;
    /**
     * Running count of distinct recipients across the tabs. The selection callbacks keep it and
     * push it to both count listeners.
     */
    private int totalSelectedToForwardTo = 0;
    /**
     * True when the screen was opened with in-app data. False for shared content, which the done
     * button then routes through the attach steps before anything is sent.
     */
    private boolean isForwarded = true;
    /**
     * Passed through to saveChatMessage. The share launcher does not set it, so onViewReady reads
     * false for shared content.
     */
    private boolean inAppForward = true;

    private IOnSelectedCountChangesListener onSelectedCountChange;
    private IOnSelectedCountContactsChangesListener onSelectedCountContactsChangesListener;

    private ContactsViewModel contactsViewModel;

    /**
     * Request code that all three launchers pass to startActivityForResult.
     */
    public static final int FORWARD_INTENT_REQUEST = 1;

    /**
     * Local file paths resolved from shared URIs by handleSharedData. forwardTheMessage hands them
     * to the matching attach step.
     */
    ArrayList<String> imagesList = new ArrayList<>();
    ArrayList<String> videosList = new ArrayList<>();
    ArrayList<String> filesList = new ArrayList<>();
    /**
     * The first shared audio URI, kept unresolved until attachAudio copies it.
     */
    private Uri sharedAudioUri;
    /**
     * URIs received with a share. onViewReady replaces this list with whatever the launch extras
     * hold, which is null when the key is absent.
     */
    private ArrayList<Uri> mediaData = new ArrayList<>();
    /**
     * Items to forward. They come either from the dataList extra or from the single-message
     * fields, which are copied in on the first press of done.
     */
    private List<ChatForwardedData> forwardedDataList = new ArrayList<>();
    private List<String> messages = new ArrayList<>();
    /**
     * Link metadata fetcher. onViewReady creates one for the single-message case, and
     * handleMultipleSelection replaces it once for each link item that needs fetching.
     */
    private RichPreview richPreview;

    /**
     * Opens the picker for one forwarded message whose payload is the data string. The extra keys
     * here must match the ones onViewReady reads; for example, the secret timer travels as "time".
     */
    public static void startForResult(Activity activity, String data, int messageType, String extras, long longExtras, int secretTime, boolean isSecretChatModeEnabled, boolean inAppForward) {
        Intent intent = new Intent(activity, ForwardToActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("messageType", messageType);
        intent.putExtra("extras", extras);
        intent.putExtra("longExtras", longExtras);
        intent.putExtra("time", secretTime);
        intent.putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled);
        intent.putExtra("inAppForward", inAppForward);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, FORWARD_INTENT_REQUEST);
    }

    /**
     * Opens the picker for several forwarded messages. dataList is cast to an ArrayList of
     * Parcelable items before it goes into the intent, so any other List implementation throws
     * ClassCastException.
     */
    public static void startForResult(Activity activity, List<ChatForwardedData> dataList, int messageType, String extras, long longExtras, int secretTime, boolean isSecretChatModeEnabled, boolean inAppForward) {
        Intent intent = new Intent(activity, ForwardToActivity.class);
        intent.putParcelableArrayListExtra("dataList", (ArrayList<? extends Parcelable>) dataList);
        intent.putExtra("messageType", messageType);
        intent.putExtra("extras", extras);
        intent.putExtra("longExtras", longExtras);
        intent.putExtra("time", secretTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled);
        intent.putExtra("inAppForward", inAppForward);
        activity.startActivityForResult(intent, FORWARD_INTENT_REQUEST);
    }

    /**
     * Opens the picker for content shared into the app, with action selecting single or multiple
     * handling in handleSharedData. longExtras and inAppForward are not sent, so onViewReady falls
     * back to 0 and false.
     */
    public static void startForResult(Activity activity, String sharedText, int messageType, ArrayList<Uri> mediaData, String action, int secretTime, boolean isSecretChatModeEnabled) {
        Intent intent = new Intent(activity, ForwardToActivity.class);
        intent.putExtra("sharedText", sharedText);
        intent.putExtra("messageType", messageType);
        intent.putExtra("mediaData", mediaData);
        intent.putExtra("action", action);
        intent.putExtra("time", secretTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled);
        activity.startActivityForResult(intent, FORWARD_INTENT_REQUEST);
    }

    /**
     * Reads the launch extras and decides between forwarding and shared-content handling. It then
     * prepares the message fields, builds the three tabs and wires the toolbar and done button.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Missing keys fall back to empty strings, -1, 0 or false. mediaData has no default and
        // stays null when absent.
        if (intent.getExtras() != null) {
            toForwardData = intent.getExtras().getString("data", "");
            extras = intent.getExtras().getString("extras", "");
            action = intent.getExtras().getString("action", "");
            sharedText = intent.getExtras().getString("sharedText", "");
            mediaData = intent.getExtras().getParcelableArrayList("mediaData");
            messageType = intent.getExtras().getInt("messageType", -1);
            secretTime = intent.getExtras().getInt("time", -1);
            longExtras = intent.getExtras().getLong("longExtras", 0);
            isSecretChatModeEnabled = intent.getExtras().getBoolean("isSecretChatModeEnabled", false);
            inAppForward = intent.getExtras().getBoolean("inAppForward", false);
            // A dataList extra replaces the empty list, and a non-empty list later sends every
            // path into multi-item handling.
            if (intent.getExtras().containsKey("dataList")) {
                forwardedDataList = intent.getExtras().getParcelableArrayList("dataList");
            }
        }

        // forwardTheMessage uses the view model to look up contact details for one-to-one chat
        // recipients.
        contactsViewModel = ViewModelProviders.of(this, contactsViewModelFactory).get(ContactsViewModel.class);

        fm = getSupportFragmentManager();
        // Media, audio and file messages disable secret chat mode and enable content download
        if (forwardedDataList.isEmpty()) {
            if ((messageType == Constants.MESSAGE_TYPE_PIC || messageType == Constants.MESSAGE_TYPE_VIDEO || messageType == Constants.MESSAGE_TYPE_AUDIO || messageType == Constants.MESSAGE_TYPE_FILE)) {
                isSecretChatModeEnabled = false;
                isDownloadContentEnabled = true;
            }
        } else {
            // One media, audio or file item anywhere in the list is enough to flip both flags.
            // Text items never set them back.
            for (int i = 0; i < forwardedDataList.size(); i++) {
                if ((forwardedDataList.get(i).getMessageType() == Constants.MESSAGE_TYPE_PIC || forwardedDataList.get(i).getMessageType() == Constants.MESSAGE_TYPE_VIDEO || forwardedDataList.get(i).getMessageType() == Constants.MESSAGE_TYPE_AUDIO || forwardedDataList.get(i).getMessageType() == Constants.MESSAGE_TYPE_FILE)) {
                    isSecretChatModeEnabled = false;
                    isDownloadContentEnabled = true;
                }
            }
        }

        richPreview = new RichPreview(new ResponseListener() {
            @Override
            public void onData(MetaData metaData) {
                // Results are ignored unless extras holds text. The title is only replaced when
                // non-empty, so an empty fetched title keeps the earlier value.
                if (metaData != null && !extras.isEmpty()) {
                    if (metaData.getImageurl() != null && !metaData.getImageurl().isEmpty()) {
                        linkImage = metaData.getImageurl();
                    }
                    if (!metaData.getTitle().isEmpty()) {
                        linkTitle = metaData.getTitle();
                    }
                    linkDescription = metaData.getDescription();
                    try {
                        URL url = new URL(extras);
                        linkAuthor = url.getHost();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                // The loading row is hidden even when no metadata came back.
                if (linkPreviewLoadingMessage != null) {
                    linkPreviewLoadingMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // Empty strings are the defaults when nothing is stored. handleSharedData checks the token
        // before accepting a multi-item share.
        memberId = sharedPreferences.getString("memberId", "");
        loginToken = sharedPreferences.getString("loginToken", "");
        // Name and image are stamped into every rebuilt circle post.
        String userName = sharedPreferences.getString("name", "");
        String profileImage = sharedPreferences.getString("profileImage", "");

        // Neither a single payload nor a list means the launch came from a share. The shared data
        // is resolved now, and the done button will later go through the attach steps.
        if (toForwardData.isEmpty() && forwardedDataList.isEmpty()) {
            handleSharedData(sharedText, mediaData);
            isForwarded = false;
        } else {
            isForwarded = true;
            // A list takes priority over messageType; the single-message switch runs only when
            // there is no list.
            if (forwardedDataList.size() > 0) {
                handleMultipleSelection(userName, profileImage);
            } else {
                // Each branch leaves in message the text that will be saved for the single
                // forwarded item.
                switch (messageType) {
                    case Constants.MESSAGE_TYPE_TXT:
                    case Constants.MESSAGE_TYPE_LOCATION:
                    case Constants.MESSAGE_TYPE_CONTACT:
                    case Constants.MESSAGE_TYPE_ACCOUNT_REQUEST:
                    case Constants.MESSAGE_TYPE_HTML:
                        // These types are saved exactly as received.
                        message = toForwardData;
                        break;
                    case Constants.MESSAGE_TYPE_PIC:
                    case Constants.MESSAGE_TYPE_VIDEO:
                        // The payload is JSON with caption, path and size. The caption becomes the
                        // saved text, while the path and size travel in the media fields.
                        MediaDataToForward mediaData = gson.fromJson(toForwardData, MediaDataToForward.class);
                        mediaCaption = mediaData.getCaption();
                        mediaPath = mediaData.getMediaPath();
                        mediaSize = mediaData.getMediaSize();
                        message = mediaCaption;
                        break;
                    case Constants.MESSAGE_TYPE_LINK:
                        // Stored metadata is reused only when both title and description are
                        // present. Otherwise a fresh preview is fetched and the loading row stays
                        // visible until the listener hides it. Either way the saved text is the
                        // URL in extras.
                        MetaInfo metaInfo = gson.fromJson(toForwardData, MetaInfo.class);
                        if (metaInfo.getTitle() != null && !metaInfo.getTitle().isEmpty() && metaInfo.getDescription() != null && !metaInfo.getDescription().isEmpty()) {
                            linkAuthor = metaInfo.getAuthor();
                            linkDescription = metaInfo.getDescription();
                            linkImage = metaInfo.getImage();
                            linkTitle = metaInfo.getTitle();
                        } else {
                            if (linkPreviewLoadingMessage != null) {
                                linkPreviewLoadingMessage.setVisibility(View.VISIBLE);
                            }
                            richPreview.getPreview(extras);
                        }
                        message = extras;
                        break;
                    case Constants.MESSAGE_TYPE_AUDIO:
                    case Constants.MESSAGE_TYPE_FILE:
                    case Constants.MESSAGE_TYPE_CIRCLES:
                        // Audio, file and circle payloads are all parsed as circle JSON and
                        // re-serialized as CircleData, with the current user's name and profile
                        // image added.
                        CirclesData circlesData = gson.fromJson(toForwardData, CirclesData.class);
                        List<CirclesPhotos> circlesPhotosList = new ArrayList<>();
                        // Each photo is copied field by field into a new list.
                        // getMoment_photos_json must return a list here, since its size is read
                        // without a null check.
                        if (circlesData.getMoment_photos_json().size() > 0) {
                            for (CirclesPhotos listName : circlesData.getMoment_photos_json()) {
                                circlesPhotosList.add(new CirclesPhotos(listName.getSvruuid(), listName.getMedia_url(), listName.getMedia_thumb_url(), listName.getMedia_type(), listName.getVideo_width(), listName.getVideo_height(), listName.getVideo_rotation(), listName.getDash_url()));
                            }
                        }
                        MetaInfoJson metaInfoJson = null;
                        // Link metadata is kept only when it has a title; otherwise the rebuilt
                        // post carries null.
                        if (circlesData.getMeta_info_json() != null) {
                            if (circlesData.getMeta_info_json().getMeta_title() != null)
                                metaInfoJson = new MetaInfoJson(circlesData.getMeta_info_json().getMeta_title(), circlesData.getMeta_info_json().getMeta_image(), circlesData.getMeta_info_json().getMeta_author(), circlesData.getMeta_info_json().getMeta_desc());
                        }
                        circleDataToForward = new CircleData(circlesData.getSender(), circlesData.getSvruuid(), circlesData.getSender_name(), circlesData.getSender_thumbnail_url(), userName, profileImage, circlesPhotosList, metaInfoJson, circlesData.getLast_update(), circlesData.getPlace(), circlesData.getSent(), circlesData.getMsg(), circlesData.getSender_profile_id());
                        // The rebuilt post's JSON becomes the saved text.
                        message = gson.toJson(circleDataToForward);

                        break;
                }
            }
        }

        // Titles and fragments line up by index. The groups tab is a second ChatsForwardFragment
        // created with argument 1 under the group title.
        tabTitles = new String[]{getString(net.fenvizo.favorapp.R.string.chats), getString(net.fenvizo.favorapp.R.string.contacts), getString(net.fenvizo.favorapp.R.string.str_group)};
        fragments = new Fragment[]{ChatsForwardFragment.newInstance(), ContactsForwardFragment.newInstance(), ChatsForwardFragment.newInstance(1)};

        // Back closes without sending; search swaps in the search bar.
        back.setOnClickListener(v -> finish());
        search.setOnClickListener(v -> startSearchPanel());

        setupViewPager();
        // Pressing done shows progress and passes counts of 1 and 1, so what opens after sending
        // depends only on how many targets were selected.
        done.setOnClickListener(v -> {
            showProgress();
            forwardTheMessage(isForwarded, 1, 1, false);
            Helper.hideKeyboard(this, searchField);
        });
    }

    /**
     * Prepares every item in forwardedDataList so that its message and its media or link fields
     * are ready for sending. The shared fields are overwritten on each pass, so afterwards they
     * describe the last item of each kind.
     */
    private void handleMultipleSelection(String userName, String profileImage) {
        for (int i = 0; i < forwardedDataList.size(); i++) {
            // Numeric type codes select the handling. The first group of codes forwards the item's
            // own message unchanged.
            switch (forwardedDataList.get(i).getMessageType()) {
                case 1:
                case 5:
                case 6:
                case 12:
                case 17:
                    message = toForwardData;
                    message = forwardedDataList.get(i).getMessage();
                    break;
                case 2:
                case 3:
                    // Media JSON is unpacked into the item itself, and the item's message is
                    // replaced by its caption. The saved text is therefore the caption rather than
                    // the JSON.
                    MediaDataToForward mediaData = gson.fromJson(forwardedDataList.get(i).getMessage(), MediaDataToForward.class);
                    mediaCaption = mediaData.getCaption();
                    mediaPath = mediaData.getMediaPath();
                    mediaSize = mediaData.getMediaSize();
                    message = mediaCaption;
                    forwardedDataList.get(i).setMediaCaption(mediaData.getCaption());
                    forwardedDataList.get(i).setMediaPath(mediaData.getMediaPath());
                    forwardedDataList.get(i).setMediaSize(mediaData.getMediaSize());
                    forwardedDataList.get(i).setMessage(forwardedDataList.get(i).getMediaCaption());
                    break;
                case 11:
                    MetaInfo metaInfo = gson.fromJson(forwardedDataList.get(i).getMessage(), MetaInfo.class);
                    // When the item already carries a title and a description, they are copied
                    // onto it and into the shared fields. Otherwise a preview is fetched for the
                    // item's own extras URL.
                    if (!metaInfo.getTitle().isEmpty() && !metaInfo.getDescription().isEmpty()) {
                        forwardedDataList.get(i).setLinkAuthor(metaInfo.getAuthor());
                        forwardedDataList.get(i).setLinkDescription(metaInfo.getDescription());
                        forwardedDataList.get(i).setLinkImage(metaInfo.getImage());
                        forwardedDataList.get(i).setLinkTitle(metaInfo.getTitle());

                        linkAuthor = metaInfo.getAuthor();
                        linkDescription = metaInfo.getDescription();
                        linkImage = metaInfo.getImage();
                        linkTitle = metaInfo.getTitle();
                    } else {
                        // finalI pins the index so that the callback, which arrives later, writes
                        // into the right item. Each link item needing a fetch gets its own
                        // RichPreview, which replaces the field.
                        int finalI = i;
                        richPreview = new RichPreview(new ResponseListener() {
                            @Override
                            public void onData(MetaData metaData) {
                                // Results are ignored when the item has no extras URL. The host of
                                // that URL becomes the item's author, matching the single-message
                                // listener.
                                if (metaData != null && !forwardedDataList.get(finalI).getExtras().isEmpty()) {
                                    if (metaData.getImageurl() != null && !metaData.getImageurl().isEmpty()) {
                                        forwardedDataList.get(finalI).setLinkImage(metaData.getImageurl());
                                        linkImage = metaData.getImageurl();
                                    }
                                    if (!metaData.getTitle().isEmpty()) {
                                        linkTitle = metaData.getTitle();
                                        forwardedDataList.get(finalI).setLinkTitle(metaData.getTitle());
                                    }
                                    forwardedDataList.get(finalI).setLinkDescription(metaData.getDescription());
                                    linkDescription = metaData.getDescription();
                                    try {
                                        URL url = new URL(forwardedDataList.get(finalI).getExtras());
                                        linkAuthor = url.getHost();
                                        forwardedDataList.get(finalI).setLinkAuthor(url.getHost());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (linkPreviewLoadingMessage != null) {
                                    linkPreviewLoadingMessage.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                        if (linkPreviewLoadingMessage != null) {
                            linkPreviewLoadingMessage.setVisibility(View.VISIBLE);
                        }
                        // The request runs asynchronously, and the callback fills the item's
                        // fields when it returns.
                        richPreview.getPreview(forwardedDataList.get(i).getExtras());
                    }
                    message = extras;
                    // Whatever the metadata, the item's saved text becomes its own extras URL. The
                    // activity-level message gets the activity's extras instead.
                    forwardedDataList.get(i).setMessage(forwardedDataList.get(i).getExtras());
                    break;
                case 8:
                    // Circle JSON is rebuilt as CircleData with the current user's name and image,
                    // then written back as the item's message.
                    CirclesData circlesData = gson.fromJson(forwardedDataList.get(i).getMessage(), CirclesData.class);
                    List<CirclesPhotos> circlesPhotosList = new ArrayList<>();
                    if (circlesData.getMoment_photos_json().size() > 0) {
                        for (CirclesPhotos listName : circlesData.getMoment_photos_json()) {
                            circlesPhotosList.add(new CirclesPhotos(listName.getSvruuid(), listName.getMedia_url(), listName.getMedia_thumb_url(), listName.getMedia_type(), listName.getVideo_width(), listName.getVideo_height(), listName.getVideo_rotation(), listName.getDash_url()));
                        }
                    }
                    MetaInfoJson metaInfoJson = null;
                    if (circlesData.getMeta_info_json() != null) {
                        if (circlesData.getMeta_info_json().getMeta_title() != null)
                            metaInfoJson = new MetaInfoJson(circlesData.getMeta_info_json().getMeta_title(), circlesData.getMeta_info_json().getMeta_image(), circlesData.getMeta_info_json().getMeta_author(), circlesData.getMeta_info_json().getMeta_desc());
                    }
                    circleDataToForward = new CircleData(circlesData.getSender(), circlesData.getSvruuid(), circlesData.getSender_name(), circlesData.getSender_thumbnail_url(), userName, profileImage, circlesPhotosList, metaInfoJson, circlesData.getLast_update(), circlesData.getPlace(), circlesData.getSent(), circlesData.getMsg(), circlesData.getSender_profile_id());
                    // The shared message field also ends up holding this JSON.
                    message = gson.toJson(circleDataToForward);
                    forwardedDataList.get(i).setMessage(message);

                    break;
            }

        }
    }

    /**
     * Swaps the toolbar for the search bar and focuses the field with the keyboard up. Each edit
     * is fed to both search listeners.
     */
    private void startSearchPanel() {
        back.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);

        // searchBack restores the toolbar. clear empties the field, which in turn sends an empty
        // query through the watcher.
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
                // Both listeners must be registered through startSearch before the first edit,
                // since neither is null-checked.
                onSearchEnabledListener.search(s.toString());
                onSearchContactsEnabledListener.search(s.toString());
            }
        });
    }

    /**
     * Two overloads let two kinds of listener register separately. Each call replaces the earlier
     * listener of that type.
     */
    public void startSearch(OnSearchEnabledListener onSearchEnabledListener) {
        this.onSearchEnabledListener = onSearchEnabledListener;
    }

    public void startSearch(OnSearchContactsEnabledListener onSearchContactsEnabledListener) {
        this.onSearchContactsEnabledListener = onSearchContactsEnabledListener;
    }

    /**
     * Clearing the field also fires the watcher, so both listeners get an empty query as the panel
     * closes.
     */
    private void onSearchBackClick() {
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    /**
     * Turns a share intent into state the done button can use. Text goes into message, media URIs
     * become local paths in imagesList, videosList or filesList, and audio is kept as a URI. If
     * nothing was accepted, it shows a toast and closes the screen.
     */
    private void handleSharedData(String sharedData, ArrayList<Uri> mediaData) {
        boolean isAccepted = false;
        Uri url;
        if (Intent.ACTION_SEND.equals(action)) {
            // A single share only ever uses the first URI in mediaData.
            switch (messageType) {
                case Constants.MESSAGE_TYPE_TXT:
                case Constants.MESSAGE_TYPE_HTML:
                case Constants.MESSAGE_TYPE_CONTACT:
                    if (sharedData != null && !sharedData.isEmpty()) {
                        // Text, HTML and contact shares are all saved as plain text unless they
                        // look like a link.
                        messageType = Constants.MESSAGE_TYPE_TXT;
                        int containsPeriod = sharedData.indexOf('.');
                        if (containsPeriod >= 0 && containsPeriod < sharedData.length() - 1) {
                            if (sharedData.toUpperCase().contains("HTTP://") && sharedData.toUpperCase().length() > 7 || sharedData.toUpperCase().contains("HTTPS://") && sharedData.toUpperCase().length() > 8) {
                                messageType = Constants.MESSAGE_TYPE_LINK;
                                if (richPreview != null) {
                                    // The URL is kept in extras so the preview listener and the
                                    // later send can use it.
                                    extras = sharedData;
                                }
                                richPreview.getPreview(sharedData);
                            }
                        }
                    }
                    // A null text still sets message to an empty string, but it is not accepted,
                    // so the screen closes.
                    message = sharedData == null ? "" : sharedData;
                    if (sharedData != null) {
                        isAccepted = true;
                    }
                    break;
                // Type 2 puts the first URI's media-store path into imagesList. If the lookup
                // throws, it adds a copy made by handleSharedContent instead. A null path without
                // an exception adds nothing, but the share is still accepted.
                case 2:
                    imagesList.clear();
                    url = mediaData.get(0);
                    try {
                        String realPath = getRealPathFromUri(ForwardToActivity.this, url);
                        if (realPath != null) {
                            imagesList.add(realPath);
                        }
                    } catch (Exception e) {
                        String imageFilePath = ForwardToActivity.handleSharedContent(url, true, getApplicationContext());
                        if (imageFilePath != null) {
                            imagesList.add(imageFilePath);
                        }
                    }
                    if (url != null) {
                        isAccepted = true;
                    }
                    break;
                // Type 4 keeps the URI itself for attachAudio to resolve later.
                case 4:
                    sharedAudioUri = mediaData.get(0);
                    if (sharedAudioUri != null) {
                        isAccepted = true;
                    }
                    break;
                // Type 7 resolves into filesList the same way type 2 fills imagesList.
                case 7:
                    filesList.clear();
                    url = mediaData.get(0);
                    try {
                        if (getRealPathFromUri(ForwardToActivity.this, url) != null) {
                            filesList.add(getRealPathFromUri(ForwardToActivity.this, url));
                        }
                    } catch (Exception e) {
                        String filePath = ForwardToActivity.handleSharedContent(url, true, getApplicationContext());
                        if (filePath != null) {
                            filesList.add(filePath);
                        }
                    }
                    if (url != null) {
                        isAccepted = true;
                    }
                    break;
                // Type 3 also falls back to a copy when the lookup returns null. If the copy fails
                // after an exception, the too-big snack is shown and the method returns before the
                // acceptance check, so the screen stays open.
                case 3:
                    url = mediaData.get(0);
                    videosList.clear();
                    try {
                        if (getRealPathFromUri(ForwardToActivity.this, url) != null) {
                            videosList.add(getRealPathFromUri(ForwardToActivity.this, url));
                        } else {
                            String videoFilePath = ForwardToActivity.handleSharedContent(url, false, getApplicationContext());
                            if (videoFilePath != null) {
                                videosList.add(videoFilePath);
                            }
                        }
                    } catch (Exception e) {
                        String videoFilePath = ForwardToActivity.handleSharedContent(url, false, getApplicationContext());
                        if (videoFilePath == null) {
                            MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                            return;
                        } else {
                            videosList.add(videoFilePath);
                        }
                    }
                    isAccepted = true;
                    break;
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // Multi-item shares require a login token; without one, a toast is shown and the
            // screen closes at once.
            if (!loginToken.isEmpty()) {
                switch (messageType) {
                    case Constants.MESSAGE_TYPE_PIC:
                        imagesList.clear();
                        // Each URI resolves independently. One that yields no path is skipped and
                        // the rest are kept.
                        for (Uri imageUrl : mediaData) {
                            try {
                                if (getRealPathFromUri(ForwardToActivity.this, imageUrl) != null) {
                                    imagesList.add(getRealPathFromUri(ForwardToActivity.this, imageUrl));
                                }
                            } catch (Exception e) {
                                String imageFilePath = ForwardToActivity.handleSharedContent(imageUrl, true, getApplicationContext());
                                if (imageFilePath != null) {
                                    imagesList.add(imageFilePath);
                                }
                            }
                        }
                        break;
                    case Constants.MESSAGE_TYPE_VIDEO:
                        videosList.clear();
                        for (Uri videoUrl : mediaData) {
                            try {
                                if (getRealPathFromUri(ForwardToActivity.this, videoUrl) != null) {
                                    videosList.add(getRealPathFromUri(ForwardToActivity.this, videoUrl));
                                }
                            } catch (Exception e) {
                                // A failed video copy ends the method, keeping only the videos
                                // resolved so far. It returns without the acceptance step, so the
                                // screen stays open showing the snack.
                                String videoFilePath = ForwardToActivity.handleSharedContent(videoUrl, false, getApplicationContext());
                                if (videoFilePath != null) {
                                    videosList.add(videoFilePath);
                                } else {
                                    MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                                    return;
                                }
                            }
                        }
                        break;
                    // Any other type is treated as files: messageType is forced to the file type.
                    // Each URI falls back to a copy when the lookup throws or returns null.
                    default:
                        filesList.clear();
                        messageType = Constants.MESSAGE_TYPE_FILE;
                        for (Uri fileUrl : mediaData) {
                            String fileRealPath = null;
                            try {
                                fileRealPath = getRealPathFromUri(ForwardToActivity.this, fileUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (fileRealPath == null) {
                                fileRealPath = ForwardToActivity.handleSharedContent(fileUrl, true, getApplicationContext());
                            }
                            if (fileRealPath != null) {
                                filesList.add(fileRealPath);
                            }
                        }
                        break;
                }
                // Accepted even when every URI failed to resolve and the lists are empty.
                isAccepted = true;
            } else {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message));
                finish();
                return;
            }
        }
        // Also reached when the action is neither ACTION_SEND nor ACTION_SEND_MULTIPLE, since
        // nothing sets isAccepted then.
        if (!isAccepted) {
            MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.contentNotAccepted));
            finish();
        }

    }

    /**
     * Copies a shared file into the picture or video download folder, chosen by isImage, and
     * returns the copy's path. It returns null when the URI or path is null, the size is zero or
     * over the limit, an alt path escapes its folder, or the copy throws.
     */
    public static String handleSharedContent(Uri shareContentUri, boolean isImage, Context context) {
        String filePath = shareContentUri != null ? shareContentUri.getPath() : null;

        if (filePath != null) {
            String fileName;
            // A path containing directory_pictures or directory_video names a file relative to the
            // download folder rather than a provider path.
            boolean isPictureAltPath = filePath.contains("directory_pictures");
            boolean isVideoAltPath = filePath.contains("directory_video");

            File file;
            String mimeTypeExt = "";
            long fileSize;
            Uri srcUri = shareContentUri;
            if (isPictureAltPath || isVideoAltPath) {
                // isImage, not which marker matched, decides which folder the alt path is resolved
                // in.
                Uri directoryPath = MediaDownloader.getDownloadDestination(isImage ? "Media/KINETIC Pictures/" : "Media/KINETIC Videos/");
                // Example: /directory_pictures/a.jpg becomes a.jpg, resolved inside the download
                // folder.
                String altPath = filePath.replace(isImage ? "/directory_pictures/" : "/directory_video/", "");
                file = new File(directoryPath.getPath(), altPath);
                try {
                    // The canonical path must stay below the folder. /directory_pictures/../x
                    // resolves outside it, so null is returned.
                    if (!file.getCanonicalPath().startsWith(new File(directoryPath.getPath()).getCanonicalPath() + File.separator)) {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // The extension is taken from the text after the path's last period.
                int pos = filePath.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = filePath.substring(pos + 1);
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                }
                // Alt-path copies get a clock-based name with the original extension, such as
                // temp_<millis>.jpg. Reading and writing the same name in the same folder would
                // truncate the source before it is read.
                fileName = "temp_" + System.currentTimeMillis() + '.' + mimeTypeExt;
                srcUri = Uri.fromFile(file);
            } else {
                file = new File(filePath);
                fileName = file.getName();
            }
            // For a provider URI the path is usually not a real file, so File.length() gives 0
            // unless the cursor below supplies a size.
            fileSize = file.length();

            String realScheme = srcUri.getScheme();
            // Only content URIs are queried. The display name is cut to its last segment, and SIZE
            // overrides the file length.
            if (realScheme != null && realScheme.compareTo("content") == 0) {
                ContentResolver cR = context.getContentResolver();

                try {
                    String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                    Cursor returnCursor = context.getContentResolver().query(srcUri, projection, null, null, null);
                    if (returnCursor != null) {
                        if (returnCursor.moveToFirst()) {
                            int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                            // lastNameSegment keeps only the final component, so a display name
                            // with separators still lands directly in the destination folder.
                            fileName = lastNameSegment(returnCursor.getString(nameIndex));
                            fileSize = returnCursor.getInt(sizeIndex);
                        }
                        returnCursor.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String extension = mime.getExtensionFromMimeType(cR.getType(srcUri));
                if (extension != null) {
                    mime.getMimeTypeFromExtension(extension);
                }
            }

            // Only files up to 100 MB are accepted
            if (fileSize > 0 && fileSize <= Constants.MAX_ATTACHMENT_SIZE) {
                int pos = fileName.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = fileName.substring(pos + 1);
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                }

                // The copy keeps the resolved file name and overwrites any existing file of that
                // name in the destination.
                Uri dirForSavedMedia = MediaDownloader.getDownloadDestination(isImage ? "Media/KINETIC Pictures/" : "Media/KINETIC Videos/");

                File outputFile = new File(dirForSavedMedia.getPath(), fileName);
                try (InputStream input = context.getContentResolver().openInputStream(srcUri);
                     FileOutputStream outputFileWriter = new FileOutputStream(outputFile)) {
                    // Streams in 4 KiB chunks until read returns -1.
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        outputFileWriter.write(buffer, 0, read);
                    }
                    outputFileWriter.flush();
                    outputFileWriter.close();
                    Uri outputUri = Uri.fromFile(outputFile);

                    // Returns the absolute path of the copy, which callers add to the shared
                    // lists.
                    return outputUri.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Example: a/b/c.pdf gives c.pdf; null stays null.
     */
    private static String lastNameSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Reads the DATA column for a URI and returns null when the resolver gives no cursor. It
     * throws when the column is absent or the cursor is empty, which handleSharedData catches to
     * fall back to copying. The cursor is closed on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Binds the pager to the three fragments and lets the tab strip follow it.
     */
    private void setupViewPager() {
        ForwardToPagerAdapter adapter = new ForwardToPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        forwardViewPager.setAdapter(adapter);
        tabs.setupWithViewPager(forwardViewPager);
    }

    /**
     * Saves one outgoing message using the activity's current mediaPath and mediaSize, then
     * broadcasts it as the chat's new last message.
     */
    private void processAndSendMessage(String grpId, String myId, String rcptId, String message, int messageType, final boolean isGroup, String linkTitle, String linkImage, String linkDescription, String linkAuthor) {
        long time = System.currentTimeMillis();
        String svrUUid = UUID.randomUUID().toString();
        String circleJson = "";
        // secretTime is in seconds: 5 gives a ttl of 5000 ms, while zero or a negative value gives
        // -1.
        int ttl = secretTime > 0 ? secretTime * 1000 : -1;
        // Link metadata is serialized and passed in the circle JSON slot; other types pass an
        // empty string there.
        if (messageType == Constants.MESSAGE_TYPE_LINK) {
            MetaInfoChats metaInfoChat = new MetaInfoChats(linkAuthor, linkTitle, "", linkImage);
            String metaInfoJson = gson.toJson(metaInfoChat);
            circleJson = metaInfoJson;
        }

        // Each save gets a fresh random id and the current time. The last argument is 100 when
        // there is no media path and 1 when there is one.
        presenter.saveChatMessage(
                "", svrUUid, grpId, myId, rcptId,
                message, messageType, time, "",
                "", 0, ttl, 0L,
                0, 0, 0, 0,
                "", linkTitle, linkImage, linkDescription, linkAuthor, circleJson, mediaSize,
                mediaPath, isGroup, inAppForward, 0, mediaPath.isEmpty() ? 100 : 1);
        // Broadcast the new last message status
        Intent i = new Intent("UpdateStatus");
        i.putExtra("status", 11);
        i.putExtra("groupId", grpId);
        i.putExtra("lastMessage", message);
        i.putExtra("messageType", messageType);
        i.putExtra("time", time);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Same as the overload above, except the media path and size come from the forwarded item
     * rather than the activity fields. Every send in forwardTheMessage uses this overload.
     */
    private void processAndSendMessage(String grpId, String myId, String rcptId, String message, int messageType, final boolean isGroup, String linkTitle, String linkImage, String linkDescription, String linkAuthor, String mediaPath, long mediaSize) {
        long time = System.currentTimeMillis();
        String svrUUid = UUID.randomUUID().toString();
        String circleJson = "";
        int ttl = secretTime > 0 ? secretTime * 1000 : -1;
        if (messageType == Constants.MESSAGE_TYPE_LINK) {
            MetaInfoChats metaInfoChat = new MetaInfoChats(linkAuthor, linkTitle, "", linkImage);
            String metaInfoJson = gson.toJson(metaInfoChat);
            circleJson = metaInfoJson;
        }

        presenter.saveChatMessage(
                "", svrUUid, grpId, myId,
                rcptId, message, messageType,
                time, "", "",
                0, ttl, 0L,
                0, 0, 0,
                0, "",
                linkTitle, linkImage, linkDescription, linkAuthor, circleJson,
                mediaSize, mediaPath, isGroup, inAppForward, 0, mediaPath.isEmpty() ? 100 : 1);
        // Broadcast the new last message status
        Intent i = new Intent("UpdateStatus");
        i.putExtra("status", 11);
        i.putExtra("groupId", grpId);
        i.putExtra("lastMessage", message);
        i.putExtra("messageType", messageType);
        i.putExtra("time", time);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Adds the dialog fragment with commitAllowingStateLoss, so adding it after the state has been
     * saved does not throw. Nothing happens while progressDialog is null.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(progressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * An IllegalStateException from dismiss is logged and ignored, so hiding progress never fails
     * the caller.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the done button before forwarding starts.
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }

    /**
     * Called after sending finishes, and when both video copy attempts fail.
     */
    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * The remaining view-contract callbacks are left empty; this screen reacts to none of them.
     */
    @Override
    public void onContactDeleteSuccess(MembersData membersData) {

    }

    @Override
    public void onContactDeleteFailure(String errorMessage) {

    }

    /**
     * Builds and inserts a chat row for a contact recipient: not left, not favourite, not blocked,
     * muted as passed, shown on home, and isSynced -1. The picture URL is used for both image and
     * thumbnail.
     */
    private void addGroup(GroupInfo groupInfo, final int isGroup, String rcptId, int isMuted, String svrUUid, final long lastMessageTime) {
        GroupEntity group = new GroupEntity();
        group.groupId = groupInfo.getGroupid();
        // svrUUid comes from the argument, not from groupInfo. The forward loops pass the
        // recipient id here and 0 for lastMessageTime.
        group.svrUUid = svrUUid;
        group.rcptId = rcptId;
        group.title = groupInfo.getTitle();
        group.imageUrl = groupInfo.getGroup_img_url();
        group.thumbUrl = groupInfo.getGroup_img_url();
        group.tnc = "";
        group.isLeft = 0;
        group.isFavourite = 0;
        group.isGroup = isGroup;
        group.isBlocked = 0;
        group.isSynced = -1;
        group.isMuted = isMuted;
        group.createdAt = System.currentTimeMillis();
        group.lastMessageTime = lastMessageTime;
        group.showInHome = 1;

        groupDataRepository.insertGroups(group);
    }

    @Override
    public void onReadByMe() {

    }

    @Override
    public void onGroupChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total, List<Members> membersList) {

    }

    @Override
    public void onGroupChatMessagesFetchFailure(String errorMessage) {

    }

    @Override
    public void onVoiceCallSuccess(String msgUUID, int duration_inSec) {

    }

    @Override
    public void onVoiceCallFailure(String errorMessage) {

    }

    @Override
    public void onIndvChatMessagesFetchedSuccessfully(List<HistoricalMessages> messages, int total) {

    }

    @Override
    public void onIndvChatMessagesFetchFailure(String errorMessage) {

    }

    @Override
    public void onHangupSuccess(String duration) {

    }

    @Override
    public void onHangupFailure(String errorMessage) {

    }

    @Override
    public void reloadOfflineMessages(String msgID) {

    }

    @Override
    public void onLastSeenFetchedSuccessfully(long last_seen, int online) {

    }

    @Override
    public void onLastSeenFetchFailure(String errorMessage) {

    }

    @Override
    public void onChatClearStatus(int isClearChat) {

    }

    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse memberDetailsResponse) {

    }

    @Override
    public void onProfileDetailsFailure(String errorMessage) {

    }

    @Override
    public void onGroupMembersFetchedSuccessfully(List<Members> membersList) {

    }

    @Override
    public void onGroupMembersFetchFailure(String errorMessage) {

    }

    @Override
    public void onChatMutedSuccessfully(String chatId, int is_muted) {

    }

    @Override
    public void onChatMuteFailure(String errorMessage) {

    }

    @Override
    public void onChatStarredSuccessfully(String chatId, int chatType, int is_Starred) {

    }

    @Override
    public void onChatStarFailure(String errorMessage) {

    }

    @Override
    public void onChatBlockedSuccessfully(String chatId, int is_Blocked) {

    }

    @Override
    public void onChatBlockFailure(String errorMessage) {

    }

    @Override
    public void onMessagesDeletedSuccessfully() {

    }

    @Override
    public void onChatDeleteFailure(String errorMessage) {

    }

    @Override
    public void onMessagesRecalledSuccessfully(boolean isRecalled) {

    }

    @Override
    public void onMessageRecalled(String svruuId, String recptId, String grpId, int messageType, String msg, String inVisibleTo) {

    }

    @Override
    public void onMessagesRecallFailure(String errorMessage) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the prepared content to every selected target, or for shared content starts the
     * matching attach step. Attach loops pass totalItemsToForwardTo and currentItemCount so that
     * only the last file navigates. isFileMessage sends just the newest list entry rather than the
     * whole list.
     */
    private void forwardTheMessage(boolean fromForward, int totalItemsToForwardTo, int currentItemCount, boolean isFileMessage) {
        // Ids already reached through the Contacts tab, used to skip the same person when they are
        // also picked as a chat.
        List<String> myStringArrayList = new ArrayList<>();
        if (fromForward) {
            // An empty list means a single message, so the activity fields become its only entry.
            // File messages append their freshly attached entry instead, which keeps the newest
            // entry last.
            if (forwardedDataList.isEmpty()) {
                forwardedDataList.add(new ChatForwardedData(message, messageType, extras, longExtras, fromForward ? 1 : 0, linkImage, linkDescription, linkAuthor, linkTitle, mediaCaption, mediaSize, mediaPath, null));
            } else {
                if (isFileMessage) {
                    forwardedDataList.add(new ChatForwardedData(message, messageType, extras, longExtras, fromForward ? 1 : 0, linkImage, linkDescription, linkAuthor, linkTitle, mediaCaption, mediaSize, mediaPath, null));
                }
            }

            String grpId = "";
            String recptId = "";
            // grpId, recptId and isGroup keep the values of the last target processed, and the
            // navigation below uses them when only one target was selected.
            int isGroup = -1;
            if (isFileMessage) {

                // Selections are read straight from the fragments by tab index.
                final List<MembersDataSelection> selected = ((ContactsForwardFragment) fragments[1]).getSelectedContacts();
                final List<ForwardChatListData> chatSelectedItems = ((ChatsForwardFragment) fragments[0]).getSelectedChats();
                final List<ForwardChatListData> groupSelectedItems = ((ChatsForwardFragment) fragments[2]).getSelectedChats();

                // With nothing selected in any tab, a snack asks for a member and nothing is sent.
                if (selected.size() == 0 && chatSelectedItems.size() == 0 && groupSelectedItems.size() == 0) {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, getString(net.fenvizo.favorapp.R.string.selectOneMember), getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                    return;
                }
                //Forward to contacts

                if (selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        String myId = memberId;
                        final String phoneNumber = selected.get(i).getName();
                        final String urlToImage = selected.get(i).getProfile_img_url();
                        final String urlToImageThumb = selected.get(i).getProfile_img_thumbnail_url();

                        recptId = selected.get(i).getId();
                        // Contact recipients are flagged in the repository according to whether
                        // they are in the phone book.
                        if (contactsDataRepository.isPhoneInMyPhoneBook(recptId) == 1) {
                            contactsDataRepository.updateToMyContact(recptId, 1);
                        } else {
                            contactsDataRepository.updateToMyContact(recptId, -1);
                        }
                        isGroup = 0;
                        // One-to-one chat ids join both member ids in ascending string order with
                        // a plus sign, so either side derives the same id. Example: myId a12 and
                        // recptId b07 give a12+b07, and swapping them still gives a12+b07.
                        if (myId.compareTo(recptId) < 0)
                            grpId = myId + "+" + recptId;
                        else
                            grpId = recptId + "+" + myId;

                        String svruuId = UUID.randomUUID().toString();

                        // The chat row is inserted before the save, then the newest list entry is
                        // sent.
                        addGroup(new GroupInfo(grpId, phoneNumber, urlToImage, urlToImageThumb, "", svruuId), isGroup, recptId, 0, recptId, 0);
                        processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(forwardedDataList.size() - 1).getMessage(), forwardedDataList.get(forwardedDataList.size() - 1).getMessageType(), isGroup == 1, forwardedDataList.get(forwardedDataList.size() - 1).getLinkTitle(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkImage(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkDescription(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkAuthor(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaPath(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaSize());

                        myStringArrayList.add(recptId);
                    }
                }

                //Chats
                if (chatSelectedItems.size() > 0) {
                    for (int j = 0; j < chatSelectedItems.size(); j++) {
                        grpId = chatSelectedItems.get(j).getGroupId();

                        // Group chats are addressed by their group id, one-to-one chats by the
                        // other member's id.
                        if (chatSelectedItems.get(j).is_group() == 1) {
                            recptId = grpId;
                        } else {
                            recptId = chatSelectedItems.get(j).getRecptId();
                        }
                        isGroup = chatSelectedItems.get(j).is_group();

                        String myId = memberId;
                        if (chatSelectedItems.get(j).is_group() == 1) {
                            processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(forwardedDataList.size() - 1).getMessage(), forwardedDataList.get(forwardedDataList.size() - 1).getMessageType(), chatSelectedItems.get(j).is_group() == 1, forwardedDataList.get(forwardedDataList.size() - 1).getLinkTitle(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkImage(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkDescription(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkAuthor(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaPath(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaSize());
                        } else {
                            // For one-to-one chats the contact is looked up directly on this
                            // thread. A null contactUnlinked is set to 1, so only a contact with
                            // contactUnlinked 0 is sent to, and only if the Contacts tab has not
                            // already reached them.
                            ContactsEntity contactsEntity = contactsViewModel.getUserDetails(recptId);
                            if (contactsEntity != null && contactsEntity.contactUnlinked == null) {
                                contactsEntity.contactUnlinked = 1;
                            }
                            if (contactsEntity != null && (contactsEntity.contactUnlinked == 0 || contactsEntity.contactUnlinked == null)) {

                                if (!myStringArrayList.contains(recptId)) {
                                    processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(forwardedDataList.size() - 1).getMessage(), forwardedDataList.get(forwardedDataList.size() - 1).getMessageType(), chatSelectedItems.get(j).is_group() == 1, forwardedDataList.get(forwardedDataList.size() - 1).getLinkTitle(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkImage(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkDescription(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkAuthor(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaPath(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaSize());
                                }
                            }
                        }
                    }
                }

                //Groups
                if (groupSelectedItems.size() > 0) {
                    // Groups tab entries take the same route as the chat entries above.
                    for (int j = 0; j < groupSelectedItems.size(); j++) {
                        grpId = groupSelectedItems.get(j).getGroupId();

                        if (groupSelectedItems.get(j).is_group() == 1) {
                            recptId = grpId;
                        } else {
                            recptId = groupSelectedItems.get(j).getRecptId();
                        }
                        isGroup = groupSelectedItems.get(j).is_group();

                        String myId = memberId;
                        if (groupSelectedItems.get(j).is_group() == 1) {
                            processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(forwardedDataList.size() - 1).getMessage(), forwardedDataList.get(forwardedDataList.size() - 1).getMessageType(), groupSelectedItems.get(j).is_group() == 1, forwardedDataList.get(forwardedDataList.size() - 1).getLinkTitle(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkImage(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkDescription(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkAuthor(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaPath(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaSize());
                        } else {
                            ContactsEntity contactsEntity = contactsViewModel.getUserDetails(recptId);
                            if (contactsEntity != null && contactsEntity.contactUnlinked == null) {
                                contactsEntity.contactUnlinked = 1;
                            }
                            if (contactsEntity != null && (contactsEntity.contactUnlinked == 0 || contactsEntity.contactUnlinked == null)) {

                                if (!myStringArrayList.contains(recptId)) {
                                    processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(forwardedDataList.size() - 1).getMessage(), forwardedDataList.get(forwardedDataList.size() - 1).getMessageType(), groupSelectedItems.get(j).is_group() == 1, forwardedDataList.get(forwardedDataList.size() - 1).getLinkTitle(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkImage(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkDescription(), forwardedDataList.get(forwardedDataList.size() - 1).getLinkAuthor(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaPath(), forwardedDataList.get(forwardedDataList.size() - 1).getMediaSize());
                                }
                            }
                        }
                    }
                }
                // count is the number of selected entries across the three tabs, not the number of
                // distinct people.
                count = selected.size() + chatSelectedItems.size() + groupSelectedItems.size();

                // With one target selected, the screen opens that chat using the last grpId and
                // recptId; with several, it opens the main screen. Multi-file sends do this only
                // for the last file, for example the third of three images.
                if (totalItemsToForwardTo == 1) {
                    if (count == 1) {
                        ChatMessagesActivity.start(ForwardToActivity.this, grpId, recptId, isGroup == 1, true, secretTime > 0, secretTime, 0);
                    } else if (count > 1) {
                        MainActivity.start(ForwardToActivity.this, true);
                    }
                } else {
                    if (currentItemCount == totalItemsToForwardTo) {
                        if (count == 1) {
                            ChatMessagesActivity.start(ForwardToActivity.this, grpId, recptId, isGroup == 1, true, secretTime > 0, secretTime, 0);
                        } else if (count > 1) {
                            MainActivity.start(ForwardToActivity.this, true);
                        }
                    }
                }
                // Every call on this path finishes the screen and hides the progress dialog.
                finish();
                hideProgress();
            } else {
                // Non-file path: every list entry is sent to every target in turn, and the
                // selections are re-read on each pass.
                for (int i = 0; i < forwardedDataList.size(); i++) {

                    final List<MembersDataSelection> selected = ((ContactsForwardFragment) fragments[1]).getSelectedContacts();
                    final List<ForwardChatListData> chatSelectedItems = ((ChatsForwardFragment) fragments[0]).getSelectedChats();
                    final List<ForwardChatListData> groupSelectedItems = ((ChatsForwardFragment) fragments[2]).getSelectedChats();

                    if (selected.size() == 0 && chatSelectedItems.size() == 0 && groupSelectedItems.isEmpty()) {
                        MessageUtils.showDissmisableSnackMessage(wrapperView, getString(net.fenvizo.favorapp.R.string.selectOneMember), getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                        return;
                    }
                    //Forward to contacts

                    if (selected.size() > 0) {
                        // Contact recipients are handled as in the file path, but with entry i
                        // instead of the newest entry.
                        for (MembersDataSelection membersData : selected) {
                            String myId = memberId;
                            final String phoneNumber = membersData.getName();
                            final String urlToImage = membersData.getProfile_img_url();
                            final String urlToImageThumb = membersData.getProfile_img_thumbnail_url();

                            recptId = membersData.getId();
                            if (contactsDataRepository.isPhoneInMyPhoneBook(recptId) == 1) {
                                contactsDataRepository.updateToMyContact(recptId, 1);
                            } else {
                                contactsDataRepository.updateToMyContact(recptId, -1);
                            }
                            isGroup = 0;
                            if (myId.compareTo(recptId) < 0)
                                grpId = myId + "+" + recptId;
                            else
                                grpId = recptId + "+" + myId;

                            String svruuId = UUID.randomUUID().toString();

                            addGroup(new GroupInfo(grpId, phoneNumber, urlToImage, urlToImageThumb, "", svruuId), isGroup, recptId, 0, recptId, 0);
                            processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(i).getMessage(), forwardedDataList.get(i).getMessageType(), isGroup == 1, forwardedDataList.get(i).getLinkTitle(), forwardedDataList.get(i).getLinkImage(), forwardedDataList.get(i).getLinkDescription(), forwardedDataList.get(i).getLinkAuthor(), forwardedDataList.get(i).getMediaPath(), forwardedDataList.get(i).getMediaSize());

                            myStringArrayList.add(recptId);
                        }
                    }

                    //Chats
                    if (chatSelectedItems.size() > 0) {
                        for (ForwardChatListData chatList : chatSelectedItems) {
                            grpId = chatList.getGroupId();

                            if (chatList.is_group() == 1) {
                                recptId = grpId;
                            } else {
                                recptId = chatList.getRecptId();
                            }
                            isGroup = chatList.is_group();

                            String myId = memberId;
                            if (chatList.is_group() == 1) {
                                // A group chat is skipped when its id is already in the contacts
                                // list.
                                if (!myStringArrayList.contains(recptId)) {
                                    processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(i).getMessage(), forwardedDataList.get(i).getMessageType(), chatList.is_group() == 1, forwardedDataList.get(i).getLinkTitle(), forwardedDataList.get(i).getLinkImage(), forwardedDataList.get(i).getLinkDescription(), forwardedDataList.get(i).getLinkAuthor(), forwardedDataList.get(i).getMediaPath(), forwardedDataList.get(i).getMediaSize());
                                }
                            } else {
                                String finalRcptId = recptId;
                                String finalGrpId = grpId;
                                int finalI = i;
                                // One-to-one recipients are looked up on the io scheduler and sent
                                // on the main thread, so these saves can happen after this method
                                // has returned. A contact whose contactUnlinked is null is set to
                                // 1 and is therefore not sent to.
                                Observable.fromCallable(() -> contactsViewModel.getUserDetails(finalRcptId))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(contactsEntity -> {
                                            if (contactsEntity != null && contactsEntity.contactUnlinked == null) {
                                                contactsEntity.contactUnlinked = 1;
                                            }

                                            if (contactsEntity != null && (contactsEntity.contactUnlinked == 0)) {
                                                if (!myStringArrayList.contains(finalRcptId)) {
                                                    processAndSendMessage(finalGrpId, myId, finalRcptId, forwardedDataList.get(finalI).getMessage(), forwardedDataList.get(finalI).getMessageType(), false, forwardedDataList.get(finalI).getLinkTitle(), forwardedDataList.get(finalI).getLinkImage(), forwardedDataList.get(finalI).getLinkDescription(), forwardedDataList.get(finalI).getLinkAuthor(), forwardedDataList.get(finalI).getMediaPath(), forwardedDataList.get(finalI).getMediaSize());
                                                }
                                            }
                                        });
                            }
                        }
                    }

                    //Groups
                    if (groupSelectedItems.size() > 0) {
                        // The Groups tab mirrors the Chats handling above for entry i.
                        for (int j = 0; j < groupSelectedItems.size(); j++) {
                            grpId = groupSelectedItems.get(j).getGroupId();

                            if (groupSelectedItems.get(j).is_group() == 1) {
                                recptId = grpId;
                            } else {
                                recptId = groupSelectedItems.get(j).getRecptId();
                            }
                            isGroup = groupSelectedItems.get(j).is_group();

                            String myId = memberId;
                            if (groupSelectedItems.get(j).is_group() == 1) {
                                if (!myStringArrayList.contains(recptId)) {
                                    processAndSendMessage(grpId, myId, recptId, forwardedDataList.get(i).getMessage(), forwardedDataList.get(i).getMessageType(), groupSelectedItems.get(j).is_group() == 1, forwardedDataList.get(i).getLinkTitle(), forwardedDataList.get(i).getLinkImage(), forwardedDataList.get(i).getLinkDescription(), forwardedDataList.get(i).getLinkAuthor(), forwardedDataList.get(i).getMediaPath(), forwardedDataList.get(i).getMediaSize());
                                }
                            } else {
                                String finalRcptId = recptId;
                                String finalGrpId = grpId;
                                int finalI = i;
                                Observable.fromCallable(() -> contactsViewModel.getUserDetails(finalRcptId))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(contactsEntity -> {
                                            if (contactsEntity != null && contactsEntity.contactUnlinked == null) {
                                                contactsEntity.contactUnlinked = 1;
                                            }

                                            if (contactsEntity != null && (contactsEntity.contactUnlinked == 0)) {
                                                if (!myStringArrayList.contains(finalRcptId)) {
                                                    processAndSendMessage(finalGrpId, myId, finalRcptId, forwardedDataList.get(finalI).getMessage(), forwardedDataList.get(finalI).getMessageType(), false, forwardedDataList.get(finalI).getLinkTitle(), forwardedDataList.get(finalI).getLinkImage(), forwardedDataList.get(finalI).getLinkDescription(), forwardedDataList.get(finalI).getLinkAuthor(), forwardedDataList.get(finalI).getMediaPath(), forwardedDataList.get(finalI).getMediaSize());
                                                }
                                            }
                                        });
                            }
                        }
                    }
                    // Navigation runs only for the last entry, for example on the third pass of
                    // three forwarded messages.
                    if (i < forwardedDataList.size() - 1) {
                        continue;
                    }
                    count = selected.size() + chatSelectedItems.size() + groupSelectedItems.size();

                    // For shared text sent through the default branch, both counts are 0. The else
                    // branch therefore navigates, since its check is 0 == 0.
                    if (totalItemsToForwardTo == 1) {
                        if (count == 1) {
                            ChatMessagesActivity.start(ForwardToActivity.this, grpId, recptId, isGroup == 1, true, secretTime > 0, secretTime, 0);
                        } else if (count > 1) {
                            MainActivity.start(ForwardToActivity.this, true);
                        }
                    } else {
                        if (currentItemCount == totalItemsToForwardTo) {

                            if (count == 1) {
                                ChatMessagesActivity.start(ForwardToActivity.this, grpId, recptId, isGroup == 1, true, secretTime > 0, secretTime, 0);
                            } else if (count > 1) {
                                MainActivity.start(ForwardToActivity.this, true);
                            }
                        }
                    }
                }
                finish();
                hideProgress();
            }
        } else {
            // Shared content is not sent here. Each type goes to its caption screen or attach
            // step, which later calls back into this method with fromForward true.
            switch (messageType) {
                case Constants.MESSAGE_TYPE_PIC:
                    // Images go to ImagesCropCaptionActivity; onActivityResult later picks up its
                    // static CROPPED_DATA list.
                    ImagesCropCaptionActivity.start(this, imagesList, true, isSecretChatModeEnabled, secretTime);
                    break;
                case Constants.MESSAGE_TYPE_VIDEO:
                    // VideoCaptionActivity is started once per video. Each result with a path is
                    // handled separately in onActivityResult and advances videoCount.
                    for (String videoSource : videosList) {
                        Uri myUri = Uri.parse(videoSource);
                        VideoCaptionActivity.startForResult(this, myUri);
                    }
                    break;
                case Constants.MESSAGE_TYPE_AUDIO:
                    attachAudio(sharedAudioUri);
                    break;
                case Constants.MESSAGE_TYPE_FILE:
                    attachFile(filesList);
                    break;
                default:
                    // Text and links are already in message, so they go straight to the forwarding
                    // path with zero counts.
                    forwardTheMessage(true, 0, 0, false);
                    break;
            }
        }

    }

    /**
     * Completes the attach steps that forwardTheMessage started for shared images and videos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // Cropped images come back through the static CROPPED_DATA list rather than
                    // the intent. The list is cleared after attaching so a later result does not
                    // resend them.
                    if (ImagesCropCaptionActivity.CROPPED_DATA.size() > 0) {
                        attachImages(ImagesCropCaptionActivity.CROPPED_DATA);
                        ImagesCropCaptionActivity.CROPPED_DATA.clear();
                    }
                }
            }
        } else if (requestCode == 18) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // The video result carries the file Uri under "path" and the caption under
                    // "data".
                    Uri result = data.getExtras().getParcelable("path");
                    String caption = data.getExtras().getString("data");
                    if (result != null) {
                        attachVideos(result.getPath(), caption);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both ChatsForwardFragment instances and the contacts fragment report their selections to
     * this activity as they attach.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof ContactsForwardFragment) {
            ((ContactsForwardFragment) fragment).setOnContactSelectedListener(this);
        }
        if (fragment instanceof ChatsForwardFragment) {
            ((ChatsForwardFragment) fragment).setOnChatSelectedListener(this);
        }
    }

    /**
     * itemsSelected is the change reported by the fragment, with -1 meaning deselection, and a
     * contact already picked as a chat is not counted twice. Example: pick X in Chats (total 1),
     * then X in Contacts; the duplicate check is true, so the total stays 1. Both count listeners
     * must be registered beforehand.
     */
    @Override
    public void onContactSelected(int itemsSelected, MembersDataSelection membersData) {

        if (itemsSelected != -1 && !checkChatDuplicates(membersData.getId())) {
            totalSelectedToForwardTo += itemsSelected;
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
        }
        // On deselection the total drops only when the contact was not also a chat. Both listeners
        // get the new total, and the fragment drops the item.
        if (itemsSelected == -1) {
            if (!checkChatDuplicates(membersData.getId())) {
                totalSelectedToForwardTo += itemsSelected;
            }
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
            ((ContactsForwardFragment) fragments[1]).removeSelected(membersData);
        }
    }

    /**
     * Returns true when the id matches a chat selected in the Chats tab, comparing group ids for
     * group chats and recipient ids otherwise.
     */
    private boolean checkChatDuplicates(String itemId) {
        final List<ForwardChatListData> chatSelectedItems = ((ChatsForwardFragment) fragments[0]).getSelectedChats();

        for (int i = 0; i < chatSelectedItems.size(); i++) {
            String recptId = chatSelectedItems.get(i).is_group() == 1 ? chatSelectedItems.get(i).getGroupId() : chatSelectedItems.get(i).getRecptId();
            if (recptId.equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the Chats tab selection, just like checkChatDuplicates, so a group picked
     * in both the Chats and Groups tabs counts once.
     */
    private boolean checkGroupDuplicates(String itemId) {
        final List<ForwardChatListData> chatSelectedItems = ((ChatsForwardFragment) fragments[0]).getSelectedChats();

        for (int i = 0; i < chatSelectedItems.size(); i++) {
            String recptId = chatSelectedItems.get(i).is_group() == 1 ? chatSelectedItems.get(i).getGroupId() : chatSelectedItems.get(i).getRecptId();
            if (recptId.equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the id belongs to a contact selected in the Contacts tab.
     */
    private boolean checkContactDuplicates(String itemId) {
        final List<MembersDataSelection> contactsSelectedItems = ((ContactsForwardFragment) fragments[1]).getSelectedContacts();

        for (int i = 0; i < contactsSelectedItems.size(); i++) {
            String recptId = contactsSelectedItems.get(i).getId();
            if (recptId.equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of onContactSelected: a chat whose recipient is already a selected contact is not
     * counted again.
     */
    @Override
    public void onChatsSelected(int itemsSelected, ForwardChatListData chatsData) {

        // Group chats are identified by group id and one-to-one chats by recipient id, the same
        // ids the duplicate checks compare.
        String recptId = chatsData.is_group() == 1 ? chatsData.getGroupId() : chatsData.getRecptId();
        if (itemsSelected != -1 && !checkContactDuplicates(recptId)) {
            totalSelectedToForwardTo += itemsSelected;
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
        }
        if (itemsSelected == -1) {
            if (!checkContactDuplicates(recptId)) {
                totalSelectedToForwardTo += itemsSelected;
            }
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
            ((ChatsForwardFragment) fragments[0]).removeSelected(chatsData);
        }
    }

    /**
     * Groups-tab counterpart, deduplicated against the Chats tab selection. Deselection removes
     * the item from the groups fragment.
     */
    @Override
    public void onGroupChatSelected(int itemsSelected, ForwardChatListData chatsData) {

        String recptId = chatsData.is_group() == 1 ? chatsData.getGroupId() : chatsData.getRecptId();
        if (itemsSelected != -1 && !checkGroupDuplicates(recptId)) {
            totalSelectedToForwardTo += itemsSelected;
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
        }
        if (itemsSelected == -1) {
            if (!checkGroupDuplicates(recptId)) {
                totalSelectedToForwardTo += itemsSelected;
            }
            onSelectedCountContactsChangesListener.onSelectedContactCountChanges(totalSelectedToForwardTo);
            onSelectedCountChange.onSelectedCountChanges(totalSelectedToForwardTo);
            ((ChatsForwardFragment) fragments[2]).removeSelected(chatsData);
        }
    }

    public interface OnSearchEnabledListener {
        /**
         * Search chats with query.
         *
         * @param query The query.
         */
        void search(String query);
    }

    public interface OnSearchContactsEnabledListener {
        /**
         * Search contacts with query.
         *
         * @param query The query.
         */
        void search(String query);
    }

    /**
     * Receives the running distinct-recipient total after every selection change.
     */
    public interface IOnSelectedCountChangesListener {
        void onSelectedCountChanges(int itemCount);
    }

    /**
     * Must be set before the first selection callback, which calls it without a null check.
     */
    public void setOnSelectedCountChange(IOnSelectedCountChangesListener onSelectedCountChanges) {
        this.onSelectedCountChange = onSelectedCountChanges;
    }

    public interface IOnSelectedCountContactsChangesListener {
        void onSelectedContactCountChanges(int itemCount);
    }

    /**
     * Must also be set before the first selection callback; it is called without a null check as
     * well.
     */
    public void setOnSelectedContactsCountChange(IOnSelectedCountContactsChangesListener onSelectedCountContactsChanges) {
        this.onSelectedCountContactsChangesListener = onSelectedCountContactsChanges;
    }

    /**
     * Copies each cropped image into the pictures download folder and forwards it as its own file
     * message. Its position is passed along so only the last image navigates. Images outside the
     * allowed size show the too-big snack and are skipped.
     */
    private void attachImages(List<ImagesData> datas) {

        for (int i = 0; i < datas.size(); i++) {
            String filePath = null;
            // FileUtils turns the bitmap into a URI; a null URI or path skips the image.
            Uri shareContentUri = FileUtils.getUriFromBitmap(datas.get(i).getImageBitmap());

            if (shareContentUri != null) {
                filePath = shareContentUri.getPath();
            }

            if (filePath != null) {
                Uri srcUri = shareContentUri;
                File file = new File(filePath);
                String fileName = file.getName();
                String mimeTypeExt = "";
                String mimeType = "";
                long size = file.length();
                String realScheme = srcUri.getScheme();
                // The provider is queried only for content URIs whose file reports no size.
                if (size == 0 && realScheme != null && realScheme.compareTo("content") == 0) {
                    ContentResolver cR = getContentResolver();

                    Cursor returnCursor = null;
                    String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                    returnCursor = getContentResolver().query(shareContentUri, projection, null, null, null);
                    if (returnCursor != null) {
                        if (returnCursor.moveToFirst()) {
                            int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                            fileName = lastNameSegment(returnCursor.getString(nameIndex));
                            size = returnCursor.getInt(sizeIndex);
                        }
                        returnCursor.close();
                    }

                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    mimeTypeExt = mime.getExtensionFromMimeType(cR.getType(shareContentUri));
                    mimeType = mime.getMimeTypeFromExtension(mimeTypeExt);
                }

                // size > 1 rejects empty and one-byte files as well as oversized ones.
                if (size > 1 && size <= Constants.MAX_ATTACHMENT_SIZE) {
                    int pos = fileName.lastIndexOf('.');
                    mimeType = "";
                    if (pos > -1) {
                        mimeTypeExt = fileName.substring(pos + 1);
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                    }

                    Uri destinationUri = MediaDownloader.getDownloadDestination("Media/KINETIC Pictures/");


                    // The copy reads the local file through its file URI. A failed copy is logged,
                    // and the image is still forwarded with the destination path.
                    Uri uri = Uri.fromFile(file);
                    File outputFile = new File(destinationUri.getPath(), fileName);
                    try (InputStream input = getContentResolver().openInputStream(uri);
                         FileOutputStream outputFileWriter = new FileOutputStream(outputFile)) {
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            outputFileWriter.write(buffer, 0, read);
                        }
                        outputFileWriter.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // These fields feed the entry that forwardTheMessage appends for this image,
                    // so they must be set right before the call.
                    mediaCaption = datas.get(i).getImageCaption();
                    mediaPath = destinationUri.getPath() + "/" + fileName;
                    mediaSize = size;
                    message = mediaCaption;


                    // Example with three images: the calls carry counts 3/1, 3/2 and 3/3, and only
                    // the last opens the next screen.
                    forwardTheMessage(true, datas.size(), i + 1, true);
                } else {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                }
            }
        }

    }

    /**
     * Counts videos attached so far across onActivityResult calls. It is compared with
     * videosList.size() so that only the last video navigates.
     */
    int videoCount = 0;

    /**
     * Copies one captioned video into the videos download folder under a unique name and forwards
     * it. The size rules match attachImages.
     */
    private void attachVideos(String path, String caption) {
        if (path != null) {
            Uri uri = null;
            // The path comes from the activity result and is read as a local file, with size from
            // File.length().
            File file = new File(path);
            String fileName = file.getName();
            long size = file.length();
            uri = Uri.fromFile(file);
            String realScheme = uri.getScheme();
            String mimeTypeExt = "";
            String mimeType = "";

            if (realScheme != null && realScheme.compareTo("content") == 0) {
                ContentResolver cR = getContentResolver();

                Cursor returnCursor = null;
                String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

                returnCursor = getContentResolver().query(uri, projection, null, null, null);
                if (returnCursor != null) {
                    if (returnCursor.moveToFirst()) {
                        int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);


                        fileName = returnCursor.getString(nameIndex);
                        size = returnCursor.getInt(sizeIndex);
                    }
                    returnCursor.close();
                }

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                mimeTypeExt = mime.getExtensionFromMimeType(cR.getType(uri));
                mimeType = mime.getMimeTypeFromExtension(mimeTypeExt);
            }

            if (size > 1 && size <= Constants.MAX_ATTACHMENT_SIZE) {
                int pos = fileName.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = fileName.substring(pos + 1);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                }

                // A random UUID is prefixed to the original name, as in <uuid>clip.mp4, so
                // repeated copies of the same clip do not collide.
                String videoName = UUID.randomUUID() + uri.getLastPathSegment();
                Log.wtf("videoName", videoName);
                Uri destinationUri = MediaDownloader.getDownloadDestination("Media/KINETIC Videos/");

                try {
                    uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : uri;
                    try (InputStream input = getContentResolver().openInputStream(uri)) {

                        File outputFile = new File(destinationUri.getPath(), videoName);
                        // An existing file of that name is replaced by an empty one before
                        // writing.
                        if (outputFile.exists()) {
                            outputFile.delete();
                            outputFile.createNewFile();
                        }
                        try (FileOutputStream outputFileWriter = new FileOutputStream(outputFile)) {
                            byte[] buffer = new byte[4 * 1024];
                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                outputFileWriter.write(buffer, 0, read);
                            }
                            outputFileWriter.flush();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    // If the first copy throws, it is retried once from the plain file URI. A
                    // second failure hides progress, shows an error snack and returns without
                    // forwarding or advancing videoCount.
                    uri = Uri.fromFile(file);
                    try (InputStream input = getContentResolver().openInputStream(uri);
                         FileOutputStream outputFileWriter = new FileOutputStream(new File(destinationUri.getPath(), videoName))) {
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            outputFileWriter.write(buffer, 0, read);
                        }
                        outputFileWriter.flush();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        hideProgress();
                        MessageUtils.showDissmisableSnackMessage(wrapperView, getString(net.fenvizo.favorapp.R.string.error), getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                        return;
                    }

                }


                // Caption, copy path and size feed the entry that forwardTheMessage appends.
                mediaCaption = caption;
                mediaPath = destinationUri.getPath() + "/" + videoName;
                mediaSize = size;
                message = mediaCaption;

                // videoCount is pre-incremented, so the first video passes 1. With two videos the
                // second call passes 2 of 2 and navigates.
                forwardTheMessage(true, videosList.size(), ++videoCount, true);
            } else {
                MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }

        }
    }

    /**
     * Copies one shared audio file into the audio download folder if its size and extension pass.
     * Its duration is stored as the message text and it is forwarded as a single file.
     */
    private void attachAudio(Uri contentUri) {
        String filePath = contentUri.getPath();
        if (filePath != null) {
            Uri srcUri = contentUri;
            String fileName = "";
            String mimeTypeExt = "";
            boolean isAudioAltPath = filePath.contains("directory_audio");

            File file = null;
            // directory_audio paths point into the audio download folder, and copies of them are
            // named by the clock. For example, /directory_audio/rec.m4a is copied as <millis>.m4a.
            if (isAudioAltPath) {
                Uri directoryPath = MediaDownloader.getDownloadDestination("Media/KINETIC Audio/");
                String altPath = filePath.replace("/directory_audio/", "");
                file = new File(directoryPath.getPath(), altPath);
                fileName = String.valueOf(System.currentTimeMillis());
                srcUri = Uri.fromFile(file);

                int pos = altPath.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = altPath.substring(pos + 1);
                }
            } else {
                file = new File(filePath);
                fileName = file.getName();

                int pos = fileName.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = fileName.substring(pos + 1);
                }
            }
            long size = 0;
            String realScheme = srcUri.getScheme();

            // File URIs take the size from the file. Content URIs take it from the provider, with
            // the extension from the provider's MIME type and the display name as fallback.
            if (realScheme != null && realScheme.compareTo("file") == 0) {
                size = file.length();
            } else if (realScheme.compareTo("content") == 0) {
                ContentResolver cR = getContentResolver();
                Cursor returnCursor = null;
                String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                returnCursor = getContentResolver().query(srcUri, projection, null, null, null);
                if (returnCursor != null) {
                    if (returnCursor.moveToFirst()) {
                        int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                        fileName = lastNameSegment(returnCursor.getString(nameIndex));
                        size = returnCursor.getInt(sizeIndex);
                    }
                    returnCursor.close();
                }
                mimeTypeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(srcUri));
                if (mimeTypeExt == null) {
                    int pos = fileName.lastIndexOf('.');
                    if (pos > -1) {
                        mimeTypeExt = fileName.substring(pos + 1);
                    }
                }
            }

            if (size > 1 && size <= Constants.MAX_ATTACHMENT_SIZE) {
                // The extension must appear in ChatMessagesActivity.supportedAudioFormat; other
                // formats show a toast and are not sent.
                boolean isSupportedFormat = Arrays.asList(ChatMessagesActivity.supportedAudioFormat).contains(mimeTypeExt);
                if (isSupportedFormat) {
                    // The duration is measured from the source before copying and becomes the
                    // saved text.
                    String audioDuration = FileUtils.getAudioDuration(this, srcUri);

                    Uri destFullPath = MediaDownloader.getDownloadDestination("Media/KINETIC Audio/");

                    Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : srcUri;
                    // The output name is the chosen name followed by a period and the extension.
                    File outputFile = new File(destFullPath.getPath(), fileName + "." + mimeTypeExt);
                    try (InputStream input = getContentResolver().openInputStream(uri);
                         FileOutputStream outputFileWriter = new FileOutputStream(outputFile)) {
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            outputFileWriter.write(buffer, 0, read);
                        }
                        outputFileWriter.flush();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mediaSize = size;
                    message = audioDuration;
                    mediaPath = destFullPath.getPath() + "/" + fileName + "." + mimeTypeExt;


                    // Audio is always a single item, so counts of 1 and 1 let it navigate straight
                    // away.
                    forwardTheMessage(true, 1, 1, true);
                } else {
                    Toast.makeText(this, getString(net.fenvizo.favorapp.R.string.not_supported_file_type_message), Toast.LENGTH_LONG).show();
                }

            } else {
                MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }
        }
    }

    /**
     * Copies each shared document into the documents download folder, describes it as FileData
     * JSON and forwards it. Position counts make only the last file navigate.
     */
    private void attachFile(List<String> contentUri) {
        for (int k = 0; k < contentUri.size(); k++) {
            String filePath = contentUri.get(k);
            if (filePath != null) {
                Uri srcUri = null;

                String displayName = "";
                String fileName;
                String mimeTypeExt;
                String mimeType;
                File file = null;
                // The extension is the text after the last period of the full path; a path without
                // a period gets an empty extension and MIME type.
                int pos = filePath.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = filePath.substring(pos + 1);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                } else {
                    mimeTypeExt = "";
                    mimeType = "";
                }

                // directory_documents paths are resolved inside the documents download folder.
                boolean isDocumentAltPath = filePath.contains("directory_documents");
                if (isDocumentAltPath) {
                    Uri directoryPath = MediaDownloader.getDownloadDestination("Media/KINETIC Documents/");
                    String altPath = filePath.replace("/directory_documents/", "");
                    file = new File(directoryPath.getPath(), altPath);
                    if (mimeTypeExt.isEmpty()) {
                        if (pos > -1) {
                            mimeTypeExt = altPath.substring(pos + 1);
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                        }
                    }
                    fileName = file.getName();
                } else {
                    file = new File(filePath);
                    fileName = file.getName();
                }
                srcUri = Uri.fromFile(file);
                long size = file.length();

                String realScheme = srcUri.getScheme();
                // The provider is only queried for content URIs that report no file size. The
                // display name and the provider's MIME type then form the file name, so report
                // plus pdf gives report.pdf.
                if (realScheme != null && realScheme.compareTo("content") == 0 && size == 0) {
                    ContentResolver cR = getContentResolver();

                    Cursor returnCursor = null;
                    String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                    try {
                        returnCursor = getContentResolver().query(srcUri, projection, null, null, null);
                        if (returnCursor != null) {
                            if (returnCursor.moveToFirst()) {
                                int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                                displayName = returnCursor.getString(nameIndex);
                                size = returnCursor.getInt(sizeIndex);
                            }
                            returnCursor.close();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    mimeTypeExt = mime.getExtensionFromMimeType(cR.getType(srcUri));
                    mimeType = mime.getMimeTypeFromExtension(mimeTypeExt);
                    fileName = displayName + "." + mimeTypeExt;
                }

                // Example: /sdcard/Download/report.pdf, if within the size range, gives extension
                // pdf. It is copied to <documents folder>/report.pdf, which becomes mediaPath.
                if (size > 1 && size <= Constants.MAX_ATTACHMENT_SIZE) {
                    pos = fileName.lastIndexOf('.');
                    if (pos > -1) {
                        mimeTypeExt = fileName.substring(pos + 1);
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                    }

                    Uri destinationUri = MediaDownloader.getDownloadDestination("Media/KINETIC Documents/");

                    Uri uri = Uri.fromFile(file);
                    File outputFile = new File(destinationUri.getPath(), fileName);
                    try (InputStream input = getContentResolver().openInputStream(uri);
                         FileOutputStream outputFileWriter = new FileOutputStream(outputFile)) {
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            outputFileWriter.write(buffer, 0, read);
                        }
                        outputFileWriter.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The saved text is JSON holding the name, extension and MIME type, not the
                    // file content.
                    FileData fileData = new FileData(fileName, mimeTypeExt, mimeType);
                    String messageData = gson.toJson(fileData);

                    mediaSize = size;
                    message = messageData;
                    mediaPath = destinationUri.getPath() + "/" + fileName;


                    // Passed as a file message so that only the newly appended entry is sent.
                    forwardTheMessage(true, contentUri.size(), k + 1, true);


                } else {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                }
            }
        }
    }

    /**
     * Variant that builds each name as the file name plus a period and the extension, then sends
     * through the non-file path.
     */
    private void attachFile(List<String> contentUri, ChatForwardedData datas) {
        for (int k = 0; k < contentUri.size(); k++) {
            String filePath = contentUri.get(k);
            if (filePath != null) {
                Uri srcUri = null;

                String displayName = "";
                String fileName;
                String mimeTypeExt;
                String mimeType;
                File file = null;
                int pos = filePath.lastIndexOf('.');
                if (pos > -1) {
                    mimeTypeExt = filePath.substring(pos + 1);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                } else {
                    mimeTypeExt = "";
                    mimeType = "";
                }

                boolean isDocumentAltPath = filePath.contains("directory_documents");
                if (isDocumentAltPath) {
                    Uri directoryPath = MediaDownloader.getDownloadDestination("Media/KINETIC Documents/");
                    String altPath = filePath.replace("/directory_documents/", "");
                    file = new File(directoryPath.getPath(), altPath);
                    if (mimeTypeExt.isEmpty()) {
                        if (pos > -1) {
                            mimeTypeExt = altPath.substring(pos + 1);
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                        }
                    }
                    fileName = file.getName() + "." + mimeTypeExt;
                } else {
                    file = new File(filePath);
                    fileName = file.getName() + "." + mimeTypeExt;
                }
                srcUri = Uri.fromFile(file);
                long size = file.length();

                String realScheme = srcUri.getScheme();
                if (realScheme != null && realScheme.compareTo("content") == 0 && size == 0) {
                    ContentResolver cR = getContentResolver();

                    Cursor returnCursor = null;
                    String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                    try {
                        returnCursor = getContentResolver().query(srcUri, projection, null, null, null);
                        if (returnCursor != null) {
                            if (returnCursor.moveToFirst()) {
                                int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                                displayName = returnCursor.getString(nameIndex);
                                size = returnCursor.getInt(sizeIndex);
                            }
                            returnCursor.close();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    mimeTypeExt = mime.getExtensionFromMimeType(cR.getType(srcUri));
                    mimeType = mime.getMimeTypeFromExtension(mimeTypeExt);
                    fileName = displayName + "." + mimeTypeExt;
                }

                if (size > 1 && size <= Constants.MAX_ATTACHMENT_SIZE) {
                    pos = fileName.lastIndexOf('.');
                    if (pos > -1) {
                        mimeTypeExt = fileName.substring(pos + 1);
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeExt);
                    }

                    Uri destinationUri = MediaDownloader.getDownloadDestination("Media/KINETIC Documents/");

                    try {
                        InputStream input = null;
                        Uri uri = Uri.fromFile(file);
                        input = getContentResolver().openInputStream(uri);

                        File outputFile = new File(destinationUri.getPath(), fileName);
                        FileOutputStream outputFileWriter = new FileOutputStream(outputFile);
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            outputFileWriter.write(buffer, 0, read);
                        }
                        outputFileWriter.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    FileData fileData = new FileData(fileName, mimeTypeExt, mimeType);
                    String messageData = gson.toJson(fileData);

                    mediaSize = size;
                    message = messageData;
                    mediaPath = destinationUri.getPath() + "/" + fileName;

                    // With isFileMessage false, this file's fields become an entry only when
                    // forwardedDataList is empty. Otherwise the existing entries are sent as they
                    // stand.
                    forwardTheMessage(true, contentUri.size(), k + 1, false);
                } else {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, getResources().getString(net.fenvizo.favorapp.R.string.fileTooBig) + " 100MB", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                }
            }
        }
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerChatMessagesComponent.builder()
                .applicationComponent(getApplicationComponent())
                .chatMessagesModule(new ChatMessagesModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_forward_to;
    }
}
