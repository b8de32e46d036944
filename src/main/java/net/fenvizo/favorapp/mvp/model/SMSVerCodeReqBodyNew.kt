/*
 * SMS code request body that adds the device's UUID beside the credential.
 */
package net.fenvizo.favorapp.mvp.model

data class SMSVerCodeReqBodyNew (
        val credential: String,
        val device_uuid: String
)
