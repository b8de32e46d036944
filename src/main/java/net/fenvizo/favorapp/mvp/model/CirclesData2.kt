/*
 * Holds one circle post as an immutable record: sender details, message, photos, timestamps, likes
 * and comments, with only the comment list and its count reassignable after construction.
 */
package net.fenvizo.favorapp.mvp.model

/**
 * Only meta_info_json has a default (null), so every other argument must be supplied.
 */
data class CirclesData2(
    val sender: String,
    val cltmsgid: String,
    val svruuid: String,
    val msg: String,
    val place: String,
    val moment_photos_json: List<CirclesPhotos>,
    val sent: Long,
    val meta_info_json: MetaInfoJson? = null,
    val sender_name: String,
    val sender_thumbnail_url: String,
    val sender_profile_id: String,
    val last_update: Long,
    var comments: List<CirclesComments>,
    val likes: List<String>,
    val no_of_likes: Int,
    var no_of_comments: Int,
    val disable_comments: Int,
    val link: String,
    val text: String,
)
