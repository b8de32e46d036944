/*
 * Holds one account record as Jackson maps it from JSON, with each property bound to a snake_case
 * key by @JsonProperty.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountData(
    @JsonProperty("offacc_svr_uuid"
    ) val offacc_svr_uuid: String,
    @JsonProperty("cst_code"
    ) val cst_code: String,
    @JsonProperty("cst_ctrl_code"
    ) val cst_ctrl_code: String,
    @JsonProperty("name"
    ) val name: String,
    @JsonProperty("acc_name"
    ) val acc_name: String,
    @JsonProperty("acc_other_lang_name"
    ) val acc_other_lang_name: String,
    @JsonProperty("media_url"
    ) val media_url: String,
    @JsonProperty("media_thumb_url"
    ) val media_thumb_url: String,
    @JsonProperty("is_official"
    ) val is_official: Int? = null,
    @JsonProperty("intro"
    ) val intro: String,
    @JsonProperty("description"
    ) val description: String,
    @JsonProperty("website_link"
    ) val website_link: String,
    @JsonProperty("is_favorbiz"
    ) val is_favorbiz: Int,
    @JsonProperty("profile_id"
    ) val profile_id: String,
    @JsonProperty("following"
    ) val following: Int
)
