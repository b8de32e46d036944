/*
 * Same three strings as DeleteCommentReqBody, but a separate type that never equals it.
 */
package net.fenvizo.favorapp.mvp.model

data class DeletePhotoReqBody(
    val sender: String,
    val moment_id: String,
    val svruuid: String
)
