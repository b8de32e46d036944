/*
 * Groups phone login credentials and device details into one request body, with no verification
 * code.
 */
package net.fenvizo.favorapp.mvp.model

data class PhoneLoginReqBody(
    val phone:String,
    val password:String,
    val pushtoken:String,
    val platform:String,
    val app_code:String
)
