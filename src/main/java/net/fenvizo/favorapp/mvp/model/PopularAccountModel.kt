/*
 * Holds one popular account's record, from codes and names to member count, profile images and
 * website, as a list item; every field is required because none has a default value.
 */
package net.fenvizo.favorapp.mvp.model

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * Extending ListItemView lets these records go straight into a list adapter.
 */
data class PopularAccountModel(
    val cst_code: String,
    val desc: String,
    val followed_on: String,
    val following: Int,
    val intro: String,
    val name: String,
    val acc_name: String,
    val acc_other_lang_name: String,
    val no_of_members: Int,
    val offacc_svr_uuid: String,
    val profile_id: String,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String,
    val server_code: String,
    val sort_order: Int,
    val website_link: String
) : ListItemView() {

}
