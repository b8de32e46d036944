/*
 * Holds one account entry read from JSON, with Jackson binding each snake_case key to the
 * constructor parameter of the same name; is_official and is_favorbiz come in as integers.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is non-null, so binding JSON that lacks a key or sends null for one fails instead
 * of producing an object.
 */
data class ForwardHistory (
        @JsonProperty("offacc_svr_uuid") val offacc_svr_uuid: String,
        @JsonProperty("cst_code") val cst_code: String,
        @JsonProperty("cst_ctrl_code") val cst_ctrl_code: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("media_url") val media_url: String,
        @JsonProperty("media_thumb_url") val media_thumb_url: String,
        @JsonProperty("is_official") val is_official: Int,
        @JsonProperty("intro") val intro: String,
        @JsonProperty("description") val description: String,
        @JsonProperty("website_link") val website_link: String,
        @JsonProperty("is_favorbiz") val is_favorbiz: Int,
        @JsonProperty("profile_id") val profile_id: String
)
