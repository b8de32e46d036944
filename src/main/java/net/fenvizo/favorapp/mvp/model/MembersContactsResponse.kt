/*
 * Holds one member contact record parsed from JSON by Jackson, with each property bound to the
 * snake_case key named in its JsonProperty annotation.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so a key absent from the payload leaves that
 * field null.
 */
data class MembersContactsResponse(
    @JsonProperty("mbrid") val mbrid: String? = null,
    @JsonProperty("phone") val phone: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("profile_id") val profile_id: String? = null,
    @JsonProperty("profile_img_thumbnail_url") val profile_img_thumbnail_url: String? = null,
    @JsonProperty("profile_img_url") val profile_img_url: String? = null,
    @JsonProperty("is_account") val is_account: Int? = null,
    @JsonProperty("moment_request") val moment_request: Int? = null,
    @JsonProperty("contact_request") val contact_request: Int? = null,
    @JsonProperty("block_his_moment") val block_his_moment: Int? = null,
    @JsonProperty("block_my_moment") val block_my_moment: Int? = null,
    @JsonProperty("contact_unlinked") val contact_unlinked: Int? = null,
    @JsonProperty("is_official") val is_official: Int? = null
)
