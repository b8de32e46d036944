/*
 * Describes one member record, with each property bound by Jackson to the JSON key of the same
 * name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only phone and profile_id are nullable and default to null, admin is an integer, and every other
 * property is a non-null string.
 */
data class Members(
    @JsonProperty("mbrid")
    val mbrid: String,
    @JsonProperty("admin")
    val admin: Int,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("phone")
    val phone: String? = null,
    @JsonProperty("sts")
    val sts: String,
    @JsonProperty("profile_id")
    val profile_id: String? = null,
    @JsonProperty("pushtoken")
    val pushtoken: String,
    @JsonProperty("profile_img_thumbnail_url")
    val profile_img_thumbnail_url: String,
    @JsonProperty("profile_img_url")
    val profile_img_url: String
)
