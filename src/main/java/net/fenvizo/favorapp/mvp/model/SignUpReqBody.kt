/*
 * Immutable sign-up request carrying phone, name, password, email and profile_id, all required.
 */
package net.fenvizo.favorapp.mvp.model

data class SignUpReqBody(
    val phone: String,
    val name: String,
    val password: String,
    val email: String,
    val profile_id: String
)
