/*
 * Member record with non-null id, name and profile fields; only phone may be null.
 */
package net.fenvizo.favorapp.mvp.model

data class MembersData(
    val id: String,
    val phone: String? = null,
    val name: String,
    val profile_id: String,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String,
    val isMyContact: Int,
    val contactLinked : Int
)
