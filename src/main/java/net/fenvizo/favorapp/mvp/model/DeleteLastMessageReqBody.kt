/*
 * Immutable pair of mbrid and histkey strings, both required and non-nullable.
 */
package net.fenvizo.favorapp.mvp.model

data class DeleteLastMessageReqBody(
    val mbrid: String,
    val histkey: String
)
