/*
 * Jackson-mapped sign-up reply with svrid, stat and an optional msg; unlike SignUpResponse, it has
 * no enable_next_request_after field.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored on read, and a null msg is omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SignUpResponseNew(
    @JsonProperty("svrid")  val svrid : String,
    @JsonProperty("stat")  val stat: Int,
    @JsonProperty("msg") val msg :  String? = null
)
