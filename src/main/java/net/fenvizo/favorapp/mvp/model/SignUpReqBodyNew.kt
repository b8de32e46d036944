/*
 * Holds the same five required sign-up fields as SignUpReqBody, plus a required device_uuid.
 */
package net.fenvizo.favorapp.mvp.model

data class SignUpReqBodyNew(
    val phone: String,
    val name: String,
    val password: String,
    val email: String,
    val profile_id: String,
    val device_uuid: String
)
