/*
 * Holds the JSON reply to a verification-code request: only stat is required, and every other
 * field is nullable and falls back to null when the reply leaves it out.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetVerificationCodeResponseNew(
        @JsonProperty("stat") val stat:Int,
        @JsonProperty("phone") val phone:String? = null,
        @JsonProperty("svrid") val svrid:String? = null,
        @JsonProperty("svr_host") val svr_host:String? = null,
        @JsonProperty("enable_next_request_after") val enable_next_request_after:Int? = null,
        @JsonProperty("msg") val msg:String? = null
)
