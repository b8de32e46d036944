/*
 * Jackson-mapped sign-up reply where svrid and stat are non-null, while msg and
 * enable_next_request_after default to null when the JSON omits them.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped on read, and null fields are left out when this object is
 * serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SignUpResponse(
    @JsonProperty("svrid")  val svrid : String,
    @JsonProperty("stat")  val stat: Int,
    @JsonProperty("msg") val msg :  String? = null,
    @JsonProperty("enable_next_request_after") val enable_next_request_after : Int? = null
)
