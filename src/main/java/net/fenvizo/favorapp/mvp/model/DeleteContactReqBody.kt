/*
 * Immutable pair of mbrid and friend strings, with value-based equals and hashCode.
 */
package net.fenvizo.favorapp.mvp.model

data class DeleteContactReqBody(
    val mbrid: String,
    val friend: String
)
