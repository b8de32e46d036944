/*
 * Describes one media item, binding each property to its JSON key through Jackson.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only width, height and thumb may be null, and they default to null.
 */
data class MediaData(
    @JsonProperty("url") var url: String,
    @JsonProperty("width") var width: String? = null,
    @JsonProperty("height") var height: String? = null,
    @JsonProperty("bytes") var bytes: Long,
    @JsonProperty("type") var type: String,
    @JsonProperty("thumb") var thumb: String? = null
)
