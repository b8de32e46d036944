/*
 * Immutable holder that pairs a caption with a media path and its Long size.
 */
package net.fenvizo.favorapp.ui.model

data class MediaDataToForward (
    val caption : String,
    val mediaPath: String,
    val mediaSize: Long
)
