/*
 * Holds one member's request entry as bound from JSON by Jackson.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * mbrid, name and profile_id are non-null with no default, while the thumbnail URL and msg default
 * to null.
 */
data class RequestMember(
        @JsonProperty("mbrid")
        val mbrid: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("profile_id")
        val profile_id: String,
        @JsonProperty("profile_img_thumbnail_url")
        val profile_img_thumbnail_url: String? = null,
        @JsonProperty("msg")
        val msg: String? = null
)
