/*
 * Pairs a token id with a member id for a request body.
 */
package net.fenvizo.favorapp.mvp.model

data class ForwardTicketReqBody(
        val token_svr_uuid: String,
        val mbr_svr_uuid: String
)
