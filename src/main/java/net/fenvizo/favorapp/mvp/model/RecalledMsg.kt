/*
 * Holds one recalled chat message as read from JSON by Jackson, with each property bound to its
 * key through @JsonProperty; every field is nullable and defaults to null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The msg property binds to the JSON key "msgs", not "msg", so renaming either side changes what
 * is read; sent is a Long, while group, msgtype, recalled and trail are Int.
 */
data class RecalledMsg(
        @JsonProperty("group")
        val group: Int? = null,
        @JsonProperty("media_thumbnail_url")
        val media_thumbnail_url: String? = null,
        @JsonProperty("media_type")
        val media_type: String? = null,
        @JsonProperty("media_url")
        val media_url: String? = null,
        @JsonProperty("msgs")
        val msg: String? = null,
        @JsonProperty("msgtype")
        val msgtype: Int? = null,
        @JsonProperty("rcpt")
        val rcpt: String? = null,
        @JsonProperty("recalled")
        val recalled: Int? = null,
        @JsonProperty("recalled_by")
        val recalled_by: String? = null,
        @JsonProperty("recalled_by_name")
        val recalled_by_name: String? = null,
        @JsonProperty("sender")
        val sender: String? = null,
        @JsonProperty("sent")
        val sent: Long? = null,
        @JsonProperty("svruuid")
        val svruuid: String? = null,
        @JsonProperty("trail")
        val trail: Int? = null
)
