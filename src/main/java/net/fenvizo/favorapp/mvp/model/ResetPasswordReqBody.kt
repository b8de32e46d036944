/*
 * Request body carrying a single credential for a password reset call.
 */
package net.fenvizo.favorapp.mvp.model

data class ResetPasswordReqBody (
        val credential: String
)
