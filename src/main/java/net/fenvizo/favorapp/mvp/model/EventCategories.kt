/*
 * Describes one event category from JSON: its name and id, two media URLs, one of them for the
 * disabled state, and an index.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventCategories(@JsonProperty("category_name") val category_name: String,
                           @JsonProperty("category_id") val category_id: Int,
                           @JsonProperty("media_url") val media_url: String,
                           @JsonProperty("media_url_disabled") val media_url_disabled: String,
                           @JsonProperty("index") val index: Int)
