/*
 * Reads a login reply from JSON, where svrid and stat are required and member uuid, api token,
 * errmsg and msg are optional.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored when reading, and null fields are left out when this is written
 * back out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class LoginResponse (
        @JsonProperty("svrid") val svrid:String,
        @JsonProperty("member_uuid") val member_uuid: String? = null,
        @JsonProperty("api_token") val api_token: String? = null,
        @JsonProperty("errmsg") val errmsg: String? = null,
        @JsonProperty("msg") val msg: String? = null,
        @JsonProperty("stat") val stat: Int
)
