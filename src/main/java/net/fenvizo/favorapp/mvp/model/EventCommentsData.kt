/*
 * Holds one comment on an event as Jackson reads it from JSON, with each property bound to the
 * snake_case key named in its annotation.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only status is a var; it may hold null, and it is -2 when no value is given.
 */
data class EventCommentsData(
    @JsonProperty("entity_svruuid")
    val entity_svruuid: String,
    @JsonProperty("svruuid")
    val svruuid: String,
    @JsonProperty("sender")
    val sender: String,
    @JsonProperty("cltmsgid")
    val cltmsgid: String,
    @JsonProperty("comment")
    val comment: String,
    @JsonProperty("last_update")
    val last_update: Long,
    @JsonProperty("sent")
    val sent: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("profile_id")
    val profile_id: String,
    @JsonProperty("profile_img_thumbnail_url")
    val profile_img_thumbnail_url: String,
    @JsonProperty("status")
    var status: Int? = -2
)
