/*
 * Maps a server reply in which the JSON key "circles" fills the moments list.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Stat, svrid, svr_host and msg have null defaults, while moments has none and must be supplied.
 */
data class CirclesResponse(
    @JsonProperty("circles") val moments: List<CirclesData>,
    @JsonProperty("stat") val stat: Int? = null,
    @JsonProperty("svrid") val svrid: String? = null,
    @JsonProperty("svr_host") val svr_host: String? = null,
    @JsonProperty("msg") val msg: String? = null
)
