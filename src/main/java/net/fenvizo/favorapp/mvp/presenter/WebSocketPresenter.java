/*
 * Handles the app's side of the chat WebSocket traffic. It parses JSON frames for sent, delivered,
 * read, received and recalled messages, writes the results into the local contact, group and
 * message repositories, and reports changes to the injected view. Incoming messages go through
 * saveReceivedChatMessage, which derives a conversation id and prepares any media download. When
 * the conversation row is missing, it creates it through createChatWindow and then re-enters
 * itself; otherwise it acknowledges delivery through updateMessageStatus and raises a grouped
 * system notification. Outgoing traffic goes through WebSocketService.WS_sendTextMessage, or
 * through ApiService calls subscribed on the io scheduler and observed on the main thread.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ConfirmRecallReqBody;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.GroupDetailsById;
import net.fenvizo.favorapp.mvp.model.GroupDetailsByIdReqBody;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.MediaData;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.MessageStatusReqBody;
import net.fenvizo.favorapp.mvp.model.MessageStatusResponse;
import net.fenvizo.favorapp.mvp.model.MetaInfo;
import net.fenvizo.favorapp.mvp.model.MetaInfoChats;
import net.fenvizo.favorapp.mvp.model.NotificationCountModel;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.ServerMessagesData;
import net.fenvizo.favorapp.mvp.model.VOIPCallResponse;
import net.fenvizo.favorapp.mvp.model.VOIPHangUpReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenResponse;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;
import net.fenvizo.favorapp.services.ChatMediaUploadService;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.GroupMembersData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.model.MediaSettingsData;
import net.fenvizo.favorapp.ui.model.ProfileInfo;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecallMessagesTypes;
import net.fenvizo.favorapp.websocket.WebSocketService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter bound to a WebSocketContract.WebSocketView. Its dependencies arrive by field
 * injection, so they can only be used after the injector fills them, not inside the constructor.
 * Public methods are entry points for socket frames and periodic tasks, while the private helpers
 * do the repository writes.
 */
public class WebSocketPresenter extends BasePresenter<WebSocketContract.WebSocketView> implements WebSocketContract.Presenter {

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    /**
     * Source of the logged-in identity. memberId and loginToken are read from here on every call
     * rather than cached, and each defaults to an empty string. The same store also holds the
     * media download settings, the chat notification switch, the badge count and the
     * unreadMessagesFetched flag.
     */
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    Gson gson;

    private static final String TAG = "WebSocketPresenter";
    /**
     * Kept alongside the base class's copy so the callbacks below can reach the view directly. It
     * is final and never reset here, so callbacks that finish after stop still call it.
     */
    private final WebSocketContract.WebSocketView view;

    private String phoneNo;

    /**
     * Holds only the most recent API subscription. Every request method overwrites it, so
     * unSubscribe in stop cancels the last request started, while earlier requests run to
     * completion.
     */
    private Subscription subscription;

    @Inject
    public WebSocketPresenter(WebSocketContract.WebSocketView view) {
        super(view);
        this.view = view;
        phoneUtil = PhoneNumberUtil.getInstance();
        count = 0;
    }

    /**
     * Stores a profile fetched from the server as a contact. A new row uses a non-empty social
     * media image for both imageUrl and thumbUrl, and otherwise takes the profile image and its
     * thumbnail. It is flagged isFavorAccount 1 with isMyContact -1. An existing row is left
     * intact, except that a missing phone number is filled for non-account contacts and the image
     * pair is refreshed when only the full image is empty.
     */
    private void addGroupUsers(ProfileDetailsResponse usersResponse) {
        ContactsEntity entity = contactsDataRepository.getUserDetailsById(usersResponse.getMember_uuid());
        if (entity == null) {
            entity = new ContactsEntity();
            entity.memberId = usersResponse.getMember_uuid();
            entity.phoneNumber = usersResponse.getPhoneno();
            entity.name = usersResponse.getName();
            entity.displayName = usersResponse.getName();
            entity.profileId = usersResponse.getProfile_id();
            entity.imageUrl = (usersResponse.getSocial_media_profile_img() != null && !usersResponse.getSocial_media_profile_img().isEmpty()) ?
                    usersResponse.getSocial_media_profile_img() : usersResponse.getProfile_img_url();
            entity.thumbUrl = (usersResponse.getSocial_media_profile_img() != null && !usersResponse.getSocial_media_profile_img().isEmpty()) ?
                    usersResponse.getSocial_media_profile_img() : usersResponse.getProfile_img_thumbnail_url();
            entity.isMyContact = 0;
            // The alias is set only when the shared alias map already has an entry for this member
            // id; otherwise aliasName keeps the entity's default.
            if (Constants.aliasList.containsKey(usersResponse.getMember_uuid())) {
                entity.aliasName = Constants.aliasList.get(usersResponse.getMember_uuid());
            }
            entity.isMyContact = -1;
            entity.isFavorAccount = 1;
            // When Integer.valueOf throws for the server's is_account value, the flag is derived
            // from the phone number instead: no phone number gives 1, and a phone number gives 0.
            try {
                entity.isAccount = Integer.valueOf(usersResponse.is_account());
            } catch (Exception e) {
                if (usersResponse.getPhoneno() == null) {
                    entity.isAccount = 1;
                } else {
                    entity.isAccount = 0;
                }
            }
            contactsDataRepository.insertContacts(entity);
        } else {
            // Only non-account contacts (isAccount 0) get an empty stored phone number filled from
            // the fetched profile.
            if (entity.phoneNumber == null || entity.phoneNumber.isEmpty()) {
                if (entity.isAccount == 0) {
                    contactsDataRepository.updatePhoneNumber(usersResponse.getMember_uuid(), usersResponse.getPhoneno());
                }
            }

            // Refreshes the images only when the stored full image is empty but a thumbnail
            // exists. Both values are picked by the same social-image-first rule used for new
            // contacts.
            if (entity.imageUrl.isEmpty() && !entity.thumbUrl.isEmpty()) {
                String imageUrl = (usersResponse.getSocial_media_profile_img() != null && !usersResponse.getSocial_media_profile_img().isEmpty()) ?
                        usersResponse.getSocial_media_profile_img() : usersResponse.getProfile_img_url();
                String thumbUrl = (usersResponse.getSocial_media_profile_img() != null && !usersResponse.getSocial_media_profile_img().isEmpty()) ?
                        usersResponse.getSocial_media_profile_img() : usersResponse.getProfile_img_thumbnail_url();
                contactsDataRepository.updateProfileImage(usersResponse.getMember_uuid(), imageUrl, thumbUrl);
            }
        }
    }

    /**
     * Maps the long positional argument list onto a new MessageEntity and inserts it. Argument
     * order must match the call sites exactly, because many neighbouring parameters share a type,
     * so a swapped pair still compiles. Upload status is fixed at 100 and the recalled-by fields
     * start empty for every row written here; the shown callers store received messages only.
     */
    private void addMessages(String cltMsgId, String svrMsgUUid, String groupId, String sender, String rcpt,
                             String msg, int msgType, long sent, String mediaUrl, String mediaUrlThumb,
                             int recalled, int secretExpiry, Long iRead, int readByGroup, int isSent,
                             int delivered, int isModified, String replyTo, String linkTitle, String linkImage,
                             String linkDesc, String linkAuthor, long mediaSize, String mediaPath,
                             int secretReady, int mediaDownloadStatus, int isForwarded) {

        MessageEntity msgData = new MessageEntity();
        msgData.localMessageId = cltMsgId;
        msgData.serverMessageId = svrMsgUUid;
        msgData.groupId = groupId;
        msgData.senderId = sender;
        msgData.rcptId = rcpt;
        msgData.messageText = msg;
        msgData.messageType = msgType;
        msgData.sentTime = sent;
        msgData.mediaUrl = mediaUrl;
        msgData.mediaThumbnailUrl = mediaUrlThumb;
        msgData.mediaSize = mediaSize;
        msgData.mediaPath = mediaPath;
        msgData.isRecalled = recalled;
        msgData.secretExpiry = secretExpiry;
        msgData.secretReady = secretReady;
        msgData.iRead = iRead;
        msgData.isReadByGroup = readByGroup;
        msgData.isSent = isSent;
        msgData.isDelivered = delivered;
        msgData.isModified = isModified;
        msgData.replyTo = replyTo;
        msgData.linkTitle = linkTitle;
        msgData.linkImage = linkImage;
        msgData.linkDescription = linkDesc;
        msgData.linkAuthor = linkAuthor;
        msgData.mediaUploadedStatus = 100;
        msgData.mediaDownloadStatus = mediaDownloadStatus;
        msgData.recalledByName = "";
        msgData.recalledById = "";
        msgData.isForwarded = isForwarded;

        messagesDataRepository.insertMessages(msgData);
    }

