/*
 * Plays one audio item at a time from a list of items identified by position, and keeps a
 * play/pause icon, seek bar and remaining-time label in step with it. playAudio either toggles the
 * current item or stops it and prepares a new MediaPlayer. The resume, pause and stop paths share
 * one ValueAnimator that ticks the UI, a proximity listener with its wake lock, and the saved
 * audio routing. While playing, the proximity sensor switches output between earpiece and speaker.
 * Each pause or stop puts the routing back as it was before the first switch.
 */
package net.fenvizo.favorapp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.io.IOException;
import java.util.Locale;

import net.fenvizo.favorapp.R;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private MediaPlayer mediaPlayer = null;

    private final Handler handler = new Handler();

    private AppCompatSeekBar seekBar = null;
    private ImageView playButton = null;
    private TextView mediaTime = null;

    private Context context;
    /**
     * -1 means no item is loaded; stopAudio resets it to this, so the next playAudio call for any
     * position builds a new player.
     */
    private int position = -1;
    /**
     * Shown in the time label after a stop, in place of the remaining time.
     */
    private String mediaTotalTime = "";

    private SensorManager mySensorManager;
    private AudioManager audioManager;
    private PowerManager.WakeLock audioWakeLock;

    /**
     * True once setSpeakerphoneOn has saved the original routing; the three saved fields below are
     * meaningful only while it is set.
     */
    private boolean routingChanged = false;
    private int savedAudioMode;
    private boolean savedSpeakerphoneOn;
    private boolean savedWiredHeadsetOn;

    public AudioPlayer(Context context) {
        this.context = context;

        // drives the seek bar and the remaining-time label while playing
        anim = new ValueAnimator();
        anim.addUpdateListener(animation -> {
            if (mediaPlayer != null) {
                try {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    // Remaining time, e.g. a 95000 ms track at position 20000 ms gives 75000 /
                    // 1000 = 75 s, which is 1 minute and 15 seconds and is shown as 1:15.
                    int seconds = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    String time = String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
                    mediaTime.setText(time);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * updates the UI widgets used for playback
     */
    private void setWidgets(ImageView playButton, AppCompatSeekBar seekBar) {
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags on the currently bound bar seek the player; a bar left over from
                // an earlier item, or progress set by the animator, is ignored.
                if (fromUser && mediaPlayer != null && seekBar == AudioPlayer.this.seekBar) {
                    mediaPlayer.seekTo(progress);
                    // Moving the animator to the new position keeps its timeline aligned with
                    // playback.
                    if (anim.isStarted())
                        anim.setCurrentPlayTime(mediaPlayer.getCurrentPosition());
                }
            }
        });
        showPlayButton(this.playButton, isPlaying());
    }

    private final ValueAnimator anim;

    private void startAnimation(long startingAt) {
        anim.cancel();
        // The range and duration both equal the bar maximum, which is the track length in ms, so
        // animator time maps one to one onto playback time; setMax must run before this.
        anim.setIntValues(0, seekBar.getMax());
        anim.setDuration(seekBar.getMax());
        anim.start();
        // Jumps to the resume point, e.g. 30000 ms into the track, instead of running from zero.
        anim.setCurrentPlayTime(startingAt);
    }

    public int getPosition() {
        return position;
    }

    /**
     * plays a given file or handles file being played
     *
     * @param position position of the item being played
     * @param fileName file to be played
     * @param playView ImageView to show play or pause button
     * @param seekBar  SeekBar to show cursor
     * @return the MediaPlayer in use, or null if the data source could not be set or prepared
     */
    public MediaPlayer playAudio(int position, String fileName, ImageView playView, AppCompatSeekBar seekBar, TextView mediaTime, String mediaTotalTime) {
        // Same item again: rebind the widgets, which may be new views for the same position, then
        // toggle pause and resume.
        if (this.position == position) {
            setWidgets(playView, seekBar);
            this.mediaTime = mediaTime;
            pauseResumeAudio();
        } else {
            // A different item: the old player is released and its icon reset before the new one
            // is prepared.
            stopAudio();
            showPlayButton(playButton, false);
            this.mediaTime = mediaTime;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            try {
                // a plain path has no scheme; anything else is opened as a content URI
                Uri uri = Uri.parse(fileName);
                if (uri.getScheme() == null)
                	mediaPlayer.setDataSource(fileName);
                else
                	mediaPlayer.setDataSource(context, Uri.parse(fileName));
            } catch (IOException e) {
                // On failure nothing stays loaded; position is still -1 from stopAudio, so a retry
                // builds a new player.
                Log.e(TAG, "setDataSource(" + fileName + ")", e);
                mediaPlayer.release();
                mediaPlayer = null;
                return null;
            }

            try {
                // Prepares synchronously, so getDuration below returns the real length.
                mediaPlayer.prepare();
            } catch (IOException e) {
                Log.e(TAG, "prepare(" + fileName + ")", e);
                mediaPlayer.release();
                mediaPlayer = null;
                return null;
            }

            mediaPlayer.setVolume(1, 1);
            showPlayButton(playView, true);
            // Set only once prepare has succeeded, so a failed item is never treated as the
            // current one.
            this.position = position;
            setWidgets(playView, seekBar);
            // Must come before resumeAudio, because startAnimation takes its range from the bar
            // maximum.
            seekBar.setMax(mediaPlayer.getDuration());

            // At the end of the track everything is torn down and position cleared, so tapping the
            // item again restarts it from the beginning.
            mediaPlayer.setOnCompletionListener(mp -> stopAudio());
            this.mediaTotalTime = mediaTotalTime;

            resumeAudio();
        }

        return mediaPlayer;
    }

    private void pauseResumeAudio() {
        if (isPlaying())
            pauseAudio();
        else
            resumeAudio();
    }

    private void showPlayButton(ImageView playView, boolean playing) {
        if (playView == null)
            return;

        if (playing)
            playView.setImageResource(R.drawable.ic_pause_orange_24dp);
        else
            playView.setImageResource(R.drawable.ic_play_orange_24dp);
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void pauseAudio() {
        // Pausing gives up what resume took: the wake lock, the animator, the sensor listener and
        // any altered routing.
        if (audioWakeLock != null && audioWakeLock.isHeld()) {
            audioWakeLock.release();
        }
        if (mediaPlayer != null)
            mediaPlayer.pause();
        showPlayButton(playButton, isPlaying());
        if (anim.isStarted())
            anim.cancel();
        if (mySensorManager != null) {
            mySensorManager.unregisterListener(proximitySensorEventListener);
        }
        restoreRouting();
    }

    private void resumeAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
            startAnimation(mediaPlayer.getCurrentPosition());
            showPlayButton(playButton, isPlaying());

            // The listener and a fresh wake lock are set up on each resume; the lock is only
            // acquired later, by the proximity listener.
            mySensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (mySensor != null) {
                mySensorManager.registerListener(proximitySensorEventListener, mySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null)
                audioWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG + ":VoiceRecords");
        }
    }

    public void stopAudio() {
        if (audioWakeLock != null && audioWakeLock.isHeld()) {
            audioWakeLock.release();
        }

        // end() fires a last update while the player is still set, so the bar is zeroed after it
        // rather than before.
        if (anim.isStarted())
            anim.end();

        if (seekBar != null)
            seekBar.setProgress(0);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacksAndMessages(null);
        }

        position = -1;
        showPlayButton(playButton, isPlaying());
        if (mySensorManager != null) {
            mySensorManager.unregisterListener(proximitySensorEventListener);
        }
        restoreRouting();
        // The label falls back to the total time that playAudio was given.
        if (mediaTime != null) {
            mediaTime.setText(mediaTotalTime);
        }
    }

    private SensorEventListener proximitySensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of 0 means something is close, as when the phone is held to the ear,
                // so output goes to the earpiece and the screen-off wake lock is taken; otherwise
                // the speaker is used and the lock is let go.
                if (event.values[0] == 0) {
                    setSpeakerphoneOn(false);
                    if (!audioWakeLock.isHeld())
                        audioWakeLock.acquire();
                } else {
                    setSpeakerphoneOn(true);
                    if (audioWakeLock.isHeld())
                        audioWakeLock.release();
                }
            }
        }
    };


    private void setSpeakerphoneOn(boolean on) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the first change after a restore saves state, so repeated sensor flips never
        // overwrite the original routing with an altered one.
        if (!routingChanged) {
            savedAudioMode = audioManager.getMode();
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            savedWiredHeadsetOn = audioManager.isWiredHeadsetOn();
            routingChanged = true;
        }
        audioManager.setWiredHeadsetOn(!on);
        audioManager.setSpeakerphoneOn(on);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    private void restoreRouting() {
        if (!routingChanged)
            return;
        // Cleared first, so a second call does nothing until the routing is changed again.
        routingChanged = false;
        audioManager.setWiredHeadsetOn(savedWiredHeadsetOn);
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedAudioMode);
    }
}
