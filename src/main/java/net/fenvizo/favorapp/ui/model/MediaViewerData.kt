/*
 * Immutable bundle of media URL, thumbnail string and Uri, local path, and an image-or-not flag.
 */
package net.fenvizo.favorapp.ui.model

import android.net.Uri

data class MediaViewerData(
    val mediaUrl: String,
    val mediaThumb: String,
    val mediaPath: String,
    val isImage: Boolean,
    val mediaThumbUri: Uri
)
