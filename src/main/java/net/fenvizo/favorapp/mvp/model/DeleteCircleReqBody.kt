/*
 * Immutable pair of sender and svruuid strings, both required and non-nullable.
 */
package net.fenvizo.favorapp.mvp.model

data class DeleteCircleReqBody(
    val sender: String,
    val svruuid: String
)
