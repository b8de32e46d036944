/*
 * Jackson-mapped reply that holds only a numeric status code.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CommonStatusResponse(
    @JsonProperty("stat") val stat: Int
)
