/*
 * Groups a sender, a phones string and an integer flag into one immutable value.
 */
package net.fenvizo.favorapp.mvp.model

data class MembersByPhoneReqBody
(
    val sender:String,
    val phones:String,
    val flag :Int
)
