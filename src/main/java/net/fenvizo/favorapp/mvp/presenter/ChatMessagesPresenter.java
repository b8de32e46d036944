/*
 * Presenter for a chat screen that turns view requests into ApiService calls, WebSocket sends and
 * local repository writes, then reports results through ChatMessagesView callbacks. Network calls
 * run on the io scheduler, and their results are delivered on the Android main thread, where
 * repository updates and view callbacks happen. One-to-one and group history fetches both feed
 * handleHistoricalMessages. It derives media fields for each message type, inserts messages not
 * yet stored, and notifies the view after a two-second delay. Every request stores its
 * Subscription in one shared field, and stop() cancels whatever that field holds last.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.mvp.model.BlockChatReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupParticipantsReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupsParticipantsResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ConfirmRecallReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteContactReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteLastMessageReqBody;
import net.fenvizo.favorapp.mvp.model.GetLastSeenResponse;
import net.fenvizo.favorapp.mvp.model.GetRecallMsgs;
import net.fenvizo.favorapp.mvp.model.GetRecallMsgsResponse;
import net.fenvizo.favorapp.mvp.model.IndividualChatsResponse;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.MessageStatusReqBody;
import net.fenvizo.favorapp.mvp.model.MessageStatusResponse;
import net.fenvizo.favorapp.mvp.model.MetaInfoChats;
import net.fenvizo.favorapp.mvp.model.MuteChatReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RecallMessageReqBody;
import net.fenvizo.favorapp.mvp.model.RecalledMsg;
import net.fenvizo.favorapp.mvp.model.ServerMessagesData;
import net.fenvizo.favorapp.mvp.model.StarChatGroupModel;
import net.fenvizo.favorapp.mvp.model.StarredGroupsResponse;
import net.fenvizo.favorapp.mvp.model.VOIPCallReqBody;
import net.fenvizo.favorapp.mvp.model.VOIPCallResponse;
import net.fenvizo.favorapp.mvp.model.VOIPHangUpReqBody;
import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;
import net.fenvizo.favorapp.services.ChatMediaUploadService;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecallMessagesTypes;
import net.fenvizo.favorapp.websocket.WebSocketService;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view passed to the constructor is kept both by BasePresenter and in the local view field,
 * and every callback in this class goes through the local field.
 */
public class ChatMessagesPresenter extends BasePresenter<ChatMessagesContract.ChatMessagesView> implements ChatMessagesContract.Presenter {

    @Inject
    Gson gson;

    @Inject
    Context context;

    /**
     * Shared buffer used by recallMessage to join server message ids. It is cleared with
     * setLength(0) at the start of each recall so ids from an earlier call are not carried over.
     */
    @Inject
    StringBuilder stringBuilder;
    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    ApiService apiService;
    /**
     * Supplies the stored memberId and loginToken that several requests read instead of taking
     * them as parameters; both fall back to an empty string when absent.
     */
    @Inject
    SharedPreferences sharedPreferences;
    private ChatMessagesContract.ChatMessagesView view;
    /**
     * Holds only the most recently started request. Each new call overwrites it, so unSubscribe
     * can cancel just that one; earlier requests run to completion.
     */
    private Subscription subscription;
    /**
     * Index of the last message handled in handleHistoricalMessages, reset to 0 whenever a history
     * fetch starts.
     */
    private int count;

    @Inject
    public ChatMessagesPresenter(ChatMessagesContract.ChatMessagesView view) {
        super(view);
        this.view = view;
        count= 0;
    }

    /**
     * Loads one page of one-to-one history. The progress indicator is shown only on a first load,
     * not when older history is being paged in. On success, groupId rather than rcptId is passed
     * on as the local chat key; stored messages and the sync flag are filed under it, with
     * isGroupChat false and an empty member list.
     */
    @Override
    public void fetchIndvChatMessages(String memberId, final String rcptId, final String groupId, final int pageNo, boolean isLoadingHistoryCalled) {
        count=0;
        if (!isLoadingHistoryCalled) {
            view.showProgress();
        }
        subscription = apiService.getIndividualMessages(memberId, rcptId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<IndividualChatsResponse>() {
                    @Override
                    public void onSuccess(IndividualChatsResponse response) {
                        handleHistoricalMessages(response, groupId, false, new ArrayList<>());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the view gets the localized failure text and the progress
                        // indicator is hidden; nothing is written locally.
                        view.onIndvChatMessagesFetchFailure(context.getString(R.string.failedToRetrieveData));
                        view.hideProgress();
                    }
                });
    }

