/*
 * Request body pairing a requestor identifier with a profile identifier, both strings.
 */
package net.fenvizo.favorapp.mvp.model

data class CircleRequestReqBody(
        val requestor: String,
        val profile_id: String
)
