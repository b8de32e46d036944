/*
 * One main category read from JSON, with its numeric id, its name and its image URL.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MainCategories(
        @JsonProperty("id") val id: Int,
        @JsonProperty("name") val name: String,
        @JsonProperty("img_url") val img_url: String
)
