/*
 * Jackson maps the JSON keys svrid, stat and groups onto this response's non-null fields.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ChatGroupsParticipantsResponse (
    @JsonProperty("svrid") val svrid : String,
    @JsonProperty("stat") val stat : Int,
    @JsonProperty("groups") val groups : List<Groups>
)
