/*
 * Request body carrying an mbrid and offacc_svr_uuid, serialized by property name.
 */
package net.fenvizo.favorapp.mvp.model

data class AccountsUCReqBody(
        val mbrid: String,
        val offacc_svr_uuid: String
)
