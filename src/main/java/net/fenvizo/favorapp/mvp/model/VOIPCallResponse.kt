package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * stat 0 means the server accepted the call or the hang-up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VOIPCallResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("svrid") val svrid: String? = null
)
