/*
 * Jackson binds a server reply to this class: a numeric stat, an optional comment, and error text
 * found under either of two JSON keys.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only stat has no default; the JSON keys "errmsg" and "msg" fill the separate properties errmsg
 * and errMsg.
 */
data class CirclesCommentResponse(
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("comment")
    val  comment: CirclesComments? = null,
    @JsonProperty("errmsg")
    val  errmsg: String? = null,
    @JsonProperty("msg")
    val  errMsg: String? = null
)
