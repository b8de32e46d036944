/*
 * Receives Firebase push tokens and data messages. Each data message is routed by its "alerttype"
 * value to an injected presenter, or to the web-socket presenter. The service is also the view
 * both presenters call back, and it turns each callback into an in-app local broadcast or an
 * incoming-call notification. Dependencies are injected in onCreate, so the presenters,
 * repositories and preferences exist only after that. The ringtone is a static field so a later
 * hangup or a new call can stop it, and notification ID 99 is shared by posting and cancelling the
 * call notification.
 */
package net.fenvizo.favorapp.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.di.component.DaggerFCMServiceComponent;
import net.fenvizo.favorapp.di.module.FCMModule;
import net.fenvizo.favorapp.di.module.WebSocketModule;
import net.fenvizo.favorapp.mvp.model.FCMData;
import net.fenvizo.favorapp.mvp.model.FCMTokenRegBody;
import net.fenvizo.favorapp.mvp.model.NotificationCountModel;
import net.fenvizo.favorapp.mvp.presenter.FCMPresenter;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.mvp.view.FCMContract;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;
import net.fenvizo.favorapp.ui.activity.VOIPReceivedActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * FireBaseMessagingService extending the firebase class to receive messages.
 */
public class FireBaseMessagingService extends FirebaseMessagingService implements
        FCMContract.FCMView, WebSocketContract.WebSocketView {


    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    /**
     * Set in onCreate; every callback below sends its broadcast through this manager, so the
     * intents reach only receivers registered in this app process.
     */
    private LocalBroadcastManager localBroadcastManager;
    @Inject
    FCMPresenter presenter;
    @Inject
    WebSocketPresenter webSocketPresenter;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Reassigned from the system service in both notify and onVOIPHangUpProcessed just before use,
     * so neither path depends on the other having run first.
     */
    private NotificationManager mNotificationManager;
    /**
     * Static so it outlives one service instance: notify replaces it for each new call, and a
     * hangup callback or the next call stops whatever is playing.
     */
    public static Ringtone ringTone;


    /**
     * Injection must run before any message is handled, because handleResponse dereferences
     * presenter and webSocketPresenter. Both modules receive this service, which is how presenter
     * results come back to the view methods below.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        DaggerFCMServiceComponent.builder()
                .applicationComponent(((App) getApplication()).getApplicationComponent())
                .fCMModule(new FCMModule(this))
                .webSocketModule(new WebSocketModule(this))
                .roomModule(((App) getApplication()).getRoomModule())
                .build().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token, this);
    }

    /**
     * Static and given a Context so it can run outside the service; it reads the default
     * preferences itself rather than the injected ones. The outcome is kept as "fcmTokenSynced":
     * true only for a successful response with a body whose stat is 0, and false for any other
     * stat, an error status, an empty body or a network failure.
     */
    public static void sendRegistrationToServer(String token, Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String memberId = sharedPreferences.getString("memberId", "");

        // An empty memberId means there is no member to bind the token to, so the method returns
        // before storing the token or sending anything.
        if (memberId != null && !memberId.isEmpty()) {
            sharedPreferences.edit().putString("pushToken", token).apply();
        } else {
            return;
        }

        // Besides memberId and token, the remaining three arguments are fixed values sent
        // unchanged with every registration.
        FCMTokenRegBody fcmTokenRegBody = new FCMTokenRegBody(memberId, token, String.valueOf(1), "2.0.39.41", "CR");
        WebServices.getInstance().getFCMTokenStatus(fcmTokenRegBody, new Callback<FCMData>() {
            @Override
            public void onResponse(Call<FCMData> call, Response<FCMData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // For example, stat 0 stores true and stat 1 stores false, so later code can
                    // tell that the server did not accept the token.
                    boolean isSynced = response.body().getStat() == 0;
                    sharedPreferences.edit().putBoolean("fcmTokenSynced", isSynced).apply();
                } else {
                    sharedPreferences.edit().putBoolean("fcmTokenSynced", false).apply();
                }
            }

            @Override
            public void onFailure(Call<FCMData> call, Throwable t) {
                sharedPreferences.edit().putBoolean("fcmTokenSynced", false).apply();
            }
        });
    }

    /**
     * Only data payloads are handled. The string map becomes a JSONObject whose values are all
     * strings, so a numeric-looking field still arrives as text. A message with only a
     * notification part does nothing here, and the result of getNotification is discarded.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            JSONObject jsonObject = new JSONObject(data);
            Log.wtf("Message data payload: ", "" + jsonObject.toString());
            handleResponse(jsonObject);
        }

        remoteMessage.getNotification();
    }

    /**
     * Dispatches on an exact, case-sensitive match of alerttype; a missing alerttype or an unknown
     * value is ignored without any broadcast. A JSONException from a missing required field such
     * as "groupid" or "friend_uuid" is logged and drops only that message.
     */
    private void handleResponse(JSONObject response) {
        try {
            if (response.has("alerttype")) {
                System.out.println("#Order #Track #Badge: #Contact: FireBaseMessagingService.handleResponse received alert = " + "alerttype");
                String type = response.getString("alerttype");
                Log.d(FireBaseMessagingService.class.getName(), response.toString());
                if ("new_event".equals(type)) {
                    presenter.processNewEvent(response);
                } else if ("new_circle".equals(type)) {
                    presenter.processNewCircle(response);
                } else if ("circle_comment".equals(type) || "circle_comment_reply".equals(type) || "circle_like".equals(type)) {
                    presenter.processNewCircleLikeComment(response);
                } else if ("mark_grp_admin".equals(type)) {
                    presenter.updateGroupAdminInfo(response);
                } else if ("unmark_grp_admin".equals(type)) {
                    presenter.removeGroupAdminStatus(response);
                } else if ("refresh_grp".equals(type)) {
                    updateGroupInfo(response);
                } else if ("refresh_grp_photo".equals(type)) {
                    presenter.processNewGroupImage(response);
                } else if ("refresh_grp_tnc".equals(type)) {
                    // Unlike refresh_grp, this path only broadcasts and leaves stored members
                    // alone; receivers can tell the two apart by the "tnc" extra set to
                    // "fetchTnc".
                    String groupId = response.getString("groupid");
                    Intent intent = new Intent("updateGroupMembers");
                    intent.putExtra("groupID", groupId);
                    intent.putExtra("tnc", "fetchTnc");
                    localBroadcastManager.sendBroadcast(intent);
                } else if ("contact_unlinked".equals(type)) {
                    String friendUUID = response.getString("friend_uuid");
                    presenter.processContactUnlinked(friendUUID);
                } else if ("refresh_grp_title".equals(type)) {
                    presenter.processNewGroupTitle(response);
                } else if ("contact_request".equals(type)) {
                    System.out.println("#Track #Badge: #Contact: FireBaseMessagingService.handleResponse received contact_request");
                    // Contact requests, approvals and moments requests each send
                    // updateRequestsBadge here directly, right after the presenter call returns,
                    // besides anything the presenter reports later.
                    presenter.processNewContactRequest();
                    Intent intent = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(intent);
                } else if ("contact_approved".equals(type)) {
                    System.out.println("#Scanner #Track #Badge: #Contact: FireBaseMessagingService.handleResponse received contact_approved");
                    presenter.processContactRequestApproved(response);
                    Intent intent = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(intent);
                } else if ("moments_request".equals(type)) {
                    System.out.println("#Track #Badge: #Contact: FireBaseMessagingService.handleResponse received moments_request");
                    presenter.processCircleNewRequest(response);
                    Intent intent = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(intent);
                } else if ("moments_approved".equals(type)) {
                    presenter.processCircleRequestAccepted(response);
                } else if ("new_signup".equals(type)) {
                    presenter.processNewSignup(response);
                } else if ("voip".equals(type)) {
                    // The four hangup alerts share one presenter method; the second argument
                    // separates them: plain 0, declined 1, busy 2, timeout 3. That status returns
                    // through onVOIPHangUpProcessed.
                    presenter.processVOIPCall(response);
                } else if ("voip_hangup".equals(type)) {
                    presenter.processVOIPHangup(response, 0);
                } else if ("voip_hangup_declined".equals(type)) {
                    presenter.processVOIPHangup(response, 1);
                } else if ("voip_hangup_busy".equals(type)) {
                    presenter.processVOIPHangup(response, 2);
                } else if ("voip_hangup_timeout".equals(type)) {
                    presenter.processVOIPHangup(response, 3);
                } else if ("msg_read".equals(type)) {
                    // The whole payload is passed on as a JSON string, so the web-socket presenter
                    // parses it the same way as its own socket messages.
                    webSocketPresenter.updateReadStatus(response.toString());
                } else if ("FSchool_notification_alert".equals(type)) {
                    // Handled exactly like new_event, so both alert types go through the same
                    // presenter path.
                    presenter.processNewEvent(response);
                }
            }


        } catch (JSONException e) {
            if (e.getMessage() != null) {
                Log.e("JSON exception: ", e.getMessage());
            }
        }
    }

    /**
     * Listeners are told first, so they can react before the data changes. Then the group's stored
     * members are deleted on the io scheduler. The refetch is requested only on the main thread
     * after that delete finishes, so freshly fetched members cannot be wiped by a delete still
     * running.
     */
    private void updateGroupInfo(JSONObject response) {
        try {
            String groupId = response.getString("groupid");
            Intent intent = new Intent("updateGroupMembers");
            intent.putExtra("groupID", groupId);
            localBroadcastManager.sendBroadcast(intent);

            Observable.fromCallable(() -> {
                groupMembersDataRepository.removeGroupUsers(groupId);
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        // update data and show ui
                        presenter.fetchGroupMembers(groupId);
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A service has no progress UI, so the progress callbacks required by the view contracts do
     * nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSent(String messageId, String senderId, String roomId, int chatRoomType, long timeInSeconds) {
    }

    /**
     * All chat callbacks reuse the "UpdateStatus" action and tell receivers the event by the
     * "status" int: 2 delivered, 3 read, 4 saved message, 13 recall, 14 group image, 15 group
     * title or terms. Receivers must switch on that extra.
     */
    @Override
    public void onDelivered(String messageId) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 2);
        intent.putExtra("id", messageId);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onDeliveredAfterNotification(String messageId) {
    }

    /**
     * Same shape as a delivery update, plus the read time in seconds under "time".
     */
    @Override
    public void onRead(String messageId, long timeInSeconds) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 3);
        intent.putExtra("id", messageId);
        intent.putExtra("time", timeInSeconds);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void updateMessageStatus(String messageId) {
    }

    @Override
    public void onForcefullyLogout() {
    }

    /**
     * Carries the raw saved-message data under "notificationData" and no "id", unlike the delivery
     * and read updates.
     */
    @Override
    public void onReceivedChatMessageSaved(String chatMsgDataFromService) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 4);
        intent.putExtra("notificationData", chatMsgDataFromService);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onReceivedChatMessageSaved2(String chatMsgDataFromService) {
    }

    @Override
    public void onLeft(String groupId) {

    }

    /**
     * Both the local and the server message id are sent, so a receiver can match the recalled
     * message by either one.
     */
    @Override
    public void onMessageRecalled(String groupId,
                                  String messageId,
                                  String serverMessageId,
                                  int recallType,
                                  String recallBy,
                                  String recalledUserId) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 13);
        intent.putExtra("id", messageId);
        intent.putExtra("serverMessageId", serverMessageId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("recallType", recallType);
        intent.putExtra("recallBy", recallBy);
        intent.putExtra("recalledUserId", recalledUserId);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Two broadcasts go out: an "UpdateStatus" one for the chat message and an
     * "updateGroupMembers" one for group screens. The second carries only the new image URL, with
     * no group id.
     */
    @Override
    public void onGroupImageUpdated(String groupId, String messageId, String thumbUrl, String imageUrl) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 14);
        intent.putExtra("id", messageId);
        intent.putExtra("thumb", thumbUrl);
        intent.putExtra("image", imageUrl);
        intent.putExtra("groupId", groupId);
        localBroadcastManager.sendBroadcast(intent);
        Intent intent1 = new Intent("updateGroupMembers");
        intent1.putExtra("updatePhoto", imageUrl);
        localBroadcastManager.sendBroadcast(intent1);
    }

    @Override
    public void onGroupTitleUpdated(String groupId, String messageId, String title) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 15);
        intent.putExtra("id", messageId);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        localBroadcastManager.sendBroadcast(intent);
        Intent intent1 = new Intent("updateGroupMembers");
        intent1.putExtra("updateTitle", title);
        localBroadcastManager.sendBroadcast(intent1);
    }

    /**
     * Reuses status 15 from the title update, so receivers must tell them apart by whether a "tnc"
     * or a "title" extra is present.
     */
    @Override
    public void onGroupTncUpdated(String groupId, String messageId, String tnc) {
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 15);
        intent.putExtra("id", messageId);
        intent.putExtra("tnc", tnc);
        intent.putExtra("groupId", groupId);
        localBroadcastManager.sendBroadcast(intent);
        Intent intent1 = new Intent("updateGroupMembers");
        intent1.putExtra("updateTnc", tnc);
        localBroadcastManager.sendBroadcast(intent1);
    }

    /**
     * The group id goes under the "tnc" key together with status 26, so receivers must read it
     * from that key.
     */
    @Override
    public void onGroupMembersFetchedSuccessfully(String groupId) {
        Intent intent = new Intent("updateGroupMembers");
        intent.putExtra("tnc", groupId);
        intent.putExtra("status", 26);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onGroupMembersFetchFailure(String groupId) {

    }

    /**
     * When BaseActivity.isActive is set, the call screen opens at once with isIncoming true.
     * Otherwise the call is announced through notify, which rings and posts a full-screen
     * notification.
     */
    @Override
    public void onVOIPCallProcessed(String senderId, String roomId, String title, int voipType, String profileUrl) {
        if (BaseActivity.isActive) {
            VOIPReceivedActivity.start(getApplicationContext(), senderId, roomId, title, profileUrl, voipType, true);
        } else {
            notify(senderId, roomId, title, voipType, profileUrl);
        }
    }

    /**
     * Undoes what notify set up: it cancels notification 99 and stops the static ringtone. It then
     * broadcasts "voipRequest" with the end status under "voipType", so an open call screen can
     * close or update.
     */
    @Override
    public void onVOIPHangUpProcessed(String senderId, String roomId, int endCallStatus) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(99);

        if (ringTone != null) {
            ringTone.stop();
        }
        Intent intent = new Intent("voipRequest");
        intent.putExtra("senderId", senderId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("voipType", endCallStatus);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void newNotificationCountSuccess(NotificationCountModel notificationCountModel) {
        // The count is saved as an int, as the badge code reads it, and flags the circle badge
        // before listeners are told. onCircleLikeCommentAlert uses the same "cirleLikeOrComment"
        // action, where "unread_count" is a string and may be absent.
        sharedPreferences.edit().putInt("unread_count", notificationCountModel.getCircleUnreadNotificationCount()).apply();
        sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
        Intent intent = new Intent("cirleLikeOrComment");
        intent.putExtra("unread_count", notificationCountModel.getCircleUnreadNotificationCount());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The alert callbacks below each send one extra-free broadcast, whose action names the badge
     * the receiving screen should refresh.
     */
    @Override
    public void onFavorSchoolAlert() {
        Intent intent = new Intent("updateFavorSchoolBadge");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onNewEventAlert() {
        Intent intent = new Intent("updateEventBadgeBadge");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onNewCircleAlert() {
        Intent intent = new Intent("updateCircleBadge");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void updateGroupAdminInfo() {
        Intent intent = new Intent("groupAdminInfo");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Only "unread_count" is forwarded from the payload, as a string and only when present; the
     * other fields are dropped.
     */
    @Override
    public void onCircleLikeCommentAlert(JSONObject jsonObject) {
        Intent intent = new Intent("cirleLikeOrComment");
        if (jsonObject.has("unread_count")) {
            try {
                intent.putExtra("unread_count", jsonObject.getString("unread_count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        localBroadcastManager.sendBroadcast(intent);


    }

    /**
     * The pending intent's extras carry the caller details that VOIPReceivedActivity needs.
     * FLAG_UPDATE_CURRENT swaps in the newest call's extras for request code 0, FLAG_ONE_SHOT lets
     * the intent be used once, and FLAG_IMMUTABLE sets the mutability that newer Android versions
     * require.
     */
    private void notify(String senderId, String roomId, String name, int voipType, String profilePic) {
        Intent fullScreenIntent = new Intent(this, VOIPReceivedActivity.class);
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fullScreenIntent.putExtra("senderId", senderId);
        fullScreenIntent.putExtra("roomId", roomId);
        fullScreenIntent.putExtra("title", name);
        fullScreenIntent.putExtra("profileUrl", profilePic);
        fullScreenIntent.putExtra("callType", voipType);
        fullScreenIntent.putExtra("isIncoming", true);

        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                fullScreenIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // Any ringtone already playing is stopped before the field is replaced, so two calls never
        // ring together. Failures are only printed, so the notification below is still posted
        // without sound.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (ringTone != null) {
                ringTone.stop();
            }
            ringTone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            RingtoneManager ringtoneManager = new RingtoneManager(getApplicationContext());
            ringtoneManager.stopPreviousRingtone();
            ringTone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "FA_NOTCHANID_3");

        // The app logo is decoded first as the fallback; if the Glide load fails or is
        // interrupted, this bitmap stays the large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_favor_logo);
        FutureTarget<Bitmap> futureTarget = Glide.with(FireBaseMessagingService.this)
                .asBitmap()
                .load(profilePic)
                .submit();
        try {
            // FutureTarget.get blocks the calling thread until the profile image has loaded or
            // failed.
            largeIcon = futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // voipType 1 shows the voice-call text; any other value, for example 2, shows the
        // video-call text. The same pending intent serves as both the full-screen and the tap
        // action.
        mBuilder.setContentTitle(name)
                .setAutoCancel(true)
                .setOngoing(true)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setContentText(getString(voipType == 1 ?
                        R.string.incomingVoiceCall : R.string.incomingVideoCall))
                .setContentIntent(fullScreenPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8. Creating a channel with an existing ID
        // does not change its importance, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "FA_NOTCHANID_3", "Incoming call", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mBuilder.setChannelId("FA_NOTCHANID_3");
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Cancelling ID 99 first means the new call is posted as a new notification rather than as
        // an update of an earlier call's notification.
        mNotificationManager.cancel(99);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(99, notification);
    }


}
