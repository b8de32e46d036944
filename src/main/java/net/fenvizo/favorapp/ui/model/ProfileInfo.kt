/*
 * Serializable profile record in which only mbrid can be reassigned, and phone defaults to null
 * when omitted.
 */
package net.fenvizo.favorapp.ui.model

import java.io.Serializable

data class ProfileInfo(
    var mbrid: String,
    val phone: String? = null,
    val name: String?,
    val profile_id: String,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String
) : Serializable
