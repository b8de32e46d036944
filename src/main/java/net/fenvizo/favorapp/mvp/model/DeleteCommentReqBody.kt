/*
 * Immutable sender, moment_id and svruuid strings, compared for equality by all three fields.
 */
package net.fenvizo.favorapp.mvp.model

data class DeleteCommentReqBody(
    val sender: String,
    val moment_id: String,
    val svruuid: String
)
