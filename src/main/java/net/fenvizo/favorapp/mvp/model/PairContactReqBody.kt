/*
 * Holds two strings, mbrid and friend, together as one immutable request body.
 */
package net.fenvizo.favorapp.mvp.model

data class PairContactReqBody(
    val mbrid: String,
    val friend: String
)
