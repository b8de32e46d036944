/*
 * Holds a profile record as six non-null strings: identifiers, name, phone, and thumbnail and
 * full-size image URLs.
 */
package net.fenvizo.favorapp.mvp.model

data class SenderProfileInfo(val mbrid: String,
                             val name: String,
                             val phone: String,
                             val profile_id: String,
                             val profile_img_thumbnail_url: String,
                             val profile_img_url: String)
