/*
 * Holds one chat message as read from or written to JSON by Jackson, with each property's
 * @JsonProperty key spelled exactly like its Kotlin name, so renaming a property leaves the JSON
 * key unchanged. Sender and recipient details sit side by side in the sender_ and rcpt_ groups,
 * and media details sit in the media_ fields and the nested media objects.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every constructor parameter is non-null and has no default, so code that builds a Msg directly
 * must supply each value, and an empty string stands where a field has nothing. The flag-like
 * fields are Int and not Boolean, so callers compare them as numbers. msg_sent and rcpt_read are
 * Long while sent is a String, so these three are not interchangeable. Being a data class, equals,
 * hashCode and copy use every property.
 */
data class Msg(
    @JsonProperty("cltmsgid")
    val cltmsgid: String,
    @JsonProperty("contacts")
    val contacts: String,
    @JsonProperty("delivered")
    val delivered: Int,
    @JsonProperty("delivered_web")
    val delivered_web: Int,
    @JsonProperty("is_block")
    val is_block: Int,
    @JsonProperty("is_confidential")
    val is_confidential: Int,
    @JsonProperty("is_favorite")
    val is_favorite: Int,
    @JsonProperty("is_forward")
    val is_forward: Int,
    @JsonProperty("is_group")
    val is_group: Int,
    @JsonProperty("is_mute")
    val is_mute: Int,
    @JsonProperty("latlong")
    val latlong: String,
    @JsonProperty("linkdesc")
    val linkdesc: String,
    @JsonProperty("media_data")
    val media_data: MediaDataV2,
    @JsonProperty("media_thumbnail_data")
    val media_thumbnail_data: MediaThumbnailData,
    @JsonProperty("media_thumbnail_url")
    val media_thumbnail_url: String,
    @JsonProperty("media_type")
    val media_type: String,
    @JsonProperty("media_url")
    val media_url: String,
    @JsonProperty("modified")
    val modified: Int,
    @JsonProperty("msg")
    val msg: String,
    @JsonProperty("msg_sent")
    val msg_sent: Long,
    @JsonProperty("msgtype")
    val msgtype: Int,
    @JsonProperty("rcpt_img_url")
    val rcpt_img_url: String,
    @JsonProperty("rcpt_name")
    val rcpt_name: String,
    @JsonProperty("rcpt_phone")
    val rcpt_phone: String,
    @JsonProperty("rcpt_profile_id")
    val rcpt_profile_id: String,
    @JsonProperty("rcpt_profile_info")
    val rcpt_profile_info: RcptProfileInfo,
    @JsonProperty("rcpt_read")
    val rcpt_read: Long,
    @JsonProperty("rcpt_uuid")
    val rcpt_uuid: String,
    @JsonProperty("read")
    val read: Int,
    @JsonProperty("recalled")
    val recalled: Int,
    @JsonProperty("reply_to")
    val reply_to: String,
    @JsonProperty("secret_expiry")
    val secret_expiry: Int,
    @JsonProperty("sender_img_url")
    val sender_img_url: String,
    @JsonProperty("sender_name")
    val sender_name: String,
    @JsonProperty("sender_phone")
    val sender_phone: String,
    @JsonProperty("sender_profile_id")
    val sender_profile_id: String,
    @JsonProperty("sender_profile_info")
    val sender_profile_info: SenderProfileInfo,
    @JsonProperty("sender_uuid")
    val sender_uuid: String,
    @JsonProperty("sent")
    val sent: String,
    @JsonProperty("svruuid")
    val svruuid: String,
    @JsonProperty("version")
    val version: Int
){
}
