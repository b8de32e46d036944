/*
 * Holds a Jackson-mapped JSON reply made of an integer status, an error message and StateData
 * entries.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StateLocationResponse(
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("errmsg")
    val errmsg: String,
    @JsonProperty("data")
    val data: List<StateData>
)
