/*
 * Describes one sub-agenda item: server and client identifiers, a title, three Long timestamps and
 * a list of speakers, with Jackson filling each property from the JSON key of the same name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventSubAgenda(
    @JsonProperty("sub_agenda_svr_uuid")
    val sub_agenda_svr_uuid: String,
    @JsonProperty("sub_agenda_clt_id")
    val sub_agenda_clt_id: Int,
    @JsonProperty("sub_agenda_title")
    val sub_agenda_title: String,
    @JsonProperty("sub_agenda_start_time")
    val sub_agenda_start_time: Long,
    @JsonProperty("sub_agenda_end_time")
    val sub_agenda_end_time: Long,
    @JsonProperty("sub_agenda_created_on")
    val sub_agenda_created_on: Long,
    @JsonProperty("event_speaker")
    val event_speaker: List<EventSpeaker>
)
