/*
 * Runs one call screen from onViewReady to onDestroy. It reads the intent extras, marks the member
 * as being in a call and sets up the audio routing. It then waits for the first of three endings:
 * the hang-up button or back press, the no-answer timer, or a broadcast for this room. The
 * isEnding flag lets only the first ending act. A single Handler carries the timer, the one-second
 * clock and the delayed close, so clearing it stops all three. finishCall turns connectedAt and
 * endedAt into the result's duration. onDestroy resets the preference flag, the audio state and
 * the receiver registration.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerVOIPCallComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.VOIPCallModule;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter;
import net.fenvizo.favorapp.mvp.view.VOIPCallContract;
import net.fenvizo.favorapp.utils.MessageUtils;

/**
 * The call screen, for a call this member accepted (isIncoming) or started. senderId is the other
 * member, roomId the call room. While it is shown, preferences hold "isInCall" = true, so that a
 * second incoming call is answered busy. An accepted call shows its running time at once; a call
 * this member started shows "Calling…" and is hung up as not answered after 30 s. The call ends
 * with the hang-up button (type 0, ended) or when the other side hangs up ("voipRequest"
 * broadcast of the push service); the result carries the call's length in seconds.
 */
public class VOIPCallActivity extends BaseActivity implements VOIPCallContract.VOIPCallView {

    /**
     * startForResult passes this request code, so a caller's onActivityResult can compare against
     * it to pick out this screen's roomId and duration.
     */
    public static final int VOIP_CALL_REQUEST_CODE = 52;
    /**
     * 30,000 ms is 30 s. It is posted on handler only for calls this member started, so any
     * removeCallbacksAndMessages call also cancels it.
     */
    private static final long NO_ANSWER_TIMEOUT = 30000;

    protected CircleImageView profilePicture;
    protected TextView contactName;
    protected TextView callStatus;
    protected TextView callTime;
    protected ImageView mute;
    protected ImageView speaker;
    protected ViewGroup hangUp;

    @Inject
    VOIPCallPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * These come from the intent extras. When the intent has no extras at all they stay null, and
     * the null checks in onViewReady and endCall allow for that.
     */
    private String senderId, roomId, title, profileUrl, memberId;
    private int callType;
    /**
     * isEnding blocks a second ending. isMuted and isSpeakerOn hold the last state sent to
     * AudioManager and set each icon's alpha.
     */
    private boolean isIncoming, isMuted, isSpeakerOn, isEnding;
    /**
     * Wall-clock milliseconds, where 0 means not set. Only onConnected sets connectedAt, and only
     * the broadcast receiver sets endedAt.
     */
    private long connectedAt, endedAt;
    private AudioManager audioManager;
    /**
     * The Handler is created on the main thread together with the activity, so every runnable
     * posted to it runs there and may update views.
     */
    private final Handler handler = new Handler();

