package net.fenvizo.favorapp.ui.model

import java.io.File

/**
 * The path and file aliases also change equals and hashCode, since both are constructor
 * properties.
 */
data class FileInfo(
    var path: String? = null,
    var file: File? = null,
    val name: String,
    val extension: String,
    val mimeType: String,
    val length: Long
) {
    // Aliases that read and write the path and file properties
    var _path: String?
        get() = path
        set(value) {
            path = value
        }

    var _file: File?
        get() = file
        set(value) {
            file = value
        }
}
