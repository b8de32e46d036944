/*
 * Holds one post as read from JSON through Jackson: each constructor property is bound to a JSON
 * key by @JsonProperty, so a key absent from the input leaves that property at its default. Every
 * default is null except is_edited, which starts at -1. The key "latest_comment" fills the
 * property named comments, and the six var properties can be reassigned after parsing.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property, vars
 * included, so reassigning one changes the object's hash while it sits in a hash set or map key.
 */
data class CirclesData(
    @JsonProperty("sender")
    val sender: String? = null,
    @JsonProperty("cltmsgid")
    val cltmsgid: String? = null,
    @JsonProperty("svruuid")
    val svruuid: String? = null,
    @JsonProperty("msg")
    val msg: String? = null,
    @JsonProperty("place")
    val place: String? = null,
    @JsonProperty("moment_photos_json")
    val moment_photos_json: List<CirclesPhotos>? = null,
    @JsonProperty("sent")
    val sent: Long? = null,
    @JsonProperty("is_link")
    val is_link: Int? = null,
    @JsonProperty("meta_info_json")
    val meta_info_json: MetaInfoJson? = null,
    @JsonProperty("sender_name")
    var sender_name: String? = null,
    @JsonProperty("sender_thumbnail_url")
    val sender_thumbnail_url: String? = null,
    @JsonProperty("sender_profile_id")
    val sender_profile_id: String? = null,
    @JsonProperty("last_update")
    val last_update: Long? = null,
    @JsonProperty("latest_comment")
    var comments: List<CirclesComments>? = null,
    @JsonProperty("likes")
    val likes: List<String>? = null,
    @JsonProperty("no_of_likes")
    val no_of_likes: Int? = null,
    @JsonProperty("no_of_comments")
    var no_of_comments: Int? = null,
    @JsonProperty("disable_comments")
    val disable_comments: Int? = null,
    @JsonProperty("allow_url_short")
    val allow_url_short: Int? = null,
    @JsonProperty("downloadStatus")
    var downloadStatus: String? = null,
    @JsonProperty("update_uuid")
    var update_uuid: String? = null,
    @JsonProperty("is_edited")
    var is_edited: Int? = -1)
