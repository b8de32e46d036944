/*
 * Immutable document entry: name, type, Long size, media URL and media path.
 */
package net.fenvizo.favorapp.ui.model

data class DocumentsViewerData(
    val fileName: String,
    val fileType: String,
    val fileSize: Long,
    val mediaUrl: String,
    val mediaPath: String
)
