/*
 * Holds the fields of a circle post, with isdraft defaulting to 1 when the caller omits it.
 */
package net.fenvizo.favorapp.mvp.model

data class CreateCircleReqBodyWithDraft(
    val sender: String,
    val cltmsgid: String,
    val msg: String,
    val place: String,
    val is_friends_only: Int,
    val isdraft: Int = 1,
    val fus: String
)
