/*
 * Jackson-mapped reply with a status code and a required message; errmsg and
 * enable_next_request_after are optional and null when absent.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CommonMessageResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("msg") val msg: String,
        @JsonProperty("errmsg") val errmsg: String? = null,
        @JsonProperty("enable_next_request_after") val enable_next_request_after: Int? = null
)
