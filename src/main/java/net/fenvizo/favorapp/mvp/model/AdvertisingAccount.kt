/*
 * Models one advertising account as a list item. Only following, is_preferred, name and actionType
 * are var, so only these can change after construction.
 */
package net.fenvizo.favorapp.mvp.model

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * actionType is the only field with a default, -1, and it may also be set to null.
 */
data class AdvertisingAccount(
    val cst_code: String,
    val desc: String,
    val followed_on: String,
    var following: Int,
    val intro: String,
    val is_allowed_follow: Int,
    val is_member: Int,
    var is_preferred: Int,
    var name: String,
    val acc_name: String,
    val acc_other_lang_name: String,
    val offacc_svr_uuid: String,
    val profile_id: String,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String,
    val server_code: String,
    val sort_order: Int,
    val website_link: String,
    var actionType: Int? = -1
) : ListItemView()
