/*
 * Has the same fields as MediaDataV2 except thumb, and bytes, height and width are likewise
 * untyped.
 */
package net.fenvizo.favorapp.mvp.model

data class MediaThumbnailData(
    val bytes: Any,
    val height: Any,
    val type: String,
    val url: String,
    val width: Any
)
