package net.fenvizo.favorapp.mvp.model

/**
 * Body of saveMoment: a new circle post. is_draft is 1 while photos or a video are still to be
 * uploaded; UpdateMomentStatus publishes the post afterwards. friends_only and disable_comments
 * are 0/1 flags.
 */
data class CirclesDataModel(
        val sender: String,
        val cltmsgid: String,
        val msg: String,
        val place: String,
        val friends_only: Int,
        val is_draft: Int,
        val fus: String,
        val meta_title: String,
        val meta_image: String,
        val meta_author: String,
        val meta_desc: String,
        val disable_comments: Int
)
