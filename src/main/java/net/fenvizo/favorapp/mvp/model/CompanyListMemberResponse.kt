/*
 * Jackson-mapped company member listing: status, total count, an optional list of company entries
 * (null by default) and a state_token string.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CompanyListMemberResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("total_count") val total_count: Int,
        @JsonProperty("data") val data: List<CompanyListMemberData>? = null,
        @JsonProperty("state_token") val state_token:String
)
