/*
 * Jackson-mapped reply carrying a status code, an optional message, and a group image URL with its
 * thumbnail URL.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CommonImageResponse(
    @JsonProperty("stat") val stat: Int,
    @JsonProperty("msg") val msg: String? = "",
    @JsonProperty("group_img_url") val group_img_url: String?,
    @JsonProperty("group_img_thumbnail_url") val group_img_thumbnail_url: String?
)
