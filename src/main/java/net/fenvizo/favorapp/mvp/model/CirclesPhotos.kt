/*
 * Describes one media item of a circle post, with its media, thumbnail and dash URLs, media type
 * and video size and rotation, each read from the JSON key of the same name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class CirclesPhotos(
    @JsonProperty("svruuid") val svruuid: String,
    @JsonProperty("media_url") val media_url: String,
    @JsonProperty("media_thumb_url") val media_thumb_url: String,
    @JsonProperty("media_type") val media_type: Int,
    @JsonProperty("video_width") val video_width: Int,
    @JsonProperty("video_height") val video_height: Int,
    @JsonProperty("video_rotation") val video_rotation: Int,
    @JsonProperty("dash_url") val dash_url: String
) : Serializable
