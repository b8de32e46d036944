/*
 * Request body value that pairs a sender string with an svruuid string.
 */
package net.fenvizo.favorapp.mvp.model

data class ConfirmRecallReqBody(
    val sender: String,
    val svruuid: String
)
