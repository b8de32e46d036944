/*
 * Request body with two id strings plus integer account_type and option codes.
 */
package net.fenvizo.favorapp.mvp.model

data class AddPreferedReqBody(
        val mbrid: String,
        val offacc_svr_uuid: String,
        val account_type: Int,
        val option: Int
)
