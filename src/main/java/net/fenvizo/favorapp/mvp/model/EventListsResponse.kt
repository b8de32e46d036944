/*
 * Maps the reply to an event list request: a server id and host, the events, an optional survey
 * list and a status code.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the mapping, and survey_list stays null when
 * the reply leaves it out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EventListsResponse(
    @JsonProperty("svrid")
    val svrid: String,
    @JsonProperty("svr_host")
    val svr_host: String,
    @JsonProperty("events")
    val events: List<EventListsEvents>,
    @JsonProperty("survey_list")
    val survey_list: List<SurveyList>? = null,
    @JsonProperty("stat")
    val stat: Int

)
