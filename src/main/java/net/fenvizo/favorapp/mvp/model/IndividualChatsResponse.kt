/*
 * Wraps a list of HistoricalMessages from a JSON response, with count, stat and svrid fields
 * alongside.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IndividualChatsResponse(
    @JsonProperty("msgs")
    val msgs: List<HistoricalMessages>,
    @JsonProperty("count")
    val count: Int,
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("svrid")
    val svrid: String
)
