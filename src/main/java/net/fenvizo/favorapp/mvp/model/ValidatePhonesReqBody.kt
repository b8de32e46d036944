/*
 * Request body of five non-nullable strings sent when validating a phone.
 */
package net.fenvizo.favorapp.mvp.model

data class ValidatePhonesReqBody (
        val phone: String,
        val actcode: String,
        val pushtoken: String,
        val platform: String,
        val app_code: String
)
