/*
 * Maps a profile image reply through Jackson onto server id, status, image URL and message.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileImageResponse(
    @JsonProperty("svrid")
    val svrid: String,
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("profile_img_url")
    var profile_img_url: String? = null,
    @JsonProperty("msg")
    var msg: String? = null
)
