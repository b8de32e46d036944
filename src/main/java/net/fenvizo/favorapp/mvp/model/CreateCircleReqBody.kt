/*
 * Carries the fields for creating a circle; only the four meta_ strings have defaults, each an
 * empty string, so callers may omit them.
 */
package net.fenvizo.favorapp.mvp.model

data class CreateCircleReqBody(
        val is_draft: Int,
        val sender: String,
        val cltmsgid: String,
        val msg: String,
        val place: String,
        val friends_only: Int,
        val fus: String,
        val meta_title: String = "",
        val meta_image: String = "",
        val meta_author: String = "",
        val meta_desc: String = ""

)
