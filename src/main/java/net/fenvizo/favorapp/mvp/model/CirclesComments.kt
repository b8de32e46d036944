/*
 * Jackson maps one comment object onto this class. Its replies field holds a list of the same
 * type, so a comment can carry nested replies to any depth. Every property is nullable. cltmsgid,
 * svruuid, msg, replies, no_of_replies and status are var, so they can be changed after parsing.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * status defaults to -2 when no value is passed, while every other property defaults to null.
 */
data class CirclesComments
(
    @JsonProperty("sender")
    val  sender: String? = null,

    @JsonProperty("cltmsgid")
    var  cltmsgid: String? = null,

    @JsonProperty("svruuid")
    var  svruuid : String? = null,

    @JsonProperty("msg")
    var  msg : String? = null,

    @JsonProperty("sent")
    val sent : Long? = null,

    @JsonProperty("last_update")
    val last_update : Long? = null,

    @JsonProperty("sender_name")
    val  sender_name : String? = null,

    @JsonProperty("sender_thumbnail_url")
    val  sender_thumbnail_url : String? = null,

    @JsonProperty("sender_profile_id")
    val  sender_profile_id : String? = null,

    @JsonProperty("replies")
    var  replies: List<CirclesComments>? = null,

    @JsonProperty("no_of_replies")
    var  no_of_replies: Int? = null,

    @JsonProperty("status")
    var status: Int? = -2
)

{


}
