/*
 * Describes an organization tied to an event, read by Jackson from JSON, with its code, type, type
 * rank, name, image, profile and website fields.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is non-null and has no default, unlike the nullable fields of
 * EventListsWithCategoriesResponse.
 */
data class EventOrganization(
    @JsonProperty("svrid")
    val svrid: String,
    @JsonProperty("org_code")
    val org_code: String,
    @JsonProperty("org_type")
    val org_type: Int,
    @JsonProperty("org_name")
    val org_name: String,
    @JsonProperty("img_url")
    val img_url: String,
    @JsonProperty("org_type_name")
    val org_type_name: String,
    @JsonProperty("org_type_rank")
    val org_type_rank: Int,
    @JsonProperty("sp_profile")
    val sp_profile: String,
    @JsonProperty("sp_website")
    val sp_website: String,
    @JsonProperty("profile_file_type")
    val profile_file_type: String
)
