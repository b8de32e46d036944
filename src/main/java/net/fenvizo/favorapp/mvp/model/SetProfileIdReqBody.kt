/*
 * Pairs a required member_uuid with a required profile_id as one request body.
 */
package net.fenvizo.favorapp.mvp.model

data class SetProfileIdReqBody(val member_uuid: String,
                               val profile_id: String)
