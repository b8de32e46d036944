package net.fenvizo.favorapp.utils

/**
 * How the member signed in; the value is stored as "loginType" and sent as the provider.
 */
enum class SocialMediaProviders(val value: Int) {
    EMAIL(0), FACEBOOK(1), GOOGLE(2), MICROSOFT(3)
}
