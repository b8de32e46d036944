/*
 * Holds the values sent in a social-media request body, with provider as an integer code and the
 * other fields as strings.
 */
package net.fenvizo.favorapp.mvp.model

data class SocialMediaReqBody (
        val signature: String,
        val social_unique_id: String,
        val provider: Int,
        val app_code: String,
        val pushtoken: String,
        val platform: String,
        val email: String
)
