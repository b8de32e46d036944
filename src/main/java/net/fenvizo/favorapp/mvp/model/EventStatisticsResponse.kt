/*
 * Pairs an integer status with the statistics data, each read by Jackson from the JSON key of the
 * same name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventStatisticsResponse(
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("data")
    val data: EventStatisticsData
)
