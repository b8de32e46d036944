/*
 * Holds two integer counts bound from JSON by Jackson; neither field is nullable or has a default.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestsByMemberData(
        @JsonProperty("contact_request")
        val contact_request: Int,
        @JsonProperty("moment_request")
        val moment_request: Int
)
