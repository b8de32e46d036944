/*
 * Request body holding one member identifier, mbr_uuid, as a string.
 */
package net.fenvizo.favorapp.mvp.model

data class CheckAuthorizationReqBody(
        val mbr_uuid: String
)
