/*
 * Request body naming a sender, a moment and an integer like value.
 */
package net.fenvizo.favorapp.mvp.model

data class CircleLikeReqBody(val sender: String, val moment_id: String, val like: Int)
