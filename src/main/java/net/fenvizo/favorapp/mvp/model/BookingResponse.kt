package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

//The model Class that stores the data retrieved from the server response: Booking Response.
data class BookingResponse (

        @JsonProperty("stat")
        val stat: Int,

        @JsonProperty("svrid")
        val svrid: String? = null,

        @JsonProperty("past_events")
        val past_events: List<EventTicketsData>,

        @JsonProperty("upcoming_events")
        val upcoming_events: List<EventTicketsData>
)
