/*
 * Same fields as ValidateSessionReqBody, but the id property is named mbrid.
 */
package net.fenvizo.favorapp.mvp.model

data class ValidateTokenReqBody (
        val mbrid: String,
        val api_token: String
)
