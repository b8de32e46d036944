/*
 * Builds its view in code as a FrameLayout holding one VideoView with a MediaController, choosing
 * the source from the extras that start puts on the intent. The playback position survives
 * recreation: onPause records it, onSaveInstanceState stores it under "position", and onCreate
 * reads it back before seeking and starting.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Plays one video full screen: the local file when the second address names one that exists,
 * else the stream at the second address when given, else the media url. Width and height, when
 * known, keep the video's aspect.
 */
public class ExoPlayerActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * Milliseconds as reported by VideoView; starts at 0.
     */
    private int position;

    public static void start(Activity activity, String mediaUrl, String pathOrStreamUrl, int width, int height) {
        Intent intent = new Intent(activity, ExoPlayerActivity.class);
        intent.putExtra("mediaUrl", mediaUrl);
        intent.putExtra("path", pathOrStreamUrl);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        // Height fills the parent only for a known portrait size; e.g. 720 by 1280 gives
        // MATCH_PARENT, while 1920 by 1080 or an unknown 0 by 0 gives WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                width > 0 && height > 0 && height > width ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        root.addView(videoView, params);
        setContentView(root);

        String mediaUrl = getIntent().getStringExtra("mediaUrl");
        String path = getIntent().getStringExtra("path");
        Uri uri;
        // A path that is set but no longer exists on disk falls through to the next branch.
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            uri = Uri.fromFile(new File(path));
        } else if (path != null && path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            // The null check keeps Uri.parse from being handed null.
            uri = Uri.parse(mediaUrl != null ? mediaUrl : "");
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(mp -> position = 0);
        // On a first launch there is no bundle, so playback starts from 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
        }
        videoView.seekTo(position);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured before pausing so onSaveInstanceState has the current position to save.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }
}
