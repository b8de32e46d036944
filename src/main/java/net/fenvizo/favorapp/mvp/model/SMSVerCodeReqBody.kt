/*
 * Request body sending one credential to ask for an SMS verification code.
 */
package net.fenvizo.favorapp.mvp.model

data class SMSVerCodeReqBody (
        val credential: String
)