    /**
     * Handles the server's acknowledgement of a message this device sent. Every field is optional,
     * and missing keys keep their defaults, so a frame without cltmsgid never reaches the success
     * branch. With stat 0 or above, the view is told first. The row is then marked sent with the
     * server's timestamp and linked to the server id, which later status and recall frames use to
     * find it. Stat -5 instead marks the conversation as left.
     */
    @Override
    public void saveChatMessage(String msg) {
        try {
            int status = 0;
            String svrMsgUUid = "", cltMsgId = "";
            long sent = 0;
            JSONObject msgObj = new JSONObject(msg);
            if (msgObj.has("svruuid")) {
                svrMsgUUid = msgObj.getString("svruuid");
            }

            if (msgObj.has("cltmsgid")) {
                cltMsgId = msgObj.getString("cltmsgid");
            }

            if (msgObj.has("sent")) {
                sent = msgObj.getLong("sent");
            }

            if (msgObj.has("stat")) {
                status = msgObj.getInt("stat");
            }

            // The version value is not kept, but getLong still throws when it is not numeric, and
            // that frame ends in the catch below with no update.
            if (msgObj.has("version")) {
                msgObj.getLong("version");
            }

            // Example: {"cltmsgid":"c1","svruuid":"s1","sent":1700,"stat":0} reports c1 as sent at
            // 1700 and stores s1 for it. The same frame with stat -5 looks up c1's conversation
            // and flags it left.
            if (status >= 0 && !cltMsgId.isEmpty()) {
                String mediaPath = messagesDataRepository.getMediaPathByMessageId(cltMsgId);
                view.onSent(cltMsgId, mediaPath, svrMsgUUid, 100, sent);
                messagesDataRepository.updateSentStatusAndTime(cltMsgId, 1, sent);
                updateServerMessageId(svrMsgUUid, cltMsgId);
            } else if (status == -5) {
                String grpId = messagesDataRepository.getGroupIdByMessageId(cltMsgId);
                groupDataRepository.updateGroupLeftStatus(grpId, 1);
                view.onLeft(grpId);
            }
        } catch (JSONException ignored) {
        }
    }


    private void updateSentStatus(String cltMsgId, int status) {
        messagesDataRepository.updateSentStatus(cltMsgId, status);
    }

    private void updateServerMessageId(String svrMsgUUid, String cltMsgId) {
        messagesDataRepository.updateServerMessageId(svrMsgUUid, cltMsgId);
    }