    /**
     * Stores server history locally, then notifies the view. rcptId here is the local chat key
     * that every inserted message is filed under. Only a response with stat 0 and at least one
     * message is processed. An empty message list just hides progress, and a null response or
     * non-zero stat does nothing.
     */
    private void handleHistoricalMessages(IndividualChatsResponse response, String rcptId, boolean isGroupChat, List<Members> members) {
        if (response != null) {
            if (response.getStat() == 0) {
                if (response.getMsgs().size() > 0) {

                    for (int i = 0; i < response.getMsgs().size(); i++) {
                        // Only messages whose secret_expiry is negative are stored. A value of 0
                        // or above skips to the next message, so such messages still reach the
                        // view in the final callback but get no local row.
                        if (response.getMsgs().get(i).getSecret_expiry() >= 0) {
                            continue;

                        }
                        count = i;

                        String messageData = response.getMsgs().get(i).getMsg();
                        // Defaults for types that carry no media are empty strings, size 0,
                        // secret_ready 0 and download status 100. Each branch below overwrites
                        // only the fields its type has.
                        String mediaThumbnailUrl = "";
                        String mediaUrl = "";
                        long mediaSize = 0;
                        String linkDesc = "";
                        String linkAuthor = "";
                        String linkTitle = "";
                        String linkImage = "";
                        String mediaPath = "";
                        int secret_ready = 0;
                        // Download status stays 100 unless a media URL is present, in which case
                        // the media branches set it to 2.
                        int mediaDownlodedStatus=100;
                        // For link messages, the linkdesc field holds JSON that Gson maps to
                        // MetaInfoChats, giving title, image URL, description and host. A parse
                        // failure is logged and leaves those four fields empty, but the message is
                        // still stored and marked ready.
                        if (response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_LINK) {
                            try {
                                MetaInfoChats metaInfoChats = gson.fromJson(response.getMsgs().get(i).getLinkdesc(), MetaInfoChats.class);
                                if (metaInfoChats != null) {
                                    linkTitle = metaInfoChats.getTitle();
                                    linkImage = metaInfoChats.getImgurl();
                                    linkDesc = metaInfoChats.getDesc();
                                    linkAuthor = metaInfoChats.getHost();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            secret_ready = 1;
                        }
                        else if (response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_FILE) {
                            // For file messages, the stored name comes from the FileData JSON in
                            // the message body. When Gson returns null, the name is a random UUID
                            // followed by the URL's last path segment.
                            mediaUrl = response.getMsgs().get(i).getMedia_url();
                            Uri mediaUri = Uri.parse(mediaUrl);
                            String filename;
                            FileData fileData = gson.fromJson(messageData, FileData.class);
                            if (fileData != null) filename= fileData.getFilename();
                            else filename=UUID.randomUUID() + mediaUri.getLastPathSegment();

                            // generateFileName builds the local path under the documents media
                            // folder with suffix index 0. The lookup wraps it in % as a SQL LIKE
                            // pattern, so any stored media name containing this path counts as a
                            // clash. On a clash, a random UUID and an underscore are prefixed to
                            // the path.
                            String mediaDir = MediaDownloader.generateFileName("Media/KINETIC Documents/", filename, 0, FileUtils.getExtension(filename));
                            if (messagesDataRepository.getMessageByMediaName("%" + mediaDir + "%") != null) {
                                mediaDir = UUID.randomUUID() + "_" + mediaDir;
                            }
                            mediaPath = mediaDir;
                            // Size comes from the byte count in the message's media_data object.
                            mediaSize = response.getMsgs().get(i).getMedia_data().getBytes();
                            if(!mediaUrl.isEmpty()){
                                 mediaDownlodedStatus=2;
                            }
                        } else if (response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_VIDEO) {
                            // For video messages, the local name is a random UUID joined directly
                            // to the URL's last path segment, with no clash lookup.
                            mediaThumbnailUrl = response.getMsgs().get(i).getMedia_thumbnail_url();
                            mediaUrl = response.getMsgs().get(i).getMedia_url();
                            mediaSize = response.getMsgs().get(i).getMedia_data().getBytes();
                            Uri mediaUri = Uri.parse(mediaUrl);
                            String mediaDir = UUID.randomUUID() + mediaUri.getLastPathSegment();
                            mediaPath = mediaDir;
                            if(!mediaUrl.isEmpty()){
                                mediaDownlodedStatus=2;
                            }
                        } else if (response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_AUDIO) {
                            // For audio messages, the name is taken from the URL path via
                            // File.getName. It is then placed under the audio media folder with
                            // the same clash check and UUID prefix as files.
                            mediaUrl = response.getMsgs().get(i).getMedia_url();
                            Uri mediaUri = Uri.parse(mediaUrl);
                            mediaSize = response.getMsgs().get(i).getMedia_data().getBytes();
                            String filename = new File(mediaUri.getPath()).getName();
                            String mediaDir = MediaDownloader.generateFileName("Media/KINETIC Audio/", filename, 0, FileUtils.getExtension(filename));
                            if (messagesDataRepository.getMessageByMediaName("%" + mediaDir + "%") != null) {
                                mediaDir = UUID.randomUUID() + "_" + mediaDir;
                            }
                            mediaPath = mediaDir;
                            if(!mediaUrl.isEmpty()){
                                mediaDownlodedStatus=2;
                            }
                        }
                        else if (response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_PIC
                                ||response.getMsgs().get(i).getMsgtype() == Constants.MESSAGE_TYPE_IMAGE_WITH_LINK) {
                            // Pictures and images with links share one branch. Unlike link
                            // messages, linkdesc is kept as raw text rather than parsed. The local
                            // name is a UUID plus the URL's last path segment, and secret_ready
                            // stays 0.
                            linkDesc = response.getMsgs().get(i).getLinkdesc();
                            mediaThumbnailUrl = response.getMsgs().get(i).getMedia_thumbnail_url();
                            mediaUrl = response.getMsgs().get(i).getMedia_url();
                            mediaSize = response.getMsgs().get(i).getMedia_data().getBytes();
                            Uri mediaUri = Uri.parse(mediaUrl);
                            String mediaDir = UUID.randomUUID() + mediaUri.getLastPathSegment();
                            mediaPath = mediaDir;
                            if(!mediaUrl.isEmpty()){
                                mediaDownlodedStatus=2;
                            }

                        }
                        else {
                            // messages without media are ready straight away
                            secret_ready = 1;
                        }

                        // The server uuid is looked up locally so that a page fetched again, or a
                        // message already saved, is not inserted twice; only unseen server ids are
                        // added.
                        String localMessageId = messagesDataRepository.getLocalMessageIdByServerMessageId(response.getMsgs().get(i).getSvruuid());

                        if (localMessageId == null) {
                            // Inserted with isSent 1, since server history has already been sent,
                            // and upload status 100. The client message id becomes the local id
                            // and the server uuid the server id.
                            addMessages(response.getMsgs().get(i).getCltmsgid(),
                                    response.getMsgs().get(i).getSvruuid(),
                                    rcptId.trim(),
                                    response.getMsgs().get(i).getSender(),
                                    response.getMsgs().get(i).getRcpt(),
                                    messageData,
                                    response.getMsgs().get(i).getMsgtype(),
                                    response.getMsgs().get(i).getSent(),
                                    mediaUrl,
                                    mediaThumbnailUrl,
                                    response.getMsgs().get(i).getRecalled(),
                                    response.getMsgs().get(i).getSecret_expiry(),
                                    response.getMsgs().get(i).getRcpt_read(),
                                    response.getMsgs().get(i).getRead(),
                                    1,
                                    response.getMsgs().get(i).getDelivered(),
                                    response.getMsgs().get(i).getModified(),
                                    response.getMsgs().get(i).getReply_to(),
                                    linkTitle,
                                    linkImage,
                                    linkDesc,
                                    linkAuthor,
                                    mediaSize,
                                    mediaPath,
                                    secret_ready,
                                    mediaDownlodedStatus,
                                    response.getMsgs().get(i).is_forward(),
                                    100);
                        }
                    }
                    // After the loop the view is notified only after a 2000 ms delay.
                    // doOnCompleted sits after observeOn, so the callback and the sync-status
                    // write run on the main thread. The view receives the full server list,
                    // including skipped and duplicate messages, plus the server's count; group
                    // chats also get the member list. updateGroupSyncStatus then marks this chat
                    // key as synced with 1.
                    Completable.complete()
                            .delay(2000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doOnCompleted(() -> {
                                if (isGroupChat) {
                                    view.onGroupChatMessagesFetchedSuccessfully(response.getMsgs(), response.getCount(), members);
                                } else {
                                    view.onIndvChatMessagesFetchedSuccessfully(response.getMsgs(), response.getCount());
                                }
                                groupDataRepository.updateGroupSyncStatus(rcptId, 1);
                            }).subscribe();
                } else {
                    // An empty page still hides the progress indicator, but no
                    // fetched-successfully callback is sent.
                    view.hideProgress();
                }
            }
        }
    }


    /**
     * Downloads the member list of one group, stores each member locally and works out whether the
     * current member is still in the group. Only the first entry of the response's groups list is
     * used.
     */
    @Override
    public void fetchGroupMembers(String memberId, final String groupId) {

        ChatGroupParticipantsReqBody chatGroupParticipantsReqBody = new ChatGroupParticipantsReqBody(memberId, groupId);
        subscription = apiService.getChatGroupParticipants(chatGroupParticipantsReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ChatGroupsParticipantsResponse>() {
                    @Override
                    public void onSuccess(ChatGroupsParticipantsResponse response) {

                        // A null response, a non-zero stat or an empty groups list produces no
                        // callback at all.
                        if (response != null && response.getStat() == 0) {
                            if (response.getGroups().size() > 0) {
                                List<String> mids=new ArrayList<>();
                                if (response.getGroups().get(0).getMbrs().size() > 0) {
                                    for (int i = 0; i < response.getGroups().get(0).getMbrs().size(); i++) {
                                        // addGroupUsers does its contact lookup asynchronously for
                                        // each member, so the inserts can finish after this loop
                                        // and after the view callback.
                                        ChatMessagesPresenter.addGroupUsers(groupId, response.getGroups().get(0).getMbrs().get(i), contactsDataRepository, groupMembersDataRepository);
                                        // mids collects the current member's id when it is found,
                                        // and a match also clears the left flag at once. Example:
                                        // with members A and B and memberId B, mids is [B] and
                                        // left status is 0; with memberId C, mids stays empty.
                                        if (response.getGroups().get(0).getMbrs().get(i).getMbrid().equals(memberId)) {
                                            mids.add(response.getGroups().get(0).getMbrs().get(i).getMbrid());
                                            groupDataRepository.updateGroupLeftStatus(groupId, 0);
                                        }
                                    }
                                    // One second later the left flag is set from mids: 1 when the
                                    // current member was not in the list, otherwise 0. The delay
                                    // makes this write land after the immediate updates above. The
                                    // Handler is bound to the calling thread, which here is the
                                    // main thread.
                                    new Handler().postDelayed(() -> {groupDataRepository.updateGroupLeftStatus(groupId, !mids.contains(memberId) ? 1 : 0);},1000);
                                    // The view receives the server's member list as is. A group
                                    // with no members yields an empty list and leaves the left
                                    // flag untouched.
                                    view.onGroupMembersFetchedSuccessfully(response.getGroups().get(0).getMbrs());
                                } else
                                    view.onGroupMembersFetchedSuccessfully(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onGroupMembersFetchFailure(error.getMessage());


                    }
                });
    }


    /**
     * Loads group history. The request takes only memberId and rcptId. Results go to
     * handleHistoricalMessages with isGroupChat true and the caller's member list, which is handed
     * back in the view callback.
     */
    @Override
    public void fetchGroupChatMessages(String memberId, final String rcptId, int pageNo, boolean isLoadingHistoryCalled, List<Members> members) {
        count=0;
        if (!isLoadingHistoryCalled) {
            view.showProgress();
        }
        subscription = apiService.getGroupMessages(memberId, rcptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<IndividualChatsResponse>() {
                    @Override
                    public void onSuccess(IndividualChatsResponse response) {
                        // rcptId is the group id and becomes the local chat key of each stored
                        // message.
                        handleHistoricalMessages(response, rcptId, true, members);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onGroupChatMessagesFetchFailure(context.getString(R.string.failedToRetrieveData));
                        view.hideProgress();
                    }
                });
    }

    /**
     * Strips one fixed media URL prefix to leave the bare file name; any URL without that prefix
     * comes back unchanged.
     */
    private String getFileName(String url) {
        return url.replace("https://media.example/media_uploads/", "");
    }

    /**
     * Fetches the last-seen time and online state for one recipient. A null response or non-zero
     * stat produces no callback, while a network error is passed on as its message.
     */
    @Override
    public void fetchLastSeenTime(String rcptId) {
        subscription = apiService.getLastSeen(rcptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<GetLastSeenResponse>() {
                    @Override
                    public void onSuccess(GetLastSeenResponse response) {
                        if (response != null && response.getStat() == 0)
                            view.onLastSeenFetchedSuccessfully(response.getLast_seen_timestamp(), response.is_online());
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onLastSeenFetchFailure(error.getMessage());
                    }
                });
    }

    /**
     * Acknowledges the group's pending messages through WebSocketPresenter.updateMessageStatus. It
     * passes the ids not yet delivered for this member and the ids not yet read by the user, with
     * null as the last argument. The view is told at once, without waiting for any reply.
     */
    @Override
    public void setGroupMessagesAsReadByMe(String groupId) {
        String memberId = sharedPreferences.getString("memberId", "");
        WebSocketPresenter.updateMessageStatus(memberId, messagesDataRepository.getUnDeliveredMessages(groupId, memberId),
                messagesDataRepository.getUnReadMessagesIdsByMe(groupId), null);
        view.onReadByMe();
    }

    /**
     * Static and given its repositories as arguments, so it needs no presenter instance. The
     * contact lookup runs on the io scheduler, and the insert step runs in the subscriber on the
     * main thread.
     */
    public static void addGroupUsers(String groupId, Members user, ContactsDataRepository contactsDataRepository, GroupMembersDataRepository groupMembersDataRepository) {
        Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(user.getMbrid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsEntity -> {
                    // A member not yet known locally gets a placeholder contact built from the
                    // server data. The name is copied into both name and displayName, and
                    // isMyContact, isAccount and contactUnlinked are all 0.
                    if (contactsEntity == null) {
                        ContactsEntity entity = new ContactsEntity();
                        entity.memberId = user.getMbrid();
                        entity.phoneNumber = user.getPhone();
                        entity.name = user.getName();
                        entity.displayName = user.getName();
                        entity.profileId = user.getProfile_id();
                        entity.imageUrl = user.getProfile_img_url();
                        entity.thumbUrl = user.getProfile_img_thumbnail_url();
                        entity.isMyContact = 0;
                        entity.isAccount = 0;
                        entity.contactUnlinked=0;
                        contactsDataRepository.insertContacts(entity);
                    }
                    // The group membership row is inserted whether or not the contact already
                    // existed, with the admin flag taken straight from the server.
                    GroupMembersEntity groupMembers = new GroupMembersEntity();
                    groupMembers.groupId = groupId;
                    groupMembers.memberId = user.getMbrid();
                    groupMembers.isAdmin = user.getAdmin();
                    groupMembersDataRepository.insertGroupMembers(groupMembers);
                });
    }

    //Add messages to local database
    private void addMessages(String localMessageId,
                             String serverMessageId,
                             String rcptId,
                             String sender,
                             String rcpt,
                             String messageText,
                             int msgType,
                             long sentTime,
                             String mediaUrl,
                             String mediaThumbnailUrl,
                             int isRecalled,
                             int secretExpiry,
                             long iReadTime,
                             int rcptReadTime,
                             int isSent,
                             int delivered,
                             int isModified,
                             String replyTo,
                             String linkTitle,
                             String linkImage,
                             String linkDesc,
                             String linkAuthor,
                             long mediaSize,
                             String mediaPath,
                             int secretReady,
                             int mediaDownloadedStatus,
                             int is_forward,
                             int mediaUploadedStatus) {

        // Maps each argument onto a fresh MessageEntity. The first two parameters are the local id
        // and then the server id, so callers must pass them in that order. iReadTime goes to iRead
        // and rcptReadTime to isReadByGroup.
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.localMessageId = localMessageId;
        messageEntity.serverMessageId = serverMessageId;
        messageEntity.groupId = rcptId;
        messageEntity.senderId = sender;
        messageEntity.rcptId = rcpt;
        messageEntity.messageText = messageText;
        messageEntity.messageType = msgType;
        messageEntity.sentTime = sentTime;
        messageEntity.mediaUrl = mediaUrl;
        messageEntity.mediaThumbnailUrl = mediaThumbnailUrl;
        messageEntity.mediaSize = mediaSize;
        messageEntity.mediaPath = mediaPath;
        messageEntity.isRecalled = isRecalled;
        messageEntity.secretExpiry = secretExpiry;
        messageEntity.secretReady = secretReady;
        messageEntity.iRead = iReadTime;
        messageEntity.isReadByGroup = rcptReadTime;
        messageEntity.isSent = isSent;
        messageEntity.isDelivered = delivered;
        messageEntity.isModified = isModified;
        messageEntity.replyTo = replyTo;
        messageEntity.linkTitle = linkTitle;
        messageEntity.linkImage = linkImage;
        messageEntity.linkDescription = linkDesc;
        messageEntity.linkAuthor = linkAuthor;
        // Chunk upload state starts empty: status 0, progress 0, size 0, and no session key or
        // metadata. Recall attribution also starts empty.
        messageEntity.chunkStatus = 0;
        messageEntity.chunkSessionKey = "";
        messageEntity.chunkProgress = 0L;
        messageEntity.chunkSize = 0;
        messageEntity.chunkMetaData = "";
        messageEntity.mediaUploadedStatus = mediaUploadedStatus;
        messageEntity.mediaDownloadStatus = mediaDownloadedStatus;
        messageEntity.recalledById = "";
        messageEntity.recalledByName = "";
        messageEntity.isForwarded = is_forward;
        // insertMessages is called without checking for an existing row. Duplicates are kept out
        // by callers, such as the server-id lookup in handleHistoricalMessages.
        messagesDataRepository.insertMessages(messageEntity);
    }

    /**
     * Saves a message the user has just composed, then sends it. Unlike the history path,
     * secretReady is fixed at 1 and download status at 100, and the forward flag is turned into 1
     * or 0.
     */
    @Override
    public void saveChatMessage(String serverMessageId,
                                String localMessageId,
                                String rcptId,
                                String sender,
                                String rcpt,
                                String messageText,
                                int msgType,
                                long sentTime,
                                String mediaUrl,
                                String mediaThumbnailUrl,
                                int isRecalled,
                                int secretExpiry,
                                Long iReadTime,
                                int rcptReadTime,
                                int isSent,
                                int delivered,
                                int isModified,
                                String replyTo,
                                String linkTitle,
                                String linkImage,
                                String linkDesc, String linkAuthor,
                                String mediaData,
                                long mediaFileSize,
                                String mediaPath,
                                boolean isGroup,
                                boolean is_forward,
                                int version,
                                int mediaUploadedStatus) {
        // serverMessageId and localMessageId arrive in the opposite order to addMessages'
        // parameters and are reordered here.
        addMessages(localMessageId,serverMessageId,rcptId,sender,rcpt,messageText,msgType,sentTime,mediaUrl,
                mediaThumbnailUrl,isRecalled,secretExpiry,iReadTime,rcptReadTime,isSent,delivered,isModified,replyTo,
                linkTitle,linkImage,linkDesc,linkAuthor,mediaFileSize,mediaPath,1,
                100,is_forward ? 1 : 0,mediaUploadedStatus);
        // The chat's last-message time is set to this message's sent time.
        groupDataRepository.updateLastMessageTime(rcptId, sentTime);

        // An empty mediaPath means there is no local file to upload. The message then goes
        // straight over the WebSocket as a newMediaMsg, but only while the network is connected;
        // offline, nothing is sent here. mediaPath must not be null, because isEmpty is called on
        // it.
        if (mediaPath.isEmpty()) {

            if (NetworkUtil.isConnected(context)) {
                sendNewMediaMessage(sender, serverMessageId, localMessageId, version, rcpt, isGroup?1:0, messageText, msgType, mediaUrl, "",
                        mediaThumbnailUrl, "", "", "", mediaData, "",
                      secretExpiry
                , replyTo, is_forward ? 1 : 0);
            }

        }
        else {
            if (NetworkUtil.isConnected(context)) {

                // With a local file and a connection, ChatMediaUploadService takes over the
                // upload. It is given the local id, the group flag, the path's last segment, the
                // forward flag and the version.
                ChatMediaUploadService.startMediaUploadService(context, localMessageId, isGroup?1:0,
                        Uri.parse(mediaPath).getLastPathSegment(), is_forward ? 1 : 0, version);
            } else {
                // Offline, the upload status is set to 0 so the message is recorded as not
                // uploaded.
                messagesDataRepository.updateMediaUploadedStatus(localMessageId, 0);
            }
        }
    }

    /**
     * Builds the newMediaMsg payload as string key/value pairs and sends it through
     * WebSocketService. Every optional string argument must be non-null, because isEmpty is called
     * on each; numeric fields are converted with String.valueOf.
     */
    public static String sendNewMediaMessage(String sender, String serverUUID, String cltmsgid, long version, String rcpt, int isGroup, String msg,
                                             int msgtype, String media_url, String media_data, String media_thumbnail_url, String media_thumbnail_data,
                                             String media_base64_data, String latlong, String linkdesc, String contacts
            , long secretExpiry, String replyTo, int is_forward) {

        Map<String, String> map = new HashMap<>();
        map.put("sender", sender);

        // svrmsguuid is included only when a server id is already known; an empty string leaves
        // the key out.
        if(!serverUUID.isEmpty()){
            map.put("svrmsguuid", serverUUID);

        }
        map.put("cltmsgid", cltmsgid);
        map.put("rcpt", rcpt);
        map.put("group", String.valueOf(isGroup));
        map.put("msg", msg);
        map.put("msgtype", String.valueOf(msgtype));
        map.put("secret_expiry", String.valueOf(secretExpiry));
        map.put("version", String.valueOf(version));
        // Optional media, location, link and contacts fields are added only when non-empty, so
        // missing data produces no key rather than an empty value.
        if (!media_url.isEmpty()) {
            map.put("media_url", media_url);
        }
        if (!media_data.isEmpty()) {
            map.put("media_data", media_data);
        }
        if (!media_thumbnail_url.isEmpty()) {
            map.put("media_thumb_url", media_thumbnail_url);
        }
        if (!media_thumbnail_data.isEmpty()) {
            map.put("media_thumb_data", media_thumbnail_data);
        }
        if (!media_base64_data.isEmpty()) {
            map.put("media_base64_data", media_base64_data);
        }
        if (!latlong.isEmpty()) {
            map.put("latlong", latlong);
        }
        if (!linkdesc.isEmpty()) {
            map.put("linkdesc", linkdesc);
        }
        if (!contacts.isEmpty()) {
            map.put("contacts", contacts);
        }
        // reply_to and is_forward are always present, and reply_to is put exactly as given, even
        // when empty.
        map.put("reply_to", replyTo);
        map.put("is_forward", String.valueOf(is_forward));

        Log.d(WebSocketPresenter.class.getName(), "WS_sendTextMessage");
        // Returns an empty string when WS_sendTextMessage reports success and null when it does
        // not, so callers test the result against null.
        return WebSocketService.WS_sendTextMessage("newMediaMsg", map) ? "" : null;

    }

    /**
     * Requests profile details, authenticating with the stored loginToken and memberId. A null
     * response or non-zero stat is ignored, and only network errors reach the failure callback.
     */
    @Override
    public void fetchProfileDetails(String profileId) {
        ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(profileId, "0");
        String senderId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getProfileDetails(profileDetailsReqBody, token, senderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
                    @Override
                    public void onSuccess(ProfileDetailsResponse response) {
                        if (response != null && response.getStat() == 0)
                            view.onProfileDetailsFetchedSuccessfully(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProfileDetailsFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void muteChat(String memberId, final String groupId, String rcpt, final int muteStatus) {

        // The mute target is groupId when rcpt is empty and the recipient id otherwise, so group
        // chats pass an empty rcpt.
        String token = sharedPreferences.getString("loginToken", "");
        MuteChatReqBody muteChatReqBody = null;
        if(rcpt.isEmpty()) muteChatReqBody = new MuteChatReqBody(memberId, groupId, muteStatus);
        else muteChatReqBody = new MuteChatReqBody(memberId, rcpt, muteStatus);

        subscription = apiService.muteChatV2(muteChatReqBody, token,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            if (commonResponse.getStat() == 0) {
                                // The local mute flag is written under groupId even when the
                                // request targeted rcpt. The view receives the opposite value:
                                // muting with 1 reports 0, and unmuting with 0 reports 1.
                                groupDataRepository.updateGroupMuteStatus(groupId, muteStatus);
                                view.onChatMutedSuccessfully(groupId, muteStatus == 1 ? 0 : 1);
                            } else {
                                // A non-zero stat reports the server's error message; a null
                                // response reports nothing.
                                view.onChatMuteFailure(commonResponse.getErrmsg());

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatMuteFailure(error.getMessage());
                    }
                });
    }


    @Override
    public void blockChat(String memberId, final String groupId, String rcpt, int blockStatus) {
        String token = sharedPreferences.getString("loginToken", "");
        BlockChatReqBody chatBlockReqBody = null;

        // Same target rule as muteChat: groupId when rcpt is empty, otherwise rcpt.
        if(rcpt.isEmpty())chatBlockReqBody = new BlockChatReqBody(memberId, groupId, blockStatus);
        else chatBlockReqBody = new BlockChatReqBody(memberId, rcpt, blockStatus);

        subscription = apiService.blockChatV2(chatBlockReqBody, token,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            if (commonResponse.getStat() == 0) {
                                // Success stores blockStatus under groupId and, as with muting,
                                // passes the inverted flag to the view: 1 becomes 0 and 0 becomes
                                // 1.
                                groupDataRepository.updateGroupBlockStatus(groupId, blockStatus);
                                view.onChatBlockedSuccessfully(groupId, blockStatus == 1 ? 0 : 1);
                            } else {

                                view.onChatBlockFailure(commonResponse.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatBlockFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void starChat(String memberId, final String rcpt, final int isGroup, final int starStatus) {
        StarChatGroupModel starChatGroupModel = new StarChatGroupModel(memberId, rcpt, isGroup, starStatus);
        String token = sharedPreferences.getString("loginToken", "");
        subscription = apiService.starChatGroup(token, memberId, starChatGroupModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<StarredGroupsResponse>() {
                    @Override
                    public void onSuccess(StarredGroupsResponse starredGroupsResponse) {
                        if (starredGroupsResponse != null) {
                            if (starredGroupsResponse.getStat() == 0) {
                                // For groups the star flag is stored by group id. For one-to-one
                                // chats rcpt is a member id, so the row is found by recipient id
                                // instead. A non-zero stat produces no callback.
                                if (isGroup == 1) {
                                    groupDataRepository.updateGroupStarStatus(rcpt, starStatus);
                                } else {
                                    groupDataRepository.updateGroupStarStatusByRcptId(rcpt, starStatus);

                                }
                                view.onChatStarredSuccessfully(rcpt, starStatus, isGroup);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatStarFailure(error.getMessage());
                    }
                });
    }

    /**
     * Deletes the selected messages locally, one every 200 ms: item 0 at once, item 1 after 200
     * ms, item 3 after 600 ms. The success callback fires right after scheduling, before any
     * deletion has run. The try block covers only the scheduling, not the posted runnables.
     */
    @Override
    public void deleteMessagesForMe(List<HistoricalMessagesData> historicalMessagesDataList) {
        Handler handler = new Handler();

        try {
            for (int i = 0; i < historicalMessagesDataList.size(); i++) {
                int finalI = i;
                handler.postDelayed(() -> {
                    String localMessageId = historicalMessagesDataList.get(finalI).getLocalMessageId();
                    // The stored file name is read before the row is deleted, since deleting the
                    // row removes the name: file messages use getMessageFile and every other type
                    // uses getMessageMedia.
                    String fileData = historicalMessagesDataList.get(finalI).getMsgtype() == Constants.MESSAGE_TYPE_FILE
                            ? messagesDataRepository.getMessageFile(localMessageId) : messagesDataRepository.getMessageMedia(localMessageId);
                    messagesDataRepository.deleteMessage(localMessageId);
                    // When a file name was found, upload status is set to -2 and
                    // ChatsPresenter.deleteMedia removes the file. Messages with no stored file
                    // return null and skip this step.
                    if (fileData != null) {
                        messagesDataRepository.updateMediaUploadedStatus(localMessageId, -2);
                        ChatsPresenter.deleteMedia(fileData);
                    }
                }, i * 200);
            }

            view.onMessagesDeletedSuccessfully();
        } catch (Exception ex) {
            view.onChatDeleteFailure(ex.getMessage());
        }
    }

    /**
     * Recalls messages on the server, then marks them recalled locally and deletes their media.
     * The ids are joined with commas in the shared stringBuilder, so server ids s1 and s2 become
     * "s1,s2".
     */
    @Override
    public void recallMessage(final List<HistoricalMessagesData> historicalMessagesDataList, String memberId, final boolean isAdmin) {
        stringBuilder.setLength(0);
        for (int i = 0; i < historicalMessagesDataList.size(); i++) {
            // A message without a server id has not reached the server yet. The whole recall is
            // then refused before any request is made, so no message is recalled partially.
            if (historicalMessagesDataList.get(i).getServerMessageId().isEmpty()) {
                view.onMessagesRecallFailure("This operation cannot be performed at the moment, try again later!");
                return;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(historicalMessagesDataList.get(i).getServerMessageId());
        }
        String serverMessageIds = stringBuilder.toString();
        // isAdmin is sent as 1 or 0.
        RecallMessageReqBody recallMessageReqBody = new RecallMessageReqBody(memberId, serverMessageIds, isAdmin ? 1 : 0);
        subscription = apiService.recallMessage(recallMessageReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse commonStatusResponse) {
                        if (commonStatusResponse != null && commonStatusResponse.getStat() == 0) {

                            for (int i = 0; i < historicalMessagesDataList.size(); i++) {
                                // The media name is read before the recall status is written, and
                                // a recalled message of either kind loses its local file.
                                String localMediaName = messagesDataRepository.getMessageMedia(historicalMessagesDataList.get(i).getLocalMessageId());
                                messagesDataRepository.updateRecallStatus(historicalMessagesDataList.get(i).getLocalMessageId(), isAdmin ? RecallMessagesTypes.ADMIN_RECALL.getValue() : RecallMessagesTypes.USER_RECALL.getValue());
                                if (localMediaName != null) {
                                    ChatsPresenter.deleteMedia(localMediaName);
                                }
                            }
                            // A null response or non-zero stat leaves local data unchanged and
                            // produces no callback.
                            view.onMessagesRecalledSuccessfully(isAdmin);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onMessagesRecallFailure(error.getMessage());
                    }
                });
    }

    /**
     * Starts a VoIP call with the given type and token. The view gets groupId and voipType back
     * only on stat 0, and a network error passes its message.
     */
    @Override
    public void makeVoiceCall(String memberId, String rcptId, String groupId, String token, int voipType) {
        VOIPCallReqBody voipCallRequest = new VOIPCallReqBody(memberId, rcptId, groupId, token, voipType);
        subscription = apiService.voipMakeCall(voipCallRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<VOIPCallResponse>() {
                    @Override
                    public void onSuccess(VOIPCallResponse voipCallResponse) {
                        if (voipCallResponse != null && voipCallResponse.getStat() == 0) {
                            view.onVoiceCallSuccess(groupId, voipType);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onVoiceCallFailure(error.getMessage());
                    }
                });
    }

    /**
     * Ends a call. Success is reported with groupId only when stat is 0, and a network error
     * passes its message.
     */
    @Override
    public void makeHangUp(String memberId, String rcptId, String groupId, int voipType) {
        VOIPHangUpReqBody voicHangUpRequest = new VOIPHangUpReqBody(memberId, rcptId, groupId, voipType);
        subscription = apiService.voipHangUpCall(voicHangUpRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<VOIPCallResponse>() {
                    @Override
                    public void onSuccess(VOIPCallResponse voipCallResponse) {
                        if (voipCallResponse != null && voipCallResponse.getStat() == 0) {
                            view.onHangupSuccess(groupId);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onHangupFailure(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the recalls made by others and applies them locally. The member id used is the
     * stored memberId, which replaces the passed value, and the request is sent only that id.
     */
    @Override
    public void getRecallMsgs(String memberId) {

        memberId = sharedPreferences.getString("memberId", "");
        GetRecallMsgs getRecallMsgs = new GetRecallMsgs(memberId);
        subscription = apiService.getRecallMsgs(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<GetRecallMsgsResponse>() {
                    @Override
                    public void onSuccess(GetRecallMsgsResponse getRecallMsgsResponse) {
                        if (getRecallMsgsResponse != null) {
                            if (getRecallMsgsResponse.getStat() == 0) {
                                try {

                                    for (int i = 0; i < getRecallMsgsResponse.getMsgs().size(); i++) {
                                        RecalledMsg recalledMsg = getRecallMsgsResponse.getMsgs().get(i);
                                        // trail 0 maps to USER_RECALL and any other value to
                                        // ADMIN_RECALL. The recaller's id and name are stored
                                        // along with the status.
                                        messagesDataRepository.updateRecallStatusByServerId(recalledMsg.getSvruuid(),
                                                recalledMsg.getTrail() == 0 ? RecallMessagesTypes.USER_RECALL.getValue() : RecallMessagesTypes.ADMIN_RECALL.getValue(),
                                                recalledMsg.getRecalled_by(),
                                                recalledMsg.getRecalled_by_name());
                                        // The local id is looked up after the update, for the view
                                        // callback. It is null when the message was never stored
                                        // locally.
                                        String localMessageId = messagesDataRepository.getLocalMessageIdByServerMessageId(recalledMsg.getSvruuid());
                                        // For one-to-one messages (group 0) the chat key is the
                                        // two member ids in string order joined by '+'. For
                                        // example, sender b7 and rcpt a3 give a3+b7, which is the
                                        // same key from either side. Group messages use rcpt, the
                                        // group id.
                                        String groupId = recalledMsg.getGroup() == 0 ?
                                                (recalledMsg.getSender().compareTo(recalledMsg.getRcpt()) < 0 ? recalledMsg.getSender() + '+' + recalledMsg.getRcpt() : recalledMsg.getRcpt() + '+' + recalledMsg.getSender())
                                                : recalledMsg.getRcpt();
                                        view.onMessageRecalled(groupId, localMessageId, recalledMsg.getSvruuid(),
                                                recalledMsg.getTrail() == 0 ? RecallMessagesTypes.USER_RECALL.getValue() : RecallMessagesTypes.ADMIN_RECALL.getValue(),
                                                recalledMsg.getRecalled_by_name(),
                                                recalledMsg.getRecalled_by());
                                        // Each recall is confirmed back to the server with the
                                        // sender and server uuid. An exception anywhere stops the
                                        // loop, and recalls already processed stay applied.
                                        confirmRecall(recalledMsg.getSender(), recalledMsg.getSvruuid());

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.d("Error", String.valueOf(error.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Removes a contact on the server. On stat 0, the local contact is marked unlinked by id and
     * chat access is turned off by profile id, then the view gets the same MembersData back.
     */
    @Override
    public void deleteContactChats(String myMemberId, String contactMemberId, MembersData membersData) {
        DeleteContactReqBody deleteContactRequest = new DeleteContactReqBody(myMemberId, contactMemberId);
        subscription = apiService.deleteContactRequest(deleteContactRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse commonStatusResponse) {
                        if (commonStatusResponse != null && commonStatusResponse.getStat() == 0) {
                            contactsDataRepository.updateToUnlinkedAccount(membersData.getId(), 1);
                            contactsDataRepository.updateChatAccess(membersData.getProfile_id(), 0);
                            view.onContactDeleteSuccess(membersData);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onContactDeleteFailure(error.getMessage());
                    }
                });
    }

    /**
     * Acknowledges one recall and ignores the outcome either way. It also replaces the shared
     * subscription, so stop() then cancels this request rather than the recall fetch.
     */
    private void confirmRecall(String recalled_by, String svruuid) {
        ConfirmRecallReqBody confirmRecallReqBody = new ConfirmRecallReqBody(recalled_by, svruuid);
        subscription = apiService.confirmRecall(confirmRecallReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse commonStatusResponse) {
                        if (commonStatusResponse != null) {
                            if (commonStatusResponse.getStat() == 0) {
                                //do nothing
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        //do nothing
                    }
                });
    }

    /**
     * Clears a chat locally and on the server in parallel; neither step waits for the other.
     */
    @Override
    public void clearChat(String memberId, String groupId) {
        Observable.fromCallable(() -> messagesDataRepository.getLastChatByGroupId(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageEntity -> {
                    // The newest message is kept: clearGroupMessages gets its local id, and
                    // updateClearedLastMessage is then applied to that row. The view gets 0 when a
                    // message was found and -1 when the chat had none.
                    if (messageEntity != null) {
                        messagesDataRepository.clearGroupMessages(groupId,messageEntity.localMessageId);
                        messagesDataRepository.updateClearedLastMessage(messageEntity.localMessageId);
                        view.onChatClearStatus(0);
                    } else {
                        view.onChatClearStatus(-1);
                    }
                });

        // The server request's outcome is ignored on both success and error, so the local clear
        // stands regardless.
        DeleteLastMessageReqBody deleteLastMessageReqBody = new DeleteLastMessageReqBody(memberId, groupId);
        this.subscription = apiService.deleteLastChatMessage(deleteLastMessageReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse commonStatusResponse) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });

    }

    /**
     * Acknowledges delivered and read messages of one chat and pulls back the server's current
     * status for them. The repository lists are cast to ArrayList, so they must come back as
     * ArrayList or a ClassCastException is thrown. When both lists are empty, no request is made.
     */
    @Override
    public void ackAndGetDiffMessagesStatus(String senderId, final String rcptId) {
        ArrayList<String> ack_delivered = (ArrayList<String>) messagesDataRepository.getUnDeliveredMessages(rcptId, senderId);
        ArrayList<String> ack_read = (ArrayList<String>) messagesDataRepository.getUnReadMessagesIds(rcptId, senderId);

        if (ack_delivered.size() > 0 || ack_read.size() > 0) {
            // Ids are joined with commas, so d1 and d2 become "d1,d2"; an empty list gives an
            // empty string for that field.
            StringBuilder strCltmsgids = new StringBuilder();
            if (ack_delivered != null)
                for (String cltmsgid : ack_delivered) {
                    if (strCltmsgids.length() > 0) {
                        strCltmsgids.append(',');
                    }
                    strCltmsgids.append(cltmsgid);
                }
            String svruuidsStr_delivered = strCltmsgids.toString();

            StringBuilder svruuidsStrs_read = new StringBuilder();
            if (ack_read != null)
                for (String read : ack_read) {
                    if (svruuidsStrs_read.length() > 0) {
                        svruuidsStrs_read.append(',');
                    }
                    svruuidsStrs_read.append(read);
                }
            String svruuidsStr_read = svruuidsStrs_read.toString();

            // The request carries the sender id, the delivered ids and the read ids, in that
            // order.
            MessageStatusReqBody messageStatusReqBody = new MessageStatusReqBody(senderId, svruuidsStr_delivered, svruuidsStr_read);
            subscription = apiService.ackAndGetDiffMessageStatus(messageStatusReqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MessageStatusResponse>() {
                        @Override

                        public void onSuccess(MessageStatusResponse response) {
                            if (response != null) {
                                 if(response.getStat()==0){
                                // Only a stat 0 response with at least one server_copy entry is
                                // applied locally.
                                if(response.getServer_copy().size()>0) {
                                    if (response.getServer_copy().size() > 0) {
                                        for (int i = 0; i < response.getServer_copy().size(); i++) {
                                            ServerMessagesData serverMessagesData = response.getServer_copy().get(i);
                                            String svruuid = serverMessagesData.getSvruuid();
                                            // Only messages already stored locally are updated.
                                            // The delivered value comes from the server. The
                                            // recipient read time is set to now only when read is
                                            // 1, and the all-received time is set only when
                                            // read and delivered are both 1.
                                            if (messagesDataRepository.doesMessageExist(svruuid) > 0) {
                                                int delivered = serverMessagesData.getDelivered();
                                                messagesDataRepository.updateDeliveredStatusByServerMessageId(svruuid, delivered);
                                                int read = serverMessagesData.getRead();
                                                if (read == 1) messagesDataRepository.updateRcptReadStatusByServerMessageId(svruuid, System.currentTimeMillis());
                                                if (read == 1 && delivered == 1) {
                                                    messagesDataRepository.updateAllReceiveStatus(svruuid, System.currentTimeMillis());
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            }


                        }

                        @Override
                        public void onError(Throwable error) {
                            // Errors are only logged, and local status stays as it was.
                            Log.d("error", String.valueOf(error.getLocalizedMessage()));
                        }
                    });
        }
    }

    /**
     * Stops the base presenter first, then cancels the last stored request. Requests whose
     * subscription was overwritten earlier are not cancelled.
     */
    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    /**
     * Skips a null subscription, as well as one that has already finished or been cancelled.
     */
    private void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
