/*
 * Holds one account's fields as a data class extending ListItemView, so instances can be placed in
 * lists that use that type.
 */
package net.fenvizo.favorapp.mvp.model

import net.fenvizo.favorapp.ui.adapter.ListItemView

data class PersonalAccount(
    val cst_code : String,
    val desc : String,
    val intro : String,
    val is_allowed_follow : Int,
    val is_member : Int,
    var is_preferred : Int,
    val name : String,
    val acc_name : String,
    val acc_other_lang_name : String,
    val no_of_members : Int,
    val offacc_svr_uuid : String,
    val profile_id : String,
    val profile_img_thumbnail_url : String,
    val profile_img_url : String,
    val server_code : String,
    val sort_order : Int,
    val website_link : String
) : ListItemView(

)
