/*
 * Holds a server reply that pairs a member's request data with a numeric status code and an error
 * message.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestsByMemberResponse(
        @JsonProperty("requests")
        val requests: RequestsByMemberData,

        @JsonProperty("stat")
        val stat: Int,

        @JsonProperty("errmsg")
        val errmsg: String
)
