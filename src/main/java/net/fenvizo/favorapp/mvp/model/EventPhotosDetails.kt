/*
 * Carries one event photo's URL and type, plus its size, width and height as integers, read from
 * JSON.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventPhotosDetails(
    @JsonProperty("img_url")
    val img_url: String,
    @JsonProperty("img_type")
    val img_type: String,
    @JsonProperty("img_size")
    val img_size: Int,
    @JsonProperty("img_width")
    val img_width: Int,
    @JsonProperty("img_height")
    val img_height: Int
)
