/*
 * Holds one event agenda entry read from JSON; @JsonProperty binds each constructor parameter to
 * the snake_case key of the same name so Jackson can build it through the constructor.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the sub-agenda list is nullable, defaulting to null; the rating average is an Int, so it
 * holds no fraction.
 */
data class EventAgenda(@JsonProperty("agenda_svr_uuid") val agenda_svr_uuid: String,
                       @JsonProperty("agenda_clt_id") val agenda_clt_id: Int,
                       @JsonProperty("agenda_title") val agenda_title: String,
                       @JsonProperty("agenda_description") val agenda_description: String,
                       @JsonProperty("agenda_date") val agenda_date: Long,
                       @JsonProperty("agenda_start_time") val agenda_start_time: Long,
                       @JsonProperty("agenda_end_time") val agenda_end_time: Long,
                       @JsonProperty("agenda_created_on") val agenda_created_on: Long,
                       @JsonProperty("event_sub_agenda") val event_sub_agenda: List<EventSubAgenda>? = null,
                       @JsonProperty("agenda_rate_average") val agenda_rate_average: Int,
                       @JsonProperty("agenda_rate_count") val agenda_rate_count: Int)
