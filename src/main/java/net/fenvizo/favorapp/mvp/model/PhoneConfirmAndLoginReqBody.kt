/*
 * Bundles phone login credentials with a verification code into one request body.
 */
package net.fenvizo.favorapp.mvp.model

data class PhoneConfirmAndLoginReqBody(
    val phone:String,
    val password:String,
    val pushtoken:String,
    val platform:String,
    val app_code:String,
    val verification_code:String
)
