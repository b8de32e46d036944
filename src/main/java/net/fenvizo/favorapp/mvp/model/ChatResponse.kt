/*
 * Holds a chat response, and Jackson skips any unknown JSON keys instead of failing on them.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatResponse(
    @JsonProperty("msgs")  val msgs: List<Messages?>,
    @JsonProperty("count") val count: Int? = null,
    @JsonProperty("stat") val stat: Int? = null,
    @JsonProperty("token") val token: String? = null,
    @JsonProperty("svrid") val svrid: String? = null
)
