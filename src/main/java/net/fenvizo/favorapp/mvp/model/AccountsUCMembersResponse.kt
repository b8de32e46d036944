/*
 * Jackson maps the member-listing response's JSON keys onto these fields.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountsUCMembersResponse (
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("total_count") val total_count: Int,
        @JsonProperty("data") val data: List<AccountsUCMembersData>? = null,
        @JsonProperty("state_token") val state_token: String
)
