/*
 * Binds a JSON reply whose data key holds a list of AccountData, alongside stat and svrid.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OfficialAccountsResponse(
    @JsonProperty("data") val data: List<AccountData>,
    @JsonProperty("stat") val stat: Int,
    @JsonProperty("svrid") val svrid: String
)
