/*
 * Request body pairing a member and a friend with an integer block value.
 */
package net.fenvizo.favorapp.mvp.model

data class CircleBlockReqBody(val mbrid: String, val friend: String, val block: Int)
