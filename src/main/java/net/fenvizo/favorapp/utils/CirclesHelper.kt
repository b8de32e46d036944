package net.fenvizo.favorapp.utils

import java.util.regex.Pattern

/**
 * Helpers for circle posts.
 */
object CirclesHelper {

    private val YOUTUBE_ID = Pattern.compile(
        "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/))([A-Za-z0-9_-]{11})",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * The id of the first YouTube video linked in the text (youtu.be/ID, youtube.com/watch?v=ID,
     * /embed/ID, /shorts/ID, /v/ID), or "" when it links none.
     */
    fun getYoutubeVideoId(text: String?): String {
        if (text == null) return ""
        val matcher = YOUTUBE_ID.matcher(text)
        return if (matcher.find()) matcher.group(1) ?: "" else ""
    }
}
