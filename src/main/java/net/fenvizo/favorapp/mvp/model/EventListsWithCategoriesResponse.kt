/*
 * Holds a server reply in which events and survey lists are grouped into maps keyed by string,
 * read by Jackson from JSON.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

/**
 * stat is the only field without a null default, so callers must null-check every other field
 * before use.
 */
data class EventListsWithCategoriesResponse(
    @JsonProperty("svrid")
    val svrid: String? = null,
    @JsonProperty("svr_host")
    val svr_host: String? = null,
    @JsonProperty("events")
    val events: HashMap<String, List<EventListsEvents>>? = null,
    @JsonProperty("survey_list")
    val survey_list: HashMap<String, List<SurveyList>>? = null,
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("msg")
    val msg: String? = null
)
