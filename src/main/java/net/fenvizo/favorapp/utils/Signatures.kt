/*
 * Builds a request signature from a random nonce, the current Unix time in seconds and an
 * HMAC-SHA1 of both.
 */
package net.fenvizo.favorapp.utils

import java.security.SecureRandom

private const val privateKey: String = "YOUR_PRIVATE_KEY"
private const val requestUri: String = "https://www.app.example"

/**
 * Returns a signature of the form hex(nonce):hmac:hex(nonce + timestamp)
 */
fun getSignature(): String {

    // SecureRandom's nextInt bound excludes 999990001, so the nonce ranges from 9999 to 999999999.
    val nonce = 9999L + SecureRandom().nextInt(999990001)
    val timestamp = (System.currentTimeMillis() / 1000)

    val nonceTimestamp = nonce.plus(timestamp)
    val key = "$requestUri$nonce$timestamp"

    val signature = try {
        Hmac.hash(key, privateKey)
    } catch (e: Exception) {
        key
    }

    return "${ java.lang.Long.toHexString(
        nonce
    )}:" + "$signature:${java.lang.Long.toHexString(nonceTimestamp)}"
}
