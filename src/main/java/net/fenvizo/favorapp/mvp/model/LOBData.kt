package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One line of business of a unit committee, with its members.
 */
data class LOBData(
        @JsonProperty("lob_name") val lob_name: String,
        @JsonProperty("members_count") val members_count: Int,
        @JsonProperty("members") val members: List<AccountsUCMembersData>
)
