/*
 * Maps a JSON object to an id and a name, both non-null strings.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountsUCData(
    @JsonProperty(value = "id") val id: String,
    @JsonProperty(value = "name") val name: String
)
