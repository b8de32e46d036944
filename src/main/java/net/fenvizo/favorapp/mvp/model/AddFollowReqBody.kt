/*
 * Request body with mbrid, svruuid and an integer flag.
 */
package net.fenvizo.favorapp.mvp.model

data class AddFollowReqBody(
        val mbrid: String,
        val svruuid: String,
        val flag: Int
)
