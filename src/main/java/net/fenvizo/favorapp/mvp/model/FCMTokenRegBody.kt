/*
 * Holds the member id, push token, platform and app version details sent to register a device.
 */
package net.fenvizo.favorapp.mvp.model

data class FCMTokenRegBody (val mbrid: String, val pushtoken: String,
                            val platform: String, val version_name: String, val app_code: String)
