/*
 * Carries the offacc_svr_uuid of the single official account whose details are requested.
 */
package net.fenvizo.favorapp.mvp.model

data class OfficialAccountDetailsReqBody(
    val offacc_svr_uuid: String
)
