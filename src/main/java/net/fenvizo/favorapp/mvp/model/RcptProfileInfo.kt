/*
 * Holds a profile's mbrid, name, phone and image URLs; every field is required and non-null.
 */
package net.fenvizo.favorapp.mvp.model

data class RcptProfileInfo(val mbrid: String, val name: String, val phone: String,
                           val profile_id: String, val profile_img_thumbnail_url: String,
                           val profile_img_url: String)
