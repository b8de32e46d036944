/*
 * Shows the full-screen incoming call screen over the lock screen, rings and vibrates, and waits
 * for the user to accept or reject within 30 seconds. Call details arrive as intent extras through
 * start and are read in onViewReady, which starts the ringing, the timeout and the button
 * handlers. Accepting needs camera and microphone permission and hands the call to
 * VOIPCallActivity; rejecting or timing out reports a hang-up through the presenter. While the
 * screen is started, a local "voipRequest" broadcast from the other side shows a status line,
 * stores a missed-call chat message and announces it through "UpdateStatus" broadcasts before the
 * screen closes.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerVOIPCallComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.VOIPCallModule;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.mvp.view.VOIPCallContract;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.widget.BlurTransformation;
import net.fenvizo.favorapp.ui.widget.MyBounceInterpolator;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

public class VOIPReceivedActivity extends BaseActivity implements VOIPCallContract.VOIPCallView {

    /**
     * Request code passed to ActivityCompat.requestPermissions when the accept button finds a
     * permission missing.
     */
    public final static int MY_MULTIPLE_REQUESTS_PERMISSION_CAMERA_MICROPHONE_STORAGE = 51;
    /**
     * All three permissions are requested together, but the check before accepting looks only at
     * CAMERA and RECORD_AUDIO, so WRITE_EXTERNAL_STORAGE alone being denied does not block
     * receiveCall.
     */
    private final static String[] MULTIPLE_PERMISSION_CAMERA_MICROPHONE_STORAGE = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.fullScreenProfilePicture)
    protected ImageView fullScreenProfilePicture;
    @BindView(R.id.smallProfilePicture)
    protected CircleImageView smallProfilePicture;
    @BindView(R.id.acceptCall)
    protected ViewGroup acceptCall;
    @BindView(R.id.rejectCall)
    protected ViewGroup rejectCall;
    @BindView(R.id.callAcceptIcon)
    protected ImageView callAcceptIcon;
    @BindView(R.id.voiceCallShadow)
    protected ViewGroup voiceCallShadow;
    @BindView(R.id.videoCallShadow)
    protected ViewGroup videoCallShadow;
    @BindView(R.id.callStatus)
    protected TextView callStatus;
    @BindView(R.id.infoLayout)
    protected ViewGroup infoLayout;
    @BindView(R.id.contactName)
    protected TextView contactName;
    @Inject
    VOIPCallPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    MessagesDataRepository messagesDataRepository;
    @Inject
    Gson gson;
    /**
     * senderId, roomId, title and profileUrl come from the launching intent and default to "" when
     * an extra is absent; memberId is the local user's id read from shared preferences.
     */
    private String senderId, memberId, roomId, profileUrl, title;
    /**
     * 1 means a voice call; every other value, including the default 0, is handled as a video
     * call.
     */
    private int callType;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private Animation mAlphaAnimation;
    /**
     * Acquired in onCreate and released in onStop, so the CPU stays awake while the call is
     * ringing.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Holds only the 30-second hang-up timeout, which is why stopsHangupTimer can clear all of its
     * callbacks with a null token.
     */
    private final Handler handler = new Handler();

    public static void start(Context context, String senderId, String roomId, String title, String profileUrl, int callType, boolean isIncoming) {
        Intent starter = new Intent(context, VOIPReceivedActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a messaging service start
        // this screen; NO_HISTORY keeps it out of the back stack once the user leaves it.
        starter.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("senderId", senderId);
        starter.putExtra("roomId", roomId);
        starter.putExtra("title", title);
        starter.putExtra("profileUrl", profileUrl);
        starter.putExtra("callType", callType);
        starter.putExtra("isIncoming", isIncoming);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running but does not light the screen; the window
        // flags below handle the display.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "App:wakeActivity");
        wakeLock.acquire();
        // Mask and value are the same flags, so all four are switched on: the screen turns on, the
        // call shows above the keyguard and runs full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stops the ringtone the messaging service may already be playing so it does not overlap
        // the one started in onViewReady.
        if (FireBaseMessagingService.ringTone != null) {
            FireBaseMessagingService.ringTone.stop();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voipreceived;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            senderId = intent.getExtras().getString("senderId", "");
            roomId = intent.getExtras().getString("roomId", "");
            title = intent.getExtras().getString("title", "");
            profileUrl = intent.getExtras().getString("profileUrl", "");
            callType = intent.getExtras().getInt("callType", 0);
        }
        // Needed by hangupCall and addMessages, which pair the local id with the caller's id.
        memberId = sharedPreferences.getString("memberId", "");
        mAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_animation);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.3, 10);
        mAlphaAnimation.setInterpolator(interpolator);
        // The bounce repeats until the activity finishes, drawing attention to the accept icon.
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        callAcceptIcon.startAnimation(mAlphaAnimation);

        // Only the matching shadow layout is visible, and the status text names the call kind.
        if (callType == 1) {
            voiceCallShadow.setVisibility(View.VISIBLE);
            videoCallShadow.setVisibility(View.GONE);
            callStatus.setText(getString(R.string.incomingVoiceCall));
        } else {
            voiceCallShadow.setVisibility(View.GONE);
            videoCallShadow.setVisibility(View.VISIBLE);
            callStatus.setText(getString(R.string.incomingVideoCall));
        }
        contactName.setText(title);
        // The same picture loads twice: blurred as the full-screen background and unblurred inside
        // the round avatar.
        GlideApp.with(this).load(profileUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5))).into(fullScreenProfilePicture);
        GlideApp.with(this).load(profileUrl).into(smallProfilePicture);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ringtone.play();
        // With repeat index 0 the pattern alternates off and on for 1000 ms each; because its
        // length is odd, the last off slot runs into the first, so each cycle ends with a 2000 ms
        // pause.
        long pattern[] = {1000, 1000, 1000, 1000, 1000};
        if (isVibrationAvailable()) {
            // Vibration follows the device ringer settings checked in isVibrationAvailable, while
            // the ringtone above always plays.
            vibrator.vibrate(pattern, 0);
        }
        startHangupTimer();
        acceptCall.setOnClickListener(v -> {
            // Returns false after starting the permission request when a permission is missing, so
            // the call is not received on this tap.
            if (requestMultiplePermissionCameraMicrophoneStorage()) {
                receiveCall();
            }
        });
        rejectCall.setOnClickListener(v -> {
            // 1 is the hang-up code for the user rejecting the call; the timeout sends 3.
            hangupCall(1);
        });
    }

    private void receiveCall() {
        // The timeout is cleared first so it cannot fire hangupCall after the call has been handed
        // over.
        stopsHangupTimer();
        stopRingtone();
        this.finish();
        // Passes true as the last argument, matching the incoming flag used by start.
        VOIPCallActivity.startForResult(this, senderId, roomId, title, profileUrl, callType, true);

    }

    private void hangupCall(int hangupType) {
        stopsHangupTimer();
        // The hang-up is reported to the server only when both ids are non-empty; the screen still
        // closes and ringing stops either way.
        if (senderId != null && !senderId.isEmpty() && roomId != null && !roomId.isEmpty()) {
            presenter.callHangUp(memberId, senderId, roomId, hangupType);
        }
        stopRingtone();
        this.finish();
    }

    private void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Returns false only in silent mode, or in normal mode when the system "vibrate when ringing"
     * setting is not VIBRATE_SETTING_ON; vibrate mode, unknown modes and a missing AudioManager
     * all return true.
     */
    public boolean isVibrationAvailable() {
        boolean vibrationAvailability = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int ringerMode = audioManager.getRingerMode();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    vibrationAvailability = false;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    // An unset setting reads as 0, which differs from VIBRATE_SETTING_ON (1), so
                    // vibration is off by default in normal mode.
                    if (AudioManager.VIBRATE_SETTING_ON != Settings.System.getInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0)) {
                        vibrationAvailability = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return vibrationAvailability;
    }

    private void startHangupTimer() {
        // Posting from the UI thread ties the timeout to the main looper, the same thread the
        // button handlers run on.
        runOnUiThread(this::countHangupTime);
    }

    private void countHangupTime() {
        handler.postDelayed(() -> {
            // After 30000 ms without an answer the call is hung up with code 3; receiveCall and
            // hangupCall remove this callback first.
            hangupCall(3);
        }, 30000);
    }

    private void stopsHangupTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean requestMultiplePermissionCameraMicrophoneStorage() {
        return requestMultipleManifestPermission(MULTIPLE_PERMISSION_CAMERA_MICROPHONE_STORAGE, MY_MULTIPLE_REQUESTS_PERMISSION_CAMERA_MICROPHONE_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private boolean requestMultipleManifestPermission(String permissions[], int requestId, String... permissionsId) {
        boolean permission = true;
        // Every permission in permissionsId must be granted; one missing permission triggers a
        // request for the whole permissions array.
        if (!checkMultiplePermission(permissionsId)) {
            ActivityCompat.requestPermissions(this, permissions, requestId);
            permission = false;
        }
        return permission;
    }

    private boolean checkMultiplePermission(String... permissionsId) {
        boolean permission = true;
        // A null list counts as granted, so requestMultipleManifestPermission then returns true
        // without asking.
        if (permissionsId != null) {
            for (String id : permissionsId) {
                permission &= ContextCompat.checkSelfPermission(this, id) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return permission;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Injects presenter, sharedPreferences, messagesDataRepository and gson, which onViewReady
        // and addMessages use; it must run before them.
        DaggerVOIPCallComponent.builder()
                .applicationComponent(getApplicationComponent())
                .vOIPCallModule(new VOIPCallModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }

    /**
     * Reacts to the other side ending the call while this screen rings: it shows a status text and
     * then records a missed call.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // voipType 0 to 3 selects the status text, with 1 and 3 the same codes hangupCall
                // sends; any other value shows nothing, yet the missed call is still stored.
                int hangUpStatus = intent.getIntExtra("voipType", 0);
                // The ids are taken from the broadcast, not from the fields; a null senderId makes
                // compareTo in addMessages throw, which the catch below logs, so no message is
                // stored.
                String senderId = intent.getStringExtra("senderId");
                String roomId = intent.getStringExtra("roomId");
                switch (hangUpStatus) {
                    case 0:
                        showStatusMessage(getString(R.string.callEnded));
                        break;
                    case 1:
                        showStatusMessage(getString(R.string.callDeclined));
                        break;
                    case 2:
                        showStatusMessage(title + " " + getString(R.string.isBusy));
                        break;
                    case 3:
                        showStatusMessage(getString(R.string.noAnswer));
                        break;
                    default:
                        break;
                }
                String message;
                int messageType;
                // The missed-call label and type follow the kind of call shown on this screen.
                if (callType == 1) {
                    message = "Missed voice call";
                    messageType = Constants.MESSAGE_TYPE_MISSED_VOICE_CALL;
                } else {
                    message = "Missed video call";
                    messageType = Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL;
                }
                addMessages(senderId, message, messageType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering first keeps a repeated onStart from registering the same receiver twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("voipRequest"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The lock is reference-counted by default and releasing one not held throws, so the
        // isHeld check guards repeated stops.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timeout and silences ringing when the activity is destroyed without a button
        // press, such as from a broadcast-driven finish.
        stopsHangupTimer();
        stopRingtone();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void showStatusMessage(String message) {
        stopsHangupTimer();
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // A new handler is used so the delayed finish is not removed by stopsHangupTimer, which
        // clears only the field handler.
        Handler handler = new Handler();
        if (callStatus != null) {
            callStatus.setText(message);
        }
        // The status text stays visible for 2000 ms before the screen closes.
        handler.postDelayed(this::finish, 2000);
    }

    private void addMessages(String remoteSenderId, String messageBody, int msgType) {
        long TimeWhenSent = System.currentTimeMillis();
        final String messageId = UUID.randomUUID().toString();
        // Ordering the two ids gives both users the same key; for example, memberId "a1" and
        // sender "b2" yield "a1+b2" whichever side builds it.
        final String groupId = memberId.compareTo(remoteSenderId) < 0 ? memberId + "+" + remoteSenderId : remoteSenderId + "+" + memberId;
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.localMessageId = messageId;
        // The same random UUID serves as both local and server id, since this message is created
        // only on the device.
        messageEntity.serverMessageId = messageId;
        messageEntity.groupId = groupId;
        messageEntity.senderId = remoteSenderId;
        messageEntity.rcptId = memberId;
        messageEntity.messageText = messageBody;
        messageEntity.messageType = msgType;
        messageEntity.sentTime = TimeWhenSent;
        messageEntity.mediaUrl = "";
        messageEntity.mediaThumbnailUrl = "";
        messageEntity.mediaSize = 0;
        messageEntity.mediaPath = "";
        messageEntity.isRecalled = 0;
        messageEntity.secretExpiry = -1;
        messageEntity.secretReady = 1;
        // The message is stored as already sent, delivered and read at the time it was created.
        messageEntity.iRead = TimeWhenSent;
        messageEntity.isReadByGroup = 1;
        messageEntity.isSent = 1;
        messageEntity.isDelivered = 1;
        messageEntity.isModified = 0;
        messageEntity.replyTo = "";
        messageEntity.linkTitle = "";
        messageEntity.linkImage = "";
        messageEntity.linkDescription = "";
        messageEntity.linkAuthor = "";
        messageEntity.chunkStatus = 0;
        messageEntity.chunkSessionKey = "";
        messageEntity.chunkProgress = 0;
        messageEntity.chunkSize = 0;
        messageEntity.chunkMetaData = "";
        messageEntity.mediaUploadedStatus = 100;
        messageEntity.mediaDownloadStatus = 100;
        messageEntity.recalledByName = "";
        messageEntity.recalledById = "";
        Log.d(WebSocketPresenter.class.getName(), "Inserting messages VOIP" + messageEntity.messageText);
        messagesDataRepository.insertMessages(messageEntity);
        // Mirrors the stored entity in the form the "UpdateStatus" listeners receive, serialised
        // to JSON with gson below.
        final HistoricalMessagesData data = new HistoricalMessagesData(groupId, messageId, remoteSenderId, title, profileUrl, messageId,
                messageBody != null ? messageBody : "", msgType, TimeWhenSent, memberId, 0, profileUrl, null, profileUrl, null, "", 0L, 0L, null, "", "", "",
                "", "", 0, 1, 1, TimeWhenSent, 0, -1L, 0, 0, 100, 100, DateUtils.makeEventTime(this, new Date(TimeWhenSent)), "", false, 0, false);
        // Both broadcasts are posted with the same 1000 ms delay on the main looper; the status 7
        // one, which carries the full message, is queued first.
        new Handler().postDelayed(() -> {
            Intent statusIntent = new Intent("UpdateStatus");
            statusIntent.putExtra("status", 7);
            statusIntent.putExtra("data", gson.toJson(data));
            LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
        }, 1000);

        // Status 11 carries the group id, preview text, type and time for the conversation list
        // instead of the full message.
        new Handler().postDelayed(() -> {
            Intent statusIntent = new Intent("UpdateStatus");
            statusIntent.putExtra("status", 11);
            statusIntent.putExtra("groupId", groupId);
            // The preview text is built from the stored message type and body together with the
            // caller's id and title.
            statusIntent.putExtra("lastMessage", Helper.processLastMessage(this, memberId, data.getMsgtype(), data.getMsg(), remoteSenderId, false, title));
            statusIntent.putExtra("messageType", msgType);
            statusIntent.putExtra("time", TimeWhenSent);
            LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
        }, 1000);
    }


    /*-----------------------------------------------------VOIPCallView Callback-----------------------------------------------------------------------------------------*/

    @Override
    public void onHangupSuccess(String msg) {

    }

    /**
     * Left empty like the other callbacks: hangupCall closes the screen without waiting for the
     * presenter's result.
     */
    @Override
    public void onHangupFailure(String errorMsg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

}