    /**
     * Redraws the elapsed time and posts itself again one second later. It keeps going until the
     * handler's callbacks are removed.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Example: 125,400 ms after connecting gives 125 s, shown as 2:05. Minutes have no
            // upper limit, so one hour reads 60:00.
            long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
            // Locale.US keeps the digits in ASCII whatever the device language is.
            callTime.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * onViewReady reads back the extras written here. callType sets the starting speaker state,
     * and isIncoming decides whether the clock starts at once.
     */
    public static void startForResult(Activity activity, String senderId, String roomId, String title, String profileUrl,
                                      int callType, boolean isIncoming) {
        Intent starter = new Intent(activity, VOIPCallActivity.class);
        starter.putExtra("senderId", senderId);
        starter.putExtra("roomId", roomId);
        starter.putExtra("title", title);
        starter.putExtra("profileUrl", profileUrl);
        starter.putExtra("callType", callType);
        starter.putExtra("isIncoming", isIncoming);
        activity.startActivityForResult(starter, VOIP_CALL_REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voipcall;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        profilePicture = findViewById(R.id.profilePicture);
        contactName = findViewById(R.id.contactName);
        callStatus = findViewById(R.id.callStatus);
        callTime = findViewById(R.id.callTime);
        mute = findViewById(R.id.mute);
        speaker = findViewById(R.id.speaker);
        hangUp = findViewById(R.id.hangUp);

        // With no extras at all, the fields keep their Java defaults: Strings stay null, callType
        // is 0 and isIncoming is false. The default of 1 below applies only when there are extras
        // but the key is missing.
        if (intent.getExtras() != null) {
            senderId = intent.getExtras().getString("senderId", "");
            roomId = intent.getExtras().getString("roomId", "");
            title = intent.getExtras().getString("title", "");
            profileUrl = intent.getExtras().getString("profileUrl", "");
            callType = intent.getExtras().getInt("callType", 1);
            isIncoming = intent.getExtras().getBoolean("isIncoming", false);
        }
        // callHangUp receives this as the member's id. It is an empty string if nothing was ever
        // stored under memberId.
        memberId = sharedPreferences.getString("memberId", "");
        // Set as the screen comes up, before anything can end the call. Only onDestroy sets it
        // back to false.
        sharedPreferences.edit().putBoolean("isInCall", true).apply();

        contactName.setText(title);
        // With no URL, nothing is loaded and profilePicture keeps whatever the layout gave it.
        if (profileUrl != null && !profileUrl.isEmpty()) {
            GlideApp.with(this).load(profileUrl).into(profilePicture);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The audio mode is set first, and setSpeaker then picks the output. Any callType
            // other than 1 starts on the loudspeaker.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Video calls start on the loudspeaker, voice calls on the earpiece.
            setSpeaker(callType != 1);
        }

        // An accepted call counts as connected right away. A call this member started never
        // reaches onConnected here, so its clock never starts and its duration is 0.
        if (isIncoming) {
            onConnected();
        } else {
            callStatus.setText(getString(R.string.calling));
            // If nothing else ends the call within 30 s, it hangs up with type 3, which endCall
            // shows as no answer.
            handler.postDelayed(() -> endCall(3), NO_ANSWER_TIMEOUT);
        }

        // Toggles only the microphone. On the mute icon, alpha 0.4 means muted; on the speaker
        // icon, 0.4 means off.
        mute.setOnClickListener(v -> {
            isMuted = !isMuted;
            if (audioManager != null) {
                audioManager.setMicrophoneMute(isMuted);
            }
            mute.setAlpha(isMuted ? 0.4f : 1f);
        });
        speaker.setOnClickListener(v -> setSpeaker(!isSpeakerOn));
        hangUp.setOnClickListener(v -> endCall(0));
        // Registered after the views are bound, because the receiver writes to callStatus.
        // onDestroy unregisters this same receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("voipRequest"));
    }

    /**
     * The flag and the icon change even when AudioManager is null, so a tap still toggles the
     * screen's state.
     */
    private void setSpeaker(boolean on) {
        isSpeakerOn = on;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
        speaker.setAlpha(on ? 1f : 0.4f);
    }

    /**
     * Posting ticker right away shows 0:00 at once instead of after a one-second delay.
     */
    private void onConnected() {
        connectedAt = System.currentTimeMillis();
        callStatus.setText(getString(R.string.callConnected));
        handler.post(ticker);
    }

    /**
     * Tells the server this member ends the call, then closes the screen.
     */
    private void endCall(int hangupType) {
        // The first ending wins. A tap after the timeout, or a back press during the broadcast's 2
        // s wait, returns here without sending a second hang-up.
        if (isEnding) {
            return;
        }
        isEnding = true;
        // Stops the ticker and the pending no-answer timer before the screen closes.
        handler.removeCallbacksAndMessages(null);
        // Without both a sender and a room the server is not told about the hang-up, but the
        // screen still closes.
        if (senderId != null && !senderId.isEmpty() && roomId != null && !roomId.isEmpty()) {
            presenter.callHangUp(memberId, senderId, roomId, hangupType);
        }
        // Only type 3 shows no answer; type 0 and any other value show call ended.
        callStatus.setText(getString(hangupType == 3 ? R.string.noAnswer : R.string.callEnded));
        // Closes at once, unlike the broadcast path, which waits 2 s.
        finishCall();
    }

    private void finishCall() {
        Intent result = new Intent();
        result.putExtra("roomId", roomId);
        // Only the broadcast sets endedAt. A local hang-up measures up to now.
        long end = endedAt == 0 ? System.currentTimeMillis() : endedAt;
        // Example: connected at 10,000 ms and ended at 75,500 ms gives 65 s. A call that never
        // connected reports 0. The value is stored as a long.
        result.putExtra("duration", connectedAt == 0 ? 0 : (end - connectedAt) / 1000);
        // Both ending paths return RESULT_OK, so a caller can tell them apart only from the data.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The other side ended the call: voipType 0 ended, 1 declined, 2 busy, 3 not answered. The
     * status stays readable for 2 s before the screen closes.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for a different room is ignored. One without a roomId, or one that
            // arrives while this screen's roomId is null, is accepted.
            String endedRoomId = intent.getStringExtra("roomId");
            if (isEnding || (endedRoomId != null && roomId != null && !endedRoomId.equals(roomId))) {
                return;
            }
            // Set before anything else, so a hang-up tap or back press during the 2 s wait does
            // nothing.
            isEnding = true;
            // Fixes the end time so the 2 s display delay is not counted in the duration.
            endedAt = System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
            // A missing voipType defaults to 0 and shows as call ended, and so does any value
            // outside 1 to 3.
            switch (intent.getIntExtra("voipType", 0)) {
                case 1:
                    callStatus.setText(getString(R.string.callDeclined));
                    break;
                case 2:
                    callStatus.setText(title + " " + getString(R.string.isBusy));
                    break;
                case 3:
                    callStatus.setText(getString(R.string.noAnswer));
                    break;
                default:
                    callStatus.setText(getString(R.string.callEnded));
                    break;
            }
            // This path never calls callHangUp. finishCall runs 2 s later on the same handler, and
            // onDestroy cancels it if the screen goes away first.
            handler.postDelayed(VOIPCallActivity.this::finishCall, 2000);
        }
    };

    /**
     * Back does not simply leave the screen: it hangs up like the button, with type 0.
     */
    @Override
    public void onBackPressed() {
        endCall(0);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick, timeout or delayed close, so none of them runs after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Cleared on every destroy, including one that happens without either ending path.
        sharedPreferences.edit().putBoolean("isInCall", false).apply();
        // Sets mute and speaker to off and the mode to normal, not back to whatever they were
        // before the call.
        if (audioManager != null) {
            audioManager.setMicrophoneMute(false);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * presenter and sharedPreferences stay null until this inject runs, and onViewReady reads
     * sharedPreferences at once.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerVOIPCallComponent.builder()
                .applicationComponent(getApplicationComponent())
                .vOIPCallModule(new VOIPCallModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }

    /*-----------------------------------------------------VOIPCallView Callback-----------------------------------------------------------------------------------------*/

    @Override
    public void onHangupSuccess(String msg) {
    }

    @Override
    public void onHangupFailure(String errorMsg) {
        // Uses the application context, because endCall finishes the activity right after sending
        // the request.
        MessageUtils.showToastMessage(getApplicationContext(), errorMsg);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
