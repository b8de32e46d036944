/*
 * Holds one official account's profile, names, image URLs and server identifiers as immutable
 * values, and can be placed in a list because it extends ListItemView.
 */
package net.fenvizo.favorapp.mvp.model

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * The Int fields such as is_member and is_preferred stay raw numbers here, with no conversion to
 * Boolean.
 */
data class OfficialAccount(
    val cst_code: String,
    val desc: String,
    val intro: String,
    val is_allowed_follow: Int,
    val is_member: Int,
    val is_preferred: Int,
    val name: String,
    val acc_name: String,
    val acc_other_lang_name: String,
    val offacc_svr_uuid: String,
    val profile_id: String,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String,
    val server_code: String,
    val website_link: String
): ListItemView()
