/*
 * Holds the latest comment as read from JSON: its server id, text, sender and creation time, plus
 * optional sender name, thumbnail and profile id.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * status is the only mutable field and defaults to -2, while the three optional sender fields
 * default to null.
 */
data class LastCommentInfo(
        @JsonProperty("last_comment_svruuid") val last_comment_svruuid: String,
        @JsonProperty("comment") val comment: String,
        @JsonProperty("sender") val sender: String,
        @JsonProperty("created_on") val created_on: String,
        @JsonProperty("sender_name") val sender_name: String? = null,
        @JsonProperty("sender_thumbnail_url") val sender_thumbnail_url: String? = null,
        @JsonProperty("sender_profile_id") val sender_profile_id: String? = null,
        @JsonProperty("status") var status: Int? = -2
)
