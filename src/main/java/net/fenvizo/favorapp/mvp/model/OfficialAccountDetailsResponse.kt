/*
 * Binds a JSON reply by its stat, msg and data keys, where data holds exactly one AccountData.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OfficialAccountDetailsResponse(
    @JsonProperty("stat") val stat : Int,
    @JsonProperty("msg") val msg : String,
    @JsonProperty("data") val data : AccountData
)
