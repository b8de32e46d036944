/*
 * Jackson-mapped response with status, moment id, message and moment data; only errmsg is
 * nullable, and the other fields are non-null Kotlin types.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CircleLikeResponse(
        @JsonProperty("stat")
        val stat: Int,
        @JsonProperty("moment_id")
        val moment_id: String,
        @JsonProperty("msg")
        val msg: String,
        @JsonProperty("moment_data")
        val moment_data: CirclesData,
        @JsonProperty("errmsg")
        val errmsg: String? = null
)
