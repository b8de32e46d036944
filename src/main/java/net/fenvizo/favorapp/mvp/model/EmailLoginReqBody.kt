/*
 * Immutable holder of five login strings, all required, non-nullable and without defaults.
 */
package net.fenvizo.favorapp.mvp.model

data class EmailLoginReqBody(
    val profile_id_email: String,
    val password: String,
    val pushtoken : String,
    val platform : String,
    val app_code : String
)
