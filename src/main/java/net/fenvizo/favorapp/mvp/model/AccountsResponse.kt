/*
 * Maps a JSON reply holding a mbrs list, an integer stat and an svrid string, all non-null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountsResponse(
    @JsonProperty(value = "mbrs") val mbrs: List<MembersAccountsResponse>,
    @JsonProperty(value = "stat") val stat: Int,
    @JsonProperty(value = "svrid") val svrid: String
)
