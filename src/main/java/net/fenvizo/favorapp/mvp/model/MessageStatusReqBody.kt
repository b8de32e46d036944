/*
 * Request body carrying a member id and two further strings, all non-null.
 */
package net.fenvizo.favorapp.mvp.model

data class MessageStatusReqBody(
        val mbrid: String,
        val dl: String,
        val rl: String
)
