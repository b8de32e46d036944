/*
 * Holds one account record read from JSON by Jackson, with each property bound to its JSON key by
 * @JsonProperty. It extends ListItemView, so the same object can be used wherever a ListItemView
 * is expected.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null. The keys is_member and is_preferred bind to is_member_of and is_premium, so renaming a
 * Kotlin property does not change its key.
 */
data class AccountsDataModel(
    @JsonProperty(value = "mbrid") val mbrid: String? = null,
    @JsonProperty(value = "phone") val phone: String? = null,
    @JsonProperty(value = "name") val name: String? = null,
    @JsonProperty(value = "profile_id") val profile_id: String? = null,
    @JsonProperty(value = "profile_img_thumbnail_url") val profile_img_thumbnail_url: String? = null,
    @JsonProperty(value = "profile_img_url") val profile_img_url: String? = null,
    @JsonProperty(value = "is_account") val is_account: Int? = null,
    @JsonProperty(value = "is_official") val is_official: Int? = null,
    @JsonProperty(value = "is_member") val is_member_of: Int? = null,
    @JsonProperty(value = "is_preferred") val is_premium: Int? = null,
    @JsonProperty(value = "member_profile_url") val member_profile_url: String? = null,
    @JsonProperty(value = "intro") val intro: String? = null,
    @JsonProperty(value = "desc") val desc: String? = null,
    @JsonProperty(value = "website_link") val website_link: String? = null,
    @JsonProperty(value = "offacc_svr_uuid") val offacc_svr_uuid: String? = null,
    @JsonProperty(value = "is_allowed_follow") val is_allowed_follow: String? = null,
    @JsonProperty(value = "cst_code") val cst_code: String? = null,
    @JsonProperty(value = "server_code") val server_code: String? = null
) : ListItemView()
