package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Event details together with its tickets and booklet info
 */
data class EventTicketsData(

        // event_svr_uuid
        @JsonProperty("event_svr_uuid")
        val event_svr_uuid: String,

        // event_name
        @JsonProperty("event_name")
        val event_name: String,

        // event_venue
        @JsonProperty("event_venue")
        val event_venue: String,

        // event_datetime_from
        @JsonProperty("event_datetime_from")
        val event_datetime_from: Long,

        // event_datetime_to
        @JsonProperty("event_datetime_to")
        val event_datetime_to: Long,

        // event_tz_offset
        @JsonProperty("event_tz_offset")
        val event_tz_offset: Long,

        // event_tz_abbr
        @JsonProperty("event_tz_abbr")
        val event_tz_abbr: String,

        // event_version
        @JsonProperty("event_version")
        val event_version: Long,

        // offacc_svr_uuid
        @JsonProperty("offacc_svr_uuid")
        val offacc_svr_uuid: String,

        // event_image_url
        @JsonProperty("event_image_url")
        val event_image_url: String,

        // tickets
        @JsonProperty("tickets")
        val tickets: List<TicketsData>,

        // booklet_info
        @JsonProperty("booklet_info")
        val booklet_info: List<BookletInfo>,

        // survey_url
        @JsonProperty("survey_url")
        val survey_url: String,

        // poll_url
        @JsonProperty("poll_url")
        val poll_url: String

)
