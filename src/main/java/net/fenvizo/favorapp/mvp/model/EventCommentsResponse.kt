/*
 * Wraps a server reply made of a status code, a server id and host, and a list of
 * EventCommentsData entries.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventCommentsResponse(
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("svrid")
    val svrid: String,
    @JsonProperty("svr_host")
    val svr_host: String,
    @JsonProperty("comments")
    val comments: List<EventCommentsData>
)
