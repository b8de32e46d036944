/*
 * Holds one forwarded circles post as mapped from JSON by Jackson annotations, with sender
 * details, message text, place, photo list, like and comment data, timestamps and integer flags.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only sender_name, comments, no_of_comments, downloadStatus and is_edited are var, so only these
 * can be reassigned after parsing. meta_info_json and downloadStatus default to null and is_edited
 * to -1. The JSON key latest_comment fills the comments property.
 */
data class CirclesDataForwarded(
@JsonProperty("sender") val sender: String,
@JsonProperty("cltmsgid") val cltmsgid: String,
@JsonProperty("svruuid") val svruuid: String,
@JsonProperty("msg") val msg: String,
@JsonProperty("place") val place: String,
@JsonProperty("moment_photos_json") val moment_photos_json: List<CirclesPhotos>,
@JsonProperty("sent") val sent: Long,
@JsonProperty("is_link") val is_link: Int,
@JsonProperty("meta_info_json") val meta_info_json:MetaInfoJson?=null,
@JsonProperty("sender_name")var sender_name: String,
@JsonProperty("sender_thumbnail_url") val sender_thumbnail_url: String,
@JsonProperty("sender_profile_id") val sender_profile_id: String,
@JsonProperty("last_update") val last_update: Long,
@JsonProperty("latest_comment") var comments: List<CirclesComments>,
@JsonProperty("likes") val likes: List<String>,
@JsonProperty("no_of_likes") val no_of_likes: Int,
@JsonProperty("no_of_comments") var no_of_comments: Int,
@JsonProperty("disable_comments") val disable_comments: Int,
@JsonProperty("allow_url_short") val allow_url_short: Int,
@JsonProperty("downloadStatus") var downloadStatus:  String?=null,
@JsonProperty("is_edited") var is_edited: Int? = -1
)
