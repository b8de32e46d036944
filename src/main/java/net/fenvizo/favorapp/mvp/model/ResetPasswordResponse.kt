/*
 * Models the password reset reply, in which the server id and status are required while email and
 * message may be absent.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored on read, and a null email or msg is dropped on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ResetPasswordResponse(
        @JsonProperty("svrid") val svrid: String,
        @JsonProperty("email") val email: String? = null,
        @JsonProperty("msg") val msg: String? = null,
        @JsonProperty("stat") val stat: Int)
