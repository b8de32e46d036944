/*
 * Jackson-mapped reply to an image upload: a status code plus the image URL.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CommonImageUploadResponse(
    @JsonProperty("stat") val stat: Int,
    @JsonProperty("img_url") val img_url: String
)
