/*
 * startForResult passes the video Uri in the "path" extra, and onViewReady reads it back and
 * starts playback with a media controller. The send click stops playback and returns the same Uri
 * with the caption, and onPause pauses the video while the activity is hidden.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;

/**
 * Plays a video about to be sent and lets the user add a caption. Send returns RESULT_OK with the
 * video under "path" and the caption under "data"; back returns RESULT_CANCELED.
 */
public class VideoCaptionActivity extends BaseActivity {

    /**
     * The request code a caller matches in onActivityResult to pick out this activity's result.
     */
    public static final int VIDEO_CAPTION_REQUEST_CODE = 18;

    protected VideoView videoView;
    protected EditText caption;
    protected ImageView send;
    protected ImageView back;
    private Uri videoUri;

    public static void startForResult(Activity activity, Uri videoUri) {
        Intent starter = new Intent(activity, VideoCaptionActivity.class);
        starter.putExtra("path", videoUri);
        activity.startActivityForResult(starter, VIDEO_CAPTION_REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_caption;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        videoView = findViewById(R.id.videoView);
        caption = findViewById(R.id.caption);
        send = findViewById(R.id.send);
        back = findViewById(R.id.back);

        // With no extras, videoUri stays null: nothing plays, and send returns a null "path".
        if (intent.getExtras() != null) {
            videoUri = intent.getExtras().getParcelable("path");
        }
        if (videoUri != null) {
            MediaController controller = new MediaController(this);
            // Anchoring to the video view places the controller's play button and seek bar over
            // the video.
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setVideoURI(videoUri);
            videoView.start();
        }

        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        send.setOnClickListener(v -> {
            // Playback stops before finish, so the sound does not run on while the activity
            // closes.
            videoView.stopPlayback();
            Intent result = new Intent();
            result.putExtra("path", videoUri);
            // The caption is trimmed, so one made only of spaces comes back as an empty string.
            result.putExtra("data", caption.getText().toString().trim());
            setResult(RESULT_OK, result);
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
