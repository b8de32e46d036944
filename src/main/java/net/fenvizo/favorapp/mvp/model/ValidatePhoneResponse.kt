/*
 * Holds the JSON reply to a phone validation request, with each field bound to its JSON key by
 * Jackson.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only stat is non-nullable, so every other key may be missing.
 */
data class ValidatePhoneResponse(
    @JsonProperty("stat")
    val stat: Int,

    @JsonProperty("mbrid")
    val mbrid: String? = null,

    @JsonProperty("api_token")
    val api_token: String? = null,

    @JsonProperty("profile_id")
    val profile_id: String? = null,

    @JsonProperty("errmsg")
    val errmsg: String? = null,

    @JsonProperty("msg")
    val msg: String? = null
)
