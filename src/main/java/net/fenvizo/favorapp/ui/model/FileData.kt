/*
 * Pairs a file's name and type, with an optional mimetype that defaults to null.
 */
package net.fenvizo.favorapp.ui.model

data class FileData(val filename: String,
                    val filetype: String,
                    val mimetype: String? = null)
