/*
 * Carries statistics for one event: its code, name, a Long event_dt_fr value and an EventAttendees
 * headcount, all non-null and without defaults.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventStatisticsData(
        @JsonProperty("event_code")
        val event_code: String,

        @JsonProperty("event_name")
        val event_name: String,

        @JsonProperty("event_dt_fr")
        val event_dt_fr: Long,

        @JsonProperty("headcount")
        val headcount: EventAttendees
)