    /**
     * Applies a delivery receipt keyed by the client message id. The row is marked both delivered
     * and sent, so it shows both flags even when the sent acknowledgement never arrived. The view
     * is notified between the two writes, and the final lookup only feeds a debug log.
     */
    @Override
    public void updateDeliveredStatus(String msg) {

        try {
            JSONObject msgObj = new JSONObject(msg);
            String cltMsgId = "";
            int status = 0;
            if (msgObj.has("cltmsgid")) {
                cltMsgId = msgObj.getString("cltmsgid");
            }

            if (msgObj.has("stat")) {
                status = msgObj.getInt("stat");
            }

            if (status >= 0 && !cltMsgId.isEmpty()) {
                messagesDataRepository.updateDeliveredStatus(cltMsgId, 1);
                view.onDelivered(cltMsgId);
                updateSentStatus(cltMsgId, 1);
                String localMsgId = messagesDataRepository.getLocalMessageIdByServerMessageId(cltMsgId);
                Log.d(WebSocketService.class.getName(), String.valueOf(localMsgId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Variant of the delivery receipt keyed by the server message id in the tag field. With stat 0
     * or above, the message is marked delivered and read by me, using the current device time.
     */
    @Override
    public void updateDeliveredStatusAfterNotification(String msg) {
        try {
            JSONObject msgObj = new JSONObject(msg);
            String svrMsgUUid = "";
            int status = 0;
            if (msgObj.has("tag")) {
                svrMsgUUid = msgObj.getString("tag");
            }

            if (msgObj.has("stat")) {
                status = msgObj.getInt("stat");
            }

            if (status >= 0 && !svrMsgUUid.isEmpty()) {
                messagesDataRepository.updateDeliveredStatusByServerMessageId(svrMsgUUid, 1);
                messagesDataRepository.updateMessageToReadByMe(svrMsgUUid, System.currentTimeMillis());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read receipt for one of my messages. The view gets the current device time as the read time,
     * and the row is marked sent, delivered and received, so all three flags agree even when an
     * earlier sent or delivered frame was missed.
     */
    @Override
    public void updateReadStatus(String msg) {
        try {
            JSONObject msgObj = new JSONObject(msg);
            String cltMsgId = "";
            int status = 0;
            if (msgObj.has("cltmsgid")) {
                cltMsgId = msgObj.getString("cltmsgid");
            }

            if (msgObj.has("stat")) {
                status = msgObj.getInt("stat");
            }

            if (status >= 0 && !cltMsgId.isEmpty()) {
                long currentTime = System.currentTimeMillis();
                view.onRead(cltMsgId, currentTime);
                updateSentStatus(cltMsgId, 1);
                messagesDataRepository.updateDeliveredStatus(cltMsgId, 1);
                messagesDataRepository.updateReceiveStatus(cltMsgId, currentTime);
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Fetches a profile asynchronously and stores it through addGroupUsers on the main thread once
     * the server answers with stat 0. Errors are dropped, so a failed fetch leaves the contact
     * missing until a later message starts another fetch. The caller does not wait, so
     * saveReceivedChatMessage continues with an empty sender name and image for the current
     * message.
     */
    @Override
    public void fetchProfileDetails(String memberUuid) {
        final ProfileDetailsReqBody data = new ProfileDetailsReqBody(memberUuid, "0");
        String senderId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");

        subscription = apiService.getProfileDetails(data, loginToken, senderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
                    @Override
                    public void onSuccess(ProfileDetailsResponse profileDetailsResponse) {
                        if (profileDetailsResponse != null) {
                            if (profileDetailsResponse.getStat() == 0) {
                                addGroupUsers(profileDetailsResponse);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) { }
                });
    }

    /**
     * Requests the unread notification count and hands any non-null response to the view, whatever
     * its stat. Errors are ignored.
     */
    @Override
    public void getchUnreadNotificationCount() {
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");

        subscription = apiService.getUnreadNotificationCount(memberId, 0, loginToken, memberId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<NotificationCountModel>() {
                    @Override
                    public void onSuccess(NotificationCountModel profileDetailsResponse) {
                        if (profileDetailsResponse != null) {
                            view.newNotificationCountSuccess(profileDetailsResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable error) { }
                });
    }

    /**
     * Stores one incoming chat message. It picks the media settings, parses the JSON and prepares
     * any media. When the conversation row exists, it builds the list and history models, inserts
     * the message, acknowledges delivery and notifies. When the row is missing, it inserts the
     * message, creates the conversation via createChatWindow, and that path calls this method
     * again with the same arguments. A missing required key throws JSONException, and the whole
     * message is then skipped with only a stack trace.
     */
    @Override
    public void saveReceivedChatMessage(String msg, boolean downloadMediaRequired, final int position, int total) {
        MediaSettingsData mediaSettings;
        // Media auto-download rules come from the saved settings for the current network type.
        // With nothing saved, Wi-Fi enables all four options and mobile data only the first two.
        if (NetworkUtil.isWifi(context)) {
            String wifiSettings = sharedPreferences.getString("wifiSettings", "");
            if (wifiSettings != null && !wifiSettings.isEmpty()) {
                mediaSettings = gson.fromJson(wifiSettings, MediaSettingsData.class);
            } else {
                mediaSettings = new MediaSettingsData(true, true, true, true);
            }
        } else {
            String mobileDataSettings = sharedPreferences.getString("mobileDataSettings", "");
            if (mobileDataSettings != null && !mobileDataSettings.isEmpty()) {
                mediaSettings = gson.fromJson(mobileDataSettings, MediaSettingsData.class);
            } else {
                mediaSettings = new MediaSettingsData(true, true, false, false);
            }
        }

        // position and total come from the batch caller as a 1-based index and the batch size, so
        // only the final message of a batch triggers the delayed view refresh below. For example,
        // position 3 of total 3 is last, and 2 of 3 is not.
        boolean isLastMessage = position == total;
        String myMemberUUid = sharedPreferences.getString("memberId", "");
        try {
            final JSONObject receivedMsgObj = new JSONObject(msg);
            // getString throws for absent keys, so every key from svruuid through is_forward must
            // be present. Only group and media_data have fallbacks.
            String svrMsgUUid = receivedMsgObj.getString("svruuid");
            String sender = receivedMsgObj.getString("sender");
            String rcpt = receivedMsgObj.getString("rcpt");
            String messageData = receivedMsgObj.getString("msg");
            String mediaUrl = receivedMsgObj.getString("media_url");
            String mediaUrlThumb = receivedMsgObj.getString("media_thumbnail_url");
            // The contacts and latlong values are not kept, yet getString still throws when either
            // key is missing.
            receivedMsgObj.getString("contacts");
            receivedMsgObj.getString("latlong");
            String linkDesc = receivedMsgObj.getString("linkdesc");
            String cltMsgId = receivedMsgObj.getString("cltmsgid");
            String replyTo = receivedMsgObj.getString("reply_to");
            if (replyTo == null) {
                replyTo = "";
            }

            // group is optional and falls back to 0, the one-to-one case, when it is absent or not
            // an int.
            int group;
            try {
                group = receivedMsgObj.getInt("group");
            } catch (NumberFormatException | JSONException ignored) {
                group = 0;
            }
            int msgType = receivedMsgObj.getInt("msgtype");
            int isModified = receivedMsgObj.getInt("modified");
            int isRecalled = receivedMsgObj.getInt("recalled");
            long sent = receivedMsgObj.getLong("sent");
            int secretExpiry = receivedMsgObj.getInt("secret_expiry");
            int isForwarded = receivedMsgObj.getInt("is_forward");

            // Starts as an empty object, so the bytes lookups in the media branches fall back to 0
            // when media_data is missing or not an object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = receivedMsgObj.getJSONObject("media_data");
            } catch (JSONException e) {
                //NO MEDIA DATA.
            }

            if (receivedMsgObj.has("version")) {
                receivedMsgObj.getLong("version");
            }

            String linkTitle = "";
            String linkImage = "";
            String linkDescription = "";
            String linkAuthor = "";
            MetaInfo metaInfoModel = null;

            // sizeKB is filled from media_data's bytes value in every media branch and stored as
            // the message's mediaSize.
            long sizeKB = 0L;

            String mediaPath = "";
            MediaData mediaData = null;

            // Defaults for messages without media: secretReady 1 and media status 100. Each media
            // branch lowers secretReady to 0. It sets the status to 1 after calling writeToDisk,
            // or to 2 when it builds a MediaData for the view instead.
            int secretReady = 1;
            int mediaStatus = 100;

            // deliveredMessages collects the server ids acknowledged at the end; blockedMessages
            // is sent along empty.
            List<String> deliveredMessages = new ArrayList<>();
            List<String> blockedMessages = new ArrayList<>();
            // Sender details for the notification and history entry come from the local contact
            // table. An unknown sender starts a profile fetch, and this message proceeds with an
            // empty name and image.
            ContactsEntity user = contactsDataRepository.getUserDetailsById(sender);

            String userNameStr = "";
            String imgStr = "";
            if (user != null) {
                userNameStr = Helper.getUserName(user);
                imgStr = user.imageUrl;
            } else {
                fetchProfileDetails(sender);
            }

            // Conversation id. A group message uses the group id found in rcpt. A one-to-one chat
            // joins both member ids in lexicographic order with a plus sign, so both directions
            // map to the same row. Example: sender "m7" with rcpt "m3" gives "m3+m7", and so does
            // sender "m3" with rcpt "m7".
            String grpMemberUUid;
            int isGroup;
            if (group == 1) {
                isGroup = 1;
                grpMemberUUid = rcpt;
            } else {
                isGroup = 0;

                if (sender.compareTo(rcpt) < 0) {
                    grpMemberUUid = sender + "+" + rcpt;
                } else {
                    grpMemberUUid = rcpt + "+" + sender;
                }
            }

            // A linkdesc that fails to parse is only logged, leaving the four preview strings
            // empty and metaInfoModel null. The media URLs are cleared either way.
            if (msgType == Constants.MESSAGE_TYPE_LINK) {
                // Link previews are text messages with the preview metadata in linkdesc
                try {
                    MetaInfoChats metaInfo = gson.fromJson(linkDesc, MetaInfoChats.class);
                    if (metaInfo != null) {
                        linkTitle = metaInfo.getTitle();
                        linkImage = metaInfo.getImgurl();
                        linkDescription = metaInfo.getDesc();
                        linkAuthor = metaInfo.getHost();
                        metaInfoModel = new MetaInfo(linkAuthor, linkTitle, linkImage, linkDescription);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaUrl = "";
                mediaUrlThumb = "";
            } else if (msgType == Constants.MESSAGE_TYPE_PIC || msgType == Constants.MESSAGE_TYPE_IMAGE_WITH_LINK) {
                // Pictures get a random UUID prepended directly to the URL's last path segment,
                // with no separator. The download starts only when the caller asks for media, the
                // URL is non-empty and the photo setting allows it. Otherwise, when a download was
                // requested but photos are off, a MediaData is handed to the view instead.
                long sizeBytes;

                try {
                    sizeBytes = jsonObject.getLong("bytes");
                } catch (JSONException e) {
                    sizeBytes = 0;
                }
                Uri mediaUri = Uri.parse(mediaUrl);
                String mediaName = UUID.randomUUID() + mediaUri.getLastPathSegment();

                if (!mediaUrl.isEmpty() && downloadMediaRequired) {
                    if (mediaSettings.getPhotos()) {
                        MediaDownloader.writeToDisk(context, mediaUrl, "Media/KINETIC Pictures/", mediaName);
                        mediaStatus = 1;
                    } else {
                        mediaData = new MediaData(mediaUrl, "", "", sizeBytes, "", "");
                        mediaStatus = 2;
                    }
                }

                sizeKB = sizeBytes;
                mediaPath = mediaName;
                secretReady = 0;

            } else if (msgType == Constants.MESSAGE_TYPE_VIDEO) {
                // Video uses the same UUID naming and byte size handling as pictures. The status
                // becomes 2 whenever the URL is non-empty and downloading was requested.
                long sizeBytes;
                try {
                    sizeBytes = jsonObject.getLong("bytes");
                } catch (JSONException e) {
                    sizeBytes = 0;
                }
                Uri mediaUri = Uri.parse(mediaUrl);
                String mediaName = UUID.randomUUID() + "" + mediaUri.getLastPathSegment();

                // Videos are never downloaded automatically
                if (!mediaUrl.isEmpty() && downloadMediaRequired) {
                    if (mediaSettings.getVideos()) {
                        mediaData = new MediaData(mediaUrl, "", "", sizeBytes, "", "");
                    } else {
                        mediaData = new MediaData(mediaUrl, "", "", sizeBytes, "", "");
                    }
                    mediaStatus = 2;
                }

                sizeKB = sizeBytes;
                mediaPath = mediaName;
                secretReady = 0;

            } else if (msgType == Constants.MESSAGE_TYPE_FILE) {
                // Documents take their name from the FileData JSON carried in msg, stripped of any
                // directory. Without FileData, the name is a UUID plus the URL's last segment.
                // generateFileName then builds the disk name under the documents folder, and if a
                // stored message already has a media name containing it, a UUID and an underscore
                // are prefixed.
                Uri mediaUri = Uri.parse(mediaUrl);
                long sizeBytes;

                try {
                    sizeBytes = jsonObject.getLong("bytes");
                } catch (JSONException e) {
                    sizeBytes = 0;
                }
                FileData media = gson.fromJson(messageData, FileData.class);

                String filename;
                if (media != null) {
                    filename = media.getFilename() != null ? new File(media.getFilename()).getName() : null;
                } else {
                    filename = UUID.randomUUID() + "" + mediaUri.getLastPathSegment();
                }
                String del_name = MediaDownloader.generateFileName("Media/KINETIC Documents/", filename, 0, FileUtils.getExtension(filename));
                if (messagesDataRepository.getMessageByMediaName("%" + del_name + "%") != null) {
                    del_name = UUID.randomUUID() + "_" + del_name;
                }
                if (!mediaUrl.isEmpty() && downloadMediaRequired) {
                    if (mediaSettings.getDocuments()) {
                        MediaDownloader.writeToDisk(context, mediaUrl, "Media/KINETIC Documents/", del_name);
                        mediaStatus = 1;
                    } else {
                        mediaData = new MediaData(mediaUrl, "", "", sizeBytes, "", "");
                        mediaStatus = 2;
                    }
                }

                sizeKB = sizeBytes;
                mediaPath = del_name;
                mediaUrlThumb = "";
                secretReady = 0;

            } else if (msgType == Constants.MESSAGE_TYPE_AUDIO) {
                // Audio names come from the URL path itself and go through the same
                // generate-then-prefix collision check as documents, using the audio folder. As
                // with documents, the thumbnail URL is cleared.
                Uri mediaUri = Uri.parse(mediaUrl);
                String name = new File(mediaUri.getPath()).getName();
                String extension = FileUtils.getExtension(name);
                String mediaName = MediaDownloader.generateFileName("Media/KINETIC Audio/", name, 0, extension);
                if (messagesDataRepository.getMessageByMediaName("%" + mediaName + "%") != null) {
                    mediaName = UUID.randomUUID() + "_" + mediaName;
                }
                long sizeBytes;
                try {
                    sizeBytes = jsonObject.getLong("bytes");
                } catch (JSONException e) {
                    sizeBytes = 0;
                }
                if (!mediaUrl.isEmpty() && downloadMediaRequired) {
                    if (mediaSettings.getAudio()) {
                        MediaDownloader.writeToDisk(context, mediaUrl, "Media/KINETIC Audio/", mediaName);
                        mediaStatus = 1;
                    } else {
                        mediaData = new MediaData(mediaUrl, "", "", sizeBytes, "", "");
                        mediaStatus = 2;
                    }
                }

                sizeKB = sizeBytes;
                mediaPath = mediaName;
                mediaUrlThumb = "";
                secretReady = 0;

            } else {
                // Every other message type is stored without media URLs.
                mediaUrl = "";
                mediaUrlThumb = "";
            }

            // A missing conversation row switches to the creation path. The message is inserted
            // now, and the conversation is then created either from server group details or from
            // the other member's stored contact.
            GroupEntity grp = groupDataRepository.getGroupById(grpMemberUUid);
            if (grp == null) {
                Log.d(WebSocketService.class.getName(), messageData);
                addMessages(cltMsgId,
                        svrMsgUUid,
                        grpMemberUUid,
                        sender,
                        rcpt,
                        messageData,
                        msgType,
                        sent,
                        mediaUrl,
                        mediaUrlThumb,
                        isRecalled,
                        secretExpiry,
                        0L,
                        0,
                        1,
                        1,
                        isModified,
                        replyTo,
                        linkTitle,
                        linkImage,
                        linkDescription,
                        linkAuthor,
                        sizeKB,
                        mediaPath,
                        secretReady,
                        mediaStatus,
                        isForwarded);


                // Group conversations are fetched from the server asynchronously. One-to-one
                // conversations are built locally from the other member's contact, that is,
                // whichever side is not me. When that contact is not stored yet, no conversation
                // is created and processing stops here.
                if (isGroup == 1) {
                    createChatWindow(grpMemberUUid, msg, 0, downloadMediaRequired, position, total);
                } else {
                    String userOne = sender;
                    String userTwo = rcpt;
                    String id;
                    if (myMemberUUid.equals(userOne)) {
                        id = userTwo;
                    } else {
                        id = userOne;
                    }

                    ContactsEntity newContact = contactsDataRepository.getUserDetailsById(id);

                    if (newContact != null) {
                        GroupMembersData data = new GroupMembersData(id, newContact.phoneNumber != null ? newContact.phoneNumber : "",
                                newContact.name, newContact.profileId, newContact.thumbUrl, newContact.imageUrl, 0, 1);
                        createChatWindow(data, myMemberUUid, msg, 0, downloadMediaRequired, position, total);
                    }

                }
                // Returning here skips the delivery acknowledgement and the notification for this
                // pass. They happen only if createChatWindow re-enters this method after the row
                // exists.
                return;
            }


            // Sender and recipient profiles are attached only when the conversation already has a
            // last message; otherwise both stay null in the list entry.
            ProfileInfo contactInfo = null;
            ProfileInfo recipientInfo = null;
            if (messagesDataRepository.getLastChatByGroupId(grp.groupId) != null) {
                ContactsEntity contact = contactsDataRepository.getUserDetailsById(sender);
                if (contact != null) {
                    contactInfo = new ProfileInfo(contact.memberId, contact.phoneNumber, Helper.getUserName(contact), contact.profileId, contact.thumbUrl, contact.imageUrl);
                }

                ContactsEntity recipientContact = contactsDataRepository.getUserDetailsById(rcpt);
                if (recipientContact != null) {
                    recipientInfo = new ProfileInfo(recipientContact.memberId, recipientContact.phoneNumber, Helper.getUserName(recipientContact), recipientContact.profileId, recipientContact.thumbUrl, recipientContact.imageUrl);
                }
            }

            // The conversation row supplies the title and images for the chat list entry, and its
            // title becomes the notification's sub text. For rows made by createChatWindow, that
            // title is the group title or the other member's contact name.
            GroupInfo groupInfo = new GroupInfo(grp.groupId, grp.title, grp.imageUrl, grp.thumbUrl, "", "");

            ChatListData chatListData = new ChatListData(grp.groupId,
                    svrMsgUUid,
                    rcpt,
                    grp.title,
                    grp.imageUrl,
                    grp.isGroup,
                    groupInfo,
                    messageData,
                    contactInfo,
                    recipientInfo,
                    replyTo,
                    1,
                    isRecalled,
                    1,
                    grp.isMuted,
                    grp.isFavourite,
                    grp.isBlocked,
                    0L,
                    0,
                    secretExpiry,
                    isModified,
                    msgType,
                    sent,
                    grp.showInHome,
                    1,
                    DateUtils.formatDateForChat(context, new Date(sent)), sender);

            // History entry handed to the view and to status broadcasts. A null message text
            // becomes an empty string, and link metadata travels both parsed, as metaInfoModel,
            // and raw, as linkDesc.
            HistoricalMessagesData historicalMessagesData = new HistoricalMessagesData(grpMemberUUid,
                    svrMsgUUid,
                    sender,
                    userNameStr,
                    imgStr,
                    cltMsgId,
                    messageData != null ? messageData : "",
                    msgType,
                    sent,
                    rcpt,
                    group,
                    mediaUrl,
                    mediaData,
                    mediaUrlThumb,
                    null,
                    mediaPath,
                    0L,
                    0L,
                    metaInfoModel,
                    "",
                    linkDesc,
                    "",
                    replyTo,
                    "",
                    isRecalled,
                    1,
                    1,
                    0L,
                    0,
                    secretExpiry,
                    isModified,
                    0,
                    100,
                    mediaStatus,
                    DateUtils.makeEventTime(context, new Date(sent)),
                    "",
                    false,
                    isForwarded,
                    false);

            // The message is inserted after the view models are built but before any broadcast or
            // delayed view callback, so receivers that reload from the database find it.
            Log.d(WebSocketPresenter.class.getName(), "Calling addMessages: " + messageData);
            addMessages(cltMsgId,
                    svrMsgUUid,
                    grpMemberUUid,
                    sender,
                    rcpt,
                    messageData != null ? messageData : "",
                    msgType,
                    sent,
                    mediaUrl,
                    mediaUrlThumb,
                    isRecalled,
                    secretExpiry,
                    0L,
                    0,
                    1,
                    1,
                    isModified,
                    replyTo,
                    linkTitle,
                    linkImage,
                    linkDescription,
                    linkAuthor,
                    sizeKB,
                    mediaPath,
                    secretReady,
                    mediaStatus,
                    isForwarded);

            // Status-type messages are also sent to local receivers of "UpdateStatus" with code 7
            // and the serialized history entry.
            if (msgType == Constants.MESSAGE_TYPE_STATUS) {
                Intent localIntent = new Intent("UpdateStatus");
                localIntent.putExtra("status", 7);

                String historicalMessageGvnStr = gson.toJson(historicalMessagesData);
                localIntent.putExtra("data", historicalMessageGvnStr);
                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
            }

            // Moves the conversation's last message time to the server's sent time, so
            // conversation ordering follows message time rather than arrival time.
            groupDataRepository.updateLastMessageTime(grpMemberUUid, sent);

            // Only the last message of a batch refreshes the view: the list entry after 500 ms and
            // the history entry after 1000 ms, both on the main thread, so the two callbacks
            // arrive in that order.
            if (isLastMessage) {
                Completable.complete().delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnCompleted(() -> { view.onReceivedChatMessageSaved(gson.toJson(chatListData)); })
                        .subscribe();

                Completable.complete().delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnCompleted(() -> {
                            view.onReceivedChatMessageSaved2(gson.toJson(historicalMessagesData));
                        })
                        .subscribe();
            }


            // The delivery acknowledgement covers this message plus any older undelivered ones in
            // the same conversation, all joined into one updMsgSts frame.
            deliveredMessages.add(svrMsgUUid);
            deliveredMessages.addAll(messagesDataRepository.getUnDeliveredMessages(grpMemberUUid, myMemberUUid));

            String memberId = sharedPreferences.getString("memberId", "");
            updateMessageStatus(memberId, deliveredMessages, null, blockedMessages);

            boolean isGroupMuteValue = groupDataRepository.getGroupMuteValue(grpMemberUUid) == 1;
            if (sharedPreferences.getBoolean("isChatNotificationEnabled", true) && !isGroupMuteValue
                    && !sender.equals(myMemberUUid)) {
                String otherMemberId;
                if (rcpt.equals(myMemberUUid)) {
                    otherMemberId = sender;
                } else {
                    otherMemberId = rcpt;
                }

                // Secret messages don't reveal their content in the notification
                String pushMessage;
                if (secretExpiry > 0) {
                    pushMessage = "You got a new message";
                } else {
                    pushMessage = messageData;
                }
                // The conversation title is passed on as the notification sub text, while the
                // sender's display name becomes its title.
                String pushTitle = groupInfo.getTitle();
                showNotification(grpMemberUUid,
                        otherMemberId,
                        pushTitle,
                        pushMessage,
                        msgType,
                        Helper.getUserName(user),
                        group,
                        imgStr,
                        cltMsgId);
            }

            if (msgType == Constants.MESSAGE_TYPE_STATUS) {
                Intent localIntent = new Intent("UpdateStatus");
                localIntent.putExtra("status", 7);

                String historicalMessageGvnStr = gson.toJson(historicalMessagesData);
                localIntent.putExtra("data", historicalMessageGvnStr);
                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a group conversation from server details, then replays the original input. msgData 0
     * re-runs saveReceivedChatMessage with the same position and total, and any other value
     * re-runs the batch method. Only the first group in the response is used. A failed request or
     * a non-zero stat silently drops the replay, leaving the already inserted message without an
     * acknowledgement or notification.
     */
    private void createChatWindow(String rcpt, String msg, int msgData, boolean downloadMediaRequired, int position, int total) {
        GroupDetailsByIdReqBody data = new GroupDetailsByIdReqBody(rcpt);

        subscription = apiService.getGroupDetailsById(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<GroupDetailsById>() {
                    @Override
                    public void onSuccess(GroupDetailsById profileDetailsResponse) {
                        if (profileDetailsResponse != null) {
                            if (profileDetailsResponse.getStat() == 0) {
                                GroupInfo grpInfo = profileDetailsResponse.getGroups().get(0);
                                addGroup(grpInfo, 1, rcpt, "", System.currentTimeMillis());
                                if (msgData == 0) {
                                    saveReceivedChatMessage(msg, downloadMediaRequired, position, total);
                                } else {
                                    saveListOfReceivedChatMessages(msg, downloadMediaRequired);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) { }
                });
    }

    /**
     * Builds a one-to-one conversation without a server call. Its id uses the same ordered "a+b"
     * rule as saveReceivedChatMessage, so the lookup there succeeds on re-entry. addGroup reads
     * only the id, title and image from the GroupInfo, and receives the member id as both rcpt and
     * svrUuid, with lastMessageTime 0. The replay then runs synchronously on this thread.
     */
    private void createChatWindow(GroupMembersData groupMember, String myMemberUUid, String msg, int msgData, boolean downloadMediaRequired, int position, int total) {
        String grpName = groupMember.getName();
        String grpImgUrl = groupMember.getProfile_img_url();
        String grpThumbUrl = groupMember.getProfile_img_thumbnail_url();
        String membmerId = groupMember.getId();
        String groupManagerId = myMemberUUid;
        String templateId;

        if (groupManagerId.compareTo(membmerId) < 0) {
            templateId = groupManagerId + "+" + membmerId;
        } else {
            templateId = membmerId + "+" + groupManagerId;
        }

        String rcpt = membmerId;

        String svrUuid = UUID.randomUUID().toString();
        GroupInfo grpEntity = new GroupInfo(templateId, grpName, grpImgUrl, grpThumbUrl, "", svrUuid);
        addGroup(grpEntity, 0, rcpt, rcpt, 0);

        if (msgData == 0) {
            saveReceivedChatMessage(msg, downloadMediaRequired, position, total);
        } else {
            saveListOfReceivedChatMessages(msg, downloadMediaRequired);
        }
    }

    /**
     * Inserts or rewrites a conversation row. A new row starts not left, not favourite, not
     * blocked, unmuted, shown in home, with isSynced -1 and created now. An existing row is
     * rebuilt from the incoming title and image but keeps its local flags, tnc and creation time,
     * and is written with insertGroups again, which must replace a row with the same id. In both
     * cases thumbUrl gets the full group image URL and lastMessageTime takes createdAt.
     */
    private void addGroup(GroupInfo grpInfo, int group, String rcpt, String svrUuid, long createdAt) {
        GroupEntity newGroup = groupDataRepository.getGroupById(grpInfo.getGroupid());
        if (newGroup == null) {
            GroupEntity entity = new GroupEntity();
            entity.groupId = grpInfo.getGroupid();
            entity.svrUUid = svrUuid;
            entity.rcptId = rcpt;
            entity.title = grpInfo.getTitle();
            entity.imageUrl = grpInfo.getGroup_img_url();
            entity.thumbUrl = grpInfo.getGroup_img_url();
            entity.tnc = "";
            entity.isLeft = 0;
            entity.isFavourite = 0;
            entity.isGroup = group;
            entity.isBlocked = 0;
            entity.isSynced = -1;
            entity.isMuted = 0;
            entity.createdAt = System.currentTimeMillis();
            entity.lastMessageTime = createdAt;
            entity.showInHome = 1;
            groupDataRepository.insertGroups(entity);
        } else {
            GroupEntity groupEntity = new GroupEntity();
            groupEntity.groupId = grpInfo.getGroupid();
            groupEntity.svrUUid = svrUuid;
            groupEntity.rcptId = rcpt;
            groupEntity.title = grpInfo.getTitle();
            groupEntity.imageUrl = grpInfo.getGroup_img_url();
            groupEntity.thumbUrl = grpInfo.getGroup_img_url();
            groupEntity.tnc = newGroup.tnc;
            groupEntity.isLeft = newGroup.isLeft;
            groupEntity.isFavourite = newGroup.isFavourite;
            groupEntity.isGroup = group;
            groupEntity.isBlocked = newGroup.isBlocked;
            groupEntity.isSynced = newGroup.isSynced;
            groupEntity.isMuted = newGroup.isMuted;
            groupEntity.createdAt = newGroup.createdAt;
            groupEntity.lastMessageTime = createdAt;
            groupEntity.showInHome = newGroup.showInHome;
            groupDataRepository.insertGroups(groupEntity);
        }
    }

    /**
     * Processes a frame whose msgs array holds several messages. Each message gets its 1-based
     * position and the array size, so only the last one triggers the view refresh. A bad element
     * is logged and skipped without stopping the loop. Both status lists stay empty, so the
     * closing updateMessageStatus call returns at its empty check; acknowledgements are sent per
     * message inside saveReceivedChatMessage.
     */
    @Override
    public void saveListOfReceivedChatMessages(String messages, boolean downloadMediaRequired) {
        List<String> deliveredMessages = new ArrayList<>();
        List<String> readMessages = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(messages);
            JSONArray msgs = data.getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                try {
                    JSONObject msg = msgs.getJSONObject(i);
                    String message = msg.toString();
                    Log.d(WebSocketPresenter.class.getName(), "saveListOfReceivedChatMessages");
                    saveReceivedChatMessage(message, downloadMediaRequired, i + 1, msgs.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String memberId = sharedPreferences.getString("memberId", "");
            updateMessageStatus(memberId, deliveredMessages, null, readMessages);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resends messages still pending for me. The first call also asks the socket for unread
     * messages and records that in unreadMessagesFetched, so later calls skip it. Pending rows are
     * read on the io scheduler. Each row is resent after a 200 ms delay, all measured from the
     * same moment, so they go out close together rather than spaced apart. Rows whose conversation
     * no longer exists are skipped.
     */
    @Override
    public void sendPendingMessages() {
        if (!sharedPreferences.getBoolean("unreadMessagesFetched", false)) {
            getUnreadMessages();
            sharedPreferences.edit().putBoolean("unreadMessagesFetched", true).apply();
        }

        String memberId = sharedPreferences.getString("memberId", "");
        Observable.fromCallable(() -> messagesDataRepository.getPendingMessages(memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null) {
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                int finalI = i;
                                Completable.complete().delay(200, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .doOnCompleted(() -> {
                                            GroupEntity groupEntity = groupDataRepository.getGroupById(list.get(finalI).groupId);
                                            if (groupEntity != null) {
                                                // An empty mediaPath means a message without a local
                                                // file. It is resent directly over the socket with
                                                // no server id, so that key is left out, and with
                                                // version 0. Otherwise the upload service restarts
                                                // the upload using the file name at the end of the
                                                // stored path.
                                                if (list.get(finalI).mediaPath.isEmpty()) {
                                                    sendNewMediaMessage(memberId,
                                                            "",
                                                            list.get(finalI).localMessageId,
                                                            0,
                                                            list.get(finalI).rcptId,
                                                            groupEntity.isGroup,
                                                            list.get(finalI).messageText,
                                                            list.get(finalI).messageType,
                                                            list.get(finalI).mediaUrl,
                                                            "",
                                                            list.get(finalI).mediaThumbnailUrl,
                                                            "",
                                                            "",
                                                            "",
                                                            list.get(finalI).linkDescription,
                                                            "",
                                                            list.get(finalI).secretExpiry,
                                                            "");
                                                } else {
                                                    ChatMediaUploadService.startMediaUploadService(context, list.get(finalI).localMessageId,
                                                            groupEntity.isGroup, Uri.parse(list.get(finalI).mediaPath).getLastPathSegment(),
                                                            list.get(finalI).isForwarded, 0);
                                                }
                                            }

                                        }).subscribe();
                            }
                        }
                    }
                });

    }

    /**
     * Checks the stored token with the server. A logout is forced only when the response is
     * successful, has stat 0 and has a valid_token other than 1, so network errors and other stats
     * leave the session as it is.
     */
    @Override
    public void validateCurrentSession() {
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        ValidateTokenReqBody data = new ValidateTokenReqBody(memberId, loginToken);
        WebServices.getInstance().validateApiToken(data, new Callback<ValidateTokenResponse>() {
            @Override
            public void onResponse(Call<ValidateTokenResponse> call, Response<ValidateTokenResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStat() == 0) {
                            if (response.body().getValid_token() != 1) {
                                view.onForcefullyLogout();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateTokenResponse> call, Throwable t) {
                Log.d("error", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Builds one newMediaMsg socket frame. sender, cltmsgid, rcpt, group, msg, msgtype,
     * secret_expiry, version and reply_to are always sent; every other key is added only when
     * non-empty, so all those string arguments must be non-null. Returns an empty string when
     * WS_sendTextMessage reports success, and null otherwise. The thumbnail is sent under
     * media_thumb_url, while incoming frames carry media_thumbnail_url.
     */
    private static String sendNewMediaMessage(String sender, String svrMsgUUid, String cltMsgId, long version, String rcpt, int grp,
                                              String message, int msgType, String mediaUrl, String mediaData, String mediaUrlThumb,
                                              String mediaUrlThumbData, String base64Data, String latlong, String linkDesc,
                                              String contacts, long secretExpiry, String replyTo) {
        Map<String, String> data = new HashMap<>();
        data.put("sender", sender);
        if (!svrMsgUUid.isEmpty()) {
            data.put("svrmsguuid", svrMsgUUid);
        }
        data.put("cltmsgid", cltMsgId);
        data.put("rcpt", rcpt);
        data.put("group", String.valueOf(grp));
        data.put("msg", message);
        data.put("msgtype", String.valueOf(msgType));
        data.put("secret_expiry", String.valueOf(secretExpiry));
        data.put("version", String.valueOf(version));
        if (!mediaUrl.isEmpty()) {
            data.put("media_url", mediaUrl);
        }

        if (!mediaData.isEmpty()) {
            data.put("media_data", mediaData);
        }

        if (!mediaUrlThumb.isEmpty()) {
            data.put("media_thumb_url", mediaUrlThumb);
        }

        if (!mediaUrlThumbData.isEmpty()) {
            data.put("media_thumb_data", mediaUrlThumbData);
        }

        if (!base64Data.isEmpty()) {
            data.put("media_base64_data", base64Data);
        }

        if (!latlong.isEmpty()) {
            data.put("latlong", latlong);
        }
        if (!linkDesc.isEmpty()) {
            data.put("linkdesc", linkDesc);
        }
        if (!contacts.isEmpty()) {
            data.put("contacts", contacts);
        }

        data.put("reply_to", replyTo);
        boolean success = WebSocketService.WS_sendTextMessage("newMediaMsg", data);
        if (success) {
            return "";
        } else {
            return null;
        }

    }

    /**
     * Lets the base presenter stop first, then cancels the most recent API subscription.
     */
    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Picks the notification text from the message type. Files, account requests, locations,
     * contacts, audio and circles always show the sender name, a space and a localized phrase.
     * Pictures and videos keep their caption when it is non-empty. Other types show the given
     * text. Example: a picture with empty text and userNameStr "X" becomes "X " followed by the
     * sent-picture string. Display is deferred by 100 ms to the main thread.
     */
    private void showNotification(String templateId, String rcpt, String subText, String pushMessage, int msgType, String userNameStr,
                                  int group, String imgStr, String svrMsgUUid) {

        String finalPushMessage;
        switch (msgType) {
            case Constants.MESSAGE_TYPE_FILE:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentFile);
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_PIC:
                if (pushMessage.isEmpty()) {
                    pushMessage = userNameStr + " " + context.getString(R.string.notification_sentPic);
                }
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_ACCOUNT_REQUEST:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentAccount);
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_VIDEO:
                if (pushMessage.isEmpty()) {
                    pushMessage = userNameStr + " " + context.getString(R.string.notification_sentVideo);
                }
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_LOCATION:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentLocation);
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_CONTACT:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentContact);
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_AUDIO:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentAudio);
                finalPushMessage = pushMessage;
                break;
            case Constants.MESSAGE_TYPE_CIRCLES:
                pushMessage = userNameStr + " " + context.getString(R.string.notification_sentCircle);
                finalPushMessage = pushMessage;
                break;
            default:
                finalPushMessage = pushMessage;
                break;
        }

        String rcptt = rcpt;
        Completable.complete().delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> {
                    displayCustomNotifications(context, userNameStr, subText, finalPushMessage, templateId, rcptt, group, imgStr);
                })
                .subscribe();
    }

    /**
     * Created lazily on the first display and reused for every later notification from this
     * presenter.
     */
    private NotificationManagerCompat notificationManager = null;
    /**
     * Static, so the channel is configured once per process no matter how many presenters exist.
     * Its description is the text of the first message shown.
     */
    private static NotificationChannel channel = null;
    /**
     * Builds and posts the system notification. Tapping it opens ChatMessagesActivity for the
     * conversation: rcptId is the group id for groups and the other member otherwise. A random
     * request code makes each PendingIntent distinct, so earlier notifications keep their own
     * extras. The sender image is loaded with Glide on the io scheduler, and the notification is
     * built on the main thread.
     */
    private void displayCustomNotifications(final Context context, final String Title, final String subText, final String Message, final String templateId, final String strGrpDetails, final int group, final String imgStr) {
        Random r = new Random();
        Intent intent = new Intent(context, ChatMessagesActivity.class);
        Bundle b = new Bundle();
        b.putString("groupId", templateId);
        b.putString("rcptId", group == 1 ? templateId : strGrpDetails);
        b.putBoolean("isGroup", group == 1);
        b.putBoolean("isNotification", true);
        intent.putExtras(b);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, r.nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                FutureTarget<Bitmap> futureTarget =
                        Glide.with(context)
                                .asBitmap()
                                .load(imgStr)
                                .submit();

                Bitmap bitmap;
                try {
                    // futureTarget.get blocks the io thread until Glide finishes; a failed or
                    // interrupted load falls back to the app logo.
                    bitmap = futureTarget.get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_favor_logo);
                }
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            String message = Message;
            // Only text that contains "<!doctype", in any letter case, is treated as HTML and
            // reduced to plain text. Any other text, including tags without a doctype, is shown as
            // it is.
            if (message.toLowerCase().contains("<!doctype")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    message = Html.fromHtml(Message, Html.FROM_HTML_MODE_COMPACT).toString();
                } else {
                    message = Html.fromHtml(Message).toString();
                }
            }
            // The summary and the message notification share one channel id and the app-name
            // group, so Android can stack messages from several chats under one summary.
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "FA_NOTCHANID_1")
                    .setContentTitle(Title)
                    .setContentText(message)
                    .setGroupSummary(true)
                    .setGroup(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary));

            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, "FA_NOTCHANID_1")
                    .setContentTitle(Title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setGroup(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bitmap)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // When badgeCount is above 1 and there are unread messages, the summary reports both
            // counts; for example, 5 unread with badgeCount 3 gives "5 messages from 3 chats".
            // Group notifications show the conversation title as sub text, except when badgeCount
            // exceeds 1 and nothing is unread.
            int badgeCount = sharedPreferences.getInt("badgeCount", 0);
            if (badgeCount > 1) {
                int numberOfUnreadMessages = messagesDataRepository.getUnreadMessagesCount();
                if (numberOfUnreadMessages > 0) {
                    summaryBuilder.setSubText(numberOfUnreadMessages + " messages from " + sharedPreferences.getInt("badgeCount", 0) + " chats");
                    if (group == 1) {
                        mNotifyBuilder.setSubText(subText);
                    }
                }
            } else {
                if (group == 1) {
                    mNotifyBuilder.setSubText(subText);
                }
            }

            if (notificationManager == null) {
                notificationManager = NotificationManagerCompat.from(context);
            }

            // Android 8 and later need the channel before notify. It is created with high
            // importance, with lights, vibration and badges enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
                channel = new NotificationChannel("FA_NOTCHANID_1", "Message Notifications", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(Message);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }

            Notification notification = mNotifyBuilder.build();
            // Nothing is posted while this conversation is the active one in ChatMessagesActivity.
            // The summary uses the fixed id 1, and each conversation uses its id's hash code, so a
            // newer message replaces the older notification from the same chat.
            String groupWindow = ChatMessagesActivity.activeGroupId != null ? ChatMessagesActivity.activeGroupId : "";
            if (!groupWindow.equals(templateId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.notify(1, summaryBuilder.build());
                }
                notificationManager.notify(templateId.hashCode(), notification);
            }
        });
    }

    private final PhoneNumberUtil phoneUtil;
    private int count;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Strips everything from the first dot onward by cutting at the last dot repeatedly:
     * "a.tar.gz" becomes "a.tar" and then "a". Null and empty strings come back unchanged, and a
     * name starting with a dot, such as ".env", yields an empty string.
     */
    public static String removeExtension(String str) {
        if (str == null) return str;
        if (str.length() > 0) {
            while (str.contains(".")) {
                str = str.substring(0, str.lastIndexOf('.'));
            }
            return str;
        }
        return str;
    }

    /**
     * Sends getNewMsgs/unread over the socket with my member id as rcpt; no reply is handled here.
     */
    private void getUnreadMessages() {
        Map<String, String> data = new HashMap<>();
        data.put("rcpt", sharedPreferences.getString("memberId", ""));
        WebSocketService.WS_sendTextMessage("getNewMsgs/unread", data);
    }

    /**
     * Sends updMsgSts frames that report message ids as delivered (dl), read (rl) or blocked (bl),
     * each list joined with commas. Nothing is sent when all three lists are null or all join to
     * empty strings. When read ids exist, one frame goes out per read id, with that id as tag and
     * rl, and the full dl and bl repeated in each frame. Otherwise a single frame with an empty
     * tag carries all lists. Example: delivered [s1, s2], read null and blocked [] send one frame
     * with dl "s1,s2", rl "" and bl "".
     */
    public static void updateMessageStatus(String rcpt, List<String> deliveredMessages, List<String> readMessages, List<String> blockedMessages) {
        if (deliveredMessages == null && readMessages == null && blockedMessages == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (deliveredMessages != null) {
            for (String deliveredMessage : deliveredMessages) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(deliveredMessage);
            }
        }
        String dl = sb.toString();

        StringBuilder sb1 = new StringBuilder();
        if (readMessages != null) {
            for (String readMessage : readMessages) {
                if (sb1.length() > 0) {
                    sb1.append(',');
                }
                sb1.append(readMessage);
            }
        }
        String rl = sb1.toString();

        StringBuilder sb2 = new StringBuilder();
        if (blockedMessages != null) {
            for (String blockedMessage : blockedMessages) {
                if (sb2.length() > 0) {
                    sb2.append(',');
                }
                sb2.append(blockedMessage);
            }
        }

        String bl = sb2.toString();

        if (dl.isEmpty() && rl.isEmpty() && bl.isEmpty()) {
            return;
        }
        if (readMessages != null && readMessages.size() > 0) {
            for (String readMessage : readMessages) {
                Map<String, String> data = new HashMap<>();
                data.put("tag", readMessage);
                data.put("dl", dl);
                data.put("rl", readMessage);
                data.put("bl", bl);
                data.put("rcpt", rcpt);
                WebSocketService.WS_sendTextMessage("updMsgSts", data);
            }
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("tag", "");
            data.put("dl", dl);
            data.put("rl", rl);
            data.put("bl", bl);
            data.put("rcpt", rcpt);
            WebSocketService.WS_sendTextMessage("updMsgSts", data);
        }

    }

    /**
     * Applies a recall frame. trail 0 is a user recall and any other value an admin recall. The
     * row is updated by server id with the recall type and who recalled it. The view then gets the
     * local id and the conversation id, derived with the same ordered "a+b" rule for one-to-one
     * chats, and the server is told the recall arrived. svrid is not kept but must be present.
     */
    @Override
    public void processRecallMessages(String msg) {
        try {
            JSONObject msgObj = new JSONObject(msg);
            msgObj.getString("svrid");
            String svruuid = msgObj.getString("svruuid");
            String sender = msgObj.getString("sender");
            String recipient = msgObj.getString("rcpt");
            int group = Integer.parseInt(msgObj.getString("group"));
            int trail = Integer.parseInt(msgObj.getString("trail"));
            String recalledByUserName = msgObj.getString("recalled_by_name");
            String recalledByUserId = msgObj.getString("recalled_by");

            RecallMessagesTypes types;
            if (trail == 0) {
                types = RecallMessagesTypes.USER_RECALL;
            } else {
                types = RecallMessagesTypes.ADMIN_RECALL;
            }
            messagesDataRepository.updateRecallStatusByServerId(svruuid, types.getValue(), recalledByUserId, recalledByUserName);
            String localMessageId = messagesDataRepository.getLocalMessageIdByServerMessageId(svruuid);
            String groupId;
            if (group == 0) {
                if (sender.compareTo(recipient) < 0) {
                    groupId = sender + "+" + recipient;
                } else {
                    groupId = recipient + "+" + sender;
                }

            } else {
                groupId = recipient;
            }
            view.onMessageRecalled(groupId, localMessageId, svruuid, types.getValue(), recalledByUserName, recalledByUserId);
            confirmRecall(sender, svruuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges the recall to the server. The response status is read but not acted on, and
     * errors are ignored.
     */
    private void confirmRecall(String sender, String svruuid) {
        ConfirmRecallReqBody data = new ConfirmRecallReqBody(sender, svruuid);
        subscription = apiService.confirmRecall(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse commonStatusResponse) {
                        if (commonStatusResponse != null) {
                            commonStatusResponse.getStat();
                        }
                    }

                    @Override
                    public void onError(Throwable error) { }
                });
    }

    /**
     * Reports a finished call with its type, duration and id; the outcome is ignored either way.
     */
    @Override
    public void callHangUp(String rcptId, String callType, String duration, int callId) {
        VOIPHangUpReqBody data = new VOIPHangUpReqBody(rcptId, callType, duration, callId);
        subscription = apiService.voipHangUpCall(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<VOIPCallResponse>() {
                    @Override
                    public void onSuccess(VOIPCallResponse voipCallResponse) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Pulls the server's copy of my message statuses and reconciles it locally, skipping entries
     * whose svruuid is not stored. For the rest, the delivered flag is copied. read 1 stamps the
     * recipient read time with the device clock, and read plus delivered also stamps the receive
     * status. The view is refreshed once after the loop, and only when the server returned at
     * least one entry.
     */
    @Override
    public void ackAndGetDiffMessagesStatus() {
        String memberId = sharedPreferences.getString("memberId", "");
        MessageStatusReqBody data = new MessageStatusReqBody(memberId, "", "");
        subscription = apiService.ackAndGetDiffMessageStatus(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MessageStatusResponse>() {
                    @Override
                    public void onSuccess(MessageStatusResponse messageStatusResponse) {
                        if (messageStatusResponse != null) {
                            int stat = messageStatusResponse.getStat();
                            if (stat == 0) {
                                if (messageStatusResponse.getServer_copy().size() > 0) {
                                    int delivered;
                                    if (messageStatusResponse.getServer_copy().size() > 0) {
                                        for (int i = 0; i < messageStatusResponse.getServer_copy().size(); i++) {
                                            ServerMessagesData serverMessagesData = messageStatusResponse.getServer_copy().get(i);
                                            String svruuid = serverMessagesData.getSvruuid();
                                            int msgExists = messagesDataRepository.doesMessageExist(svruuid);
                                            if (msgExists > 0) {
                                                delivered = serverMessagesData.getDelivered();
                                                messagesDataRepository.updateDeliveredStatusByServerMessageId(svruuid, delivered);
                                                int read = serverMessagesData.getRead();
                                                if (read == 1) messagesDataRepository.updateRcptReadStatusByServerMessageId(svruuid, System.currentTimeMillis());
                                                if (read == 1 && delivered == 1) {
                                                    messagesDataRepository.updateAllReceiveStatus(svruuid, System.currentTimeMillis());
                                                }
                                            }
                                        }
                                        view.updateMessageStatus(memberId);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.d("error", String.valueOf(error.getLocalizedMessage()));
                    }
                });
    }

    /**
     * The frame content is not used; any unlink event triggers a full contact sync.
     */
    public void processContactUnlinked(String msg) {
        syncContacts();
    }

    /**
     * Downloads the full contact list for the logged-in member, skipping the request when no
     * member id is stored. On stat 0 it merges the members through addMyContacts and then
     * broadcasts updateContacts, so screens reload after the database writes. Failures only print
     * to standard output.
     */
    public void syncContacts() {
        try {
            System.out.println("#Socket #Reconnect WebSocketPresenter.syncContacts");
            final String memberId = sharedPreferences.getString("memberId", "");
            String loginToken = sharedPreferences.getString("loginToken", "");
            System.out.println("#Request: FCMPresenter.processContactRequestApproved preparing params");
            if (memberId.isEmpty()) {
                return;
            }
            ContactListReqBodyV2 data = new ContactListReqBodyV2(memberId, "0", "0", "0", "0");
            subscription = apiService.getContactListV2(data, loginToken, memberId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MembersResponse>() {
                        @Override
                        public void onSuccess(MembersResponse contactsResponse) {
                            System.out.println("#Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess ");
                            if (contactsResponse != null) {
                                System.out.println("#Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess 1");
                                if (contactsResponse.getStat() == 0) {
                                    System.out.println("#Socket #Reconnect #Request: FCMPresenter.onSuccess 2");
                                    addMyContacts(contactsResponse.getMbrs());
                                    Intent localIntent = new Intent("updateContacts");
                                    localBroadcastManager = LocalBroadcastManager.getInstance(context);
                                    localBroadcastManager.sendBroadcast(localIntent);
                                } else {
                                    System.out.println("#Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess no stats 1");
                                }
                            } else {
                                System.out.println("#Chat #Socket #Reconnect #Request: FCMPresenter.onSuccess null");
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            System.out.println("#Chat #Socket #Reconnect #Request: FCMPresenter.onError failled");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges server contacts into the local table. isAccount is 0 when the server gives a phone
     * number and 1 when it does not. New members are stored only when they have chat access 1.
     * Existing members keep their local name, alias, isMyContact and isFavorAccount, and take
     * everything else from the server. They are written back when they have chat access or are
     * official accounts without a phone; otherwise the stored row is left as it was.
     */
    private void addMyContacts(List<MembersContactsResponse> mbrs) {
        ContactsEntity entity;
        for (int i = 0; i < mbrs.size(); i++) {
            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(mbrs.get(i).getMbrid());
            if (contactsEntity == null) {
                entity = new ContactsEntity();
                MembersContactsResponse contactNumbers = mbrs.get(i);
                entity.memberId = contactNumbers.getMbrid();
                entity.phoneNumber = contactNumbers.getPhone();
                entity.name = contactNumbers.getName();
                entity.displayName = contactNumbers.getName();
                entity.profileId = contactNumbers.getProfile_id();
                entity.imageUrl = contactNumbers.getProfile_img_url();
                entity.thumbUrl = contactNumbers.getProfile_img_thumbnail_url();
                entity.contactUnlinked = contactNumbers.getContact_unlinked();
                if (Constants.aliasList.containsKey(mbrs.get(i).getMbrid())) {
                    entity.aliasName = Constants.aliasList.get(mbrs.get(i).getMbrid());
                }
                entity.isMyContact = -1;

                entity.isOfficial = contactNumbers.is_official();
                if (contactNumbers.getPhone() != null) {
                    entity.isAccount = 0;
                } else {
                    entity.isAccount = 1;
                }

                entity.haveCircleAccess = contactNumbers.getMoment_request();
                entity.haveChatAccess = contactNumbers.getContact_request();

                entity.hideUserCircles = contactNumbers.getBlock_his_moment();
                entity.hideMyCircles = contactNumbers.getBlock_my_moment();
                if (entity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(entity);
                }
            } else {
                entity = new ContactsEntity();
                MembersContactsResponse contactNumbers = mbrs.get(i);
                entity.memberId = contactNumbers.getMbrid();
                entity.phoneNumber = contactNumbers.getPhone();
                entity.name = contactsEntity.name;
                entity.displayName = contactNumbers.getName();
                entity.aliasName = contactsEntity.aliasName;
                entity.profileId = contactNumbers.getProfile_id();
                entity.imageUrl = contactNumbers.getProfile_img_url();
                entity.thumbUrl = contactNumbers.getProfile_img_thumbnail_url();
                entity.isMyContact = contactsEntity.isMyContact;
                entity.contactUnlinked = contactNumbers.getContact_unlinked();

                entity.isOfficial = contactNumbers.is_official();
                if (contactNumbers.getPhone() != null) {
                    entity.isAccount = 0;
                } else {
                    entity.isAccount = 1;
                }
                try {
                    if (contactsEntity.isFavorAccount == 1) {
                        entity.isFavorAccount = 1;
                    } else {
                        entity.isFavorAccount = 0;
                    }
                } catch (Exception e) {

                }


                entity.haveCircleAccess = contactNumbers.getMoment_request();
                entity.haveChatAccess = contactNumbers.getContact_request();

                entity.hideUserCircles = contactNumbers.getBlock_his_moment();
                entity.hideMyCircles = contactNumbers.getBlock_my_moment();

                //Insert contact if it is an official account or has chat access.
                if ((entity.isAccount == 1 && entity.isOfficial == 1) || entity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(entity);
                }
            }
        }
    }
}
