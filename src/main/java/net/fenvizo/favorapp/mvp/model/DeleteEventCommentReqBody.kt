/*
 * Immutable sender, entity_svruuid and cltmsgid strings, none with a default value.
 */
package net.fenvizo.favorapp.mvp.model

data class DeleteEventCommentReqBody (
    val sender : String,
    val entity_svruuid : String,
    val cltmsgid : String
)
