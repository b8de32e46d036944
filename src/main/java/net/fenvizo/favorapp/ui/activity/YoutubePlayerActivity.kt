/*
 * Plays one YouTube video whose id comes from the "videoId" extra. onCreate reads the id and
 * starts the player view, with this activity as the listener. On success the video loads. On a
 * recoverable failure an error dialog opens with request code 1, and onActivityResult with that
 * code starts the player view again.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.utils.MessageUtils

class YoutubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {


    companion object {
        fun start(activity: Activity, videoId: String) {
            val intent = Intent(activity, YoutubePlayerActivity::class.java)
            intent.putExtra("videoId", videoId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays empty when the Intent carries no extras.
     */
    private var youtubeVideoId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        if (intent!!.extras != null)
            youtubeVideoId = intent.extras!!.getString("videoId", "")
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_view)
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer, wasRestored: Boolean) {
        // A restored player keeps its earlier state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(youtubeVideoId)
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, error: YouTubeInitializationResult) {
        if (error.isUserRecoverableError) {
            // Request code 1 is matched in onActivityResult to retry initialization.
            error.getErrorDialog(this, 1).show()
        } else {
            // Errors that cannot be recovered are shown as their toString text in a long toast.
            MessageUtils.showLongToastMessage(this@YoutubePlayerActivity, error.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_view)
            youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)
        }
    }
}
