/*
 * Pairs a member id with its API token to check a session.
 */
package net.fenvizo.favorapp.mvp.model

data class ValidateSessionReqBody(
        val mbr_id: String,
        val api_token: String
)
