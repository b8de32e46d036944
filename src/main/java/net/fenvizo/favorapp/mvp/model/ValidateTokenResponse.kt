/*
 * Maps a token check reply with the same fields as ValidateSession.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read, and null fields are left out when
 * this object is written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ValidateTokenResponse(
        @JsonProperty("stat")
        val stat: Int,

        @JsonProperty("msg")
        val msg: String,

        @JsonProperty("valid_token")
        val valid_token: Int,

        @JsonProperty("svrid")
        val svrid: String
)
