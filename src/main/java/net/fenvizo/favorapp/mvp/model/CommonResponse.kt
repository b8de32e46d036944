/*
 * Jackson-mapped generic reply; stat is the only field without a default, so svruuid and both
 * message fields may be null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped on reading, and null fields are omitted on writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CommonResponse(
        @JsonProperty("svruuid") val svruuid: String?= null,
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("msg") val errmsg: String? = null,
        @JsonProperty("errmsg") val msg: String? = null
)
