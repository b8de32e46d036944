/*
 * Holds one chat message record as Jackson reads it from JSON. Each constructor property is bound
 * by @JsonProperty to the JSON key of the same spelling. Most fields are plain strings or numbers,
 * with two nested MediaData objects for the media and its thumbnail.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only msg is nullable, so it alone can hold null. Only secret_expiry is a var, so it is the one
 * field that can be changed after the object is built. Generated equality and copy cover every
 * listed property.
 */
data class HistoricalMessages(
    @JsonProperty("svruuid")
    val svruuid: String,
    @JsonProperty("sender")
    val sender: String,
    @JsonProperty("cltmsgid")
    val cltmsgid: String,
    @JsonProperty("msg")
    val msg: String? = "",
    @JsonProperty("msgtype")
    val msgtype: Int,
    @JsonProperty("sent")
    val sent: Long,
    @JsonProperty("rcpt")
    val rcpt: String,
    @JsonProperty("group")
    val group: Int,
    @JsonProperty("media_url")
    val media_url: String,
    @JsonProperty("media_data")
    val media_data: MediaData,
    @JsonProperty("media_thumbnail_url")
    val media_thumbnail_url: String,
    @JsonProperty("media_thumbnail_data")
    val media_thumbnail_data: MediaData,
    @JsonProperty("latlong")
    val latlong: String,
    @JsonProperty("linkdesc")
    val linkdesc: String,
    @JsonProperty("contacts")
    val contacts: String,
    @JsonProperty("reply_to")
    val reply_to: String,
    @JsonProperty("media_type")
    val media_type: String,
    @JsonProperty("recalled")
    val recalled: Int,
    @JsonProperty("delivered")
    val delivered: Int,
    @JsonProperty("rcpt_read")
    val rcpt_read: Long,
    @JsonProperty("read")
    val read: Int,
    @JsonProperty("secret_expiry")
    var secret_expiry: Int,
    @JsonProperty("modified")
    val modified: Int,
    @JsonProperty("version")
    val version: Int,
    @JsonProperty("is_forward")
    val is_forward: Int
    )
