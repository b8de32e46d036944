/*
 * Describes a media item whose bytes, height and width accept values of any type.
 */
package net.fenvizo.favorapp.mvp.model

data class MediaDataV2(
    val bytes: Any,
    val height: Any,
    val thumb: String,
    val type: String,
    val url: String,
    val width: Any
)
