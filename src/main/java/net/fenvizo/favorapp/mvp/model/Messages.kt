/*
 * Holds one chat message as read from JSON by Jackson, which binds each property to its exact JSON
 * key through @JsonProperty. It nests other model types for the sender, the recipient, the group
 * profile and the media data, so reading one message also builds those objects.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only group_title, profileInfo, rcpt_profile_info, is_block and msg have defaults, so only those
 * five may be left out when the object is built. msg falls back to an empty string and the other
 * four to null. Equality and copy cover every field.
 */
data class Messages(@JsonProperty("svruuid") val svruuid: String, @JsonProperty("cltmsgid") val cltmsgid: String, @JsonProperty("group_title") val group_title: String? = null, @JsonProperty("is_group") val is_group: Int, @JsonProperty("profileInfo") val profileInfo: GroupInfo? = null,
                    @JsonProperty("msg") val msg: String? = "", @JsonProperty("sender_profile_info")val sender_profile_info: MembersContactsResponse, @JsonProperty("rcpt_profile_info") val rcpt_profile_info: MembersContactsResponse? = null,
                    @JsonProperty("rcpt_uuid") val rcpt_uuid: String, @JsonProperty("media_url") val media_url: String, @JsonProperty("is_block") val is_block: Int? = null,
                    @JsonProperty("media_data") val media_data: MediaData, @JsonProperty("media_thumbnail_url") val media_thumbnail_url: String, @JsonProperty("media_thumbnail_data") val media_thumbnail_data: MediaData,
                    @JsonProperty("media_type") val media_type: String, @JsonProperty("latlong") val latlong: String, @JsonProperty("linkdesc") val linkdesc: String,
                    @JsonProperty("contacts") val contacts: String, @JsonProperty("reply_to") val reply_to: String, @JsonProperty("recalled") val recalled: Int,
                    @JsonProperty("delivered") val delivered: Int, @JsonProperty("rcpt_read") val rcpt_read: Long, @JsonProperty("read") val read: Int,
                    @JsonProperty("secret_expiry") val secret_expiry: Int, @JsonProperty("modified") val modified: Int, @JsonProperty("version") val version: Int,
                    @JsonProperty("msgtype") val msgtype: Int, @JsonProperty("msg_sent") val msg_sent: Long,
                    @JsonProperty("is_mute") val is_mute: Int)
