/*
 * Carries profile image fields as nullable strings, all defaulting to null, so any subset may be
 * given.
 */
package net.fenvizo.favorapp.mvp.model

data class ProfileImgData(val bytes: String? = null, val height: String? = null, val type:String? = null,
                           val url: String? = null, val width: String? = null)
