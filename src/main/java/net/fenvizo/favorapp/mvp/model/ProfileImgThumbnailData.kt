/*
 * Mirrors ProfileImgData field for field; all five fields are nullable strings defaulting to null.
 */
package net.fenvizo.favorapp.mvp.model

data class ProfileImgThumbnailData(val bytes: String? = null, val height: String? = null, val type:String? = null,
                  val url: String? = null, val width: String? = null)
