/*
 * Carries a group's details, each field bound by Jackson to its annotated JSON key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields are var; only tnc is nullable, defaulting to null.
 */
data class GroupInfoV2(

    @JsonProperty("groupid")
    var groupid: String,

    @JsonProperty("title")
    var title: String,

    @JsonProperty("group_img_url")
    var group_img_url: String,

    @JsonProperty("group_img_thumbnail_url")
    var group_img_thumbnail_url: String,

    @JsonProperty("group_img_type")
    var group_img_type: String,

    @JsonProperty("cltmsgid")
    var cltmsgid: String,

    @JsonProperty("tnc")
    var tnc: String? = null

)
