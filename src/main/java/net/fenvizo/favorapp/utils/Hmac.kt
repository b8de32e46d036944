package net.fenvizo.favorapp.utils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA1 hashing helper
 */
object Hmac {

    private const val HMAC_SHA1_ALGORITHM = "HmacSHA1"

    /**
     * Each byte becomes two lowercase hex digits, so a 20-byte HMAC-SHA1 result yields a
     * 40-character string.
     */
    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    /**
     * Both strings are encoded as UTF-8 by toByteArray(); the key's raw bytes are used directly as
     * the HMAC key.
     */
    @Throws(SignatureException::class, NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun hash(data: String, key: String): String {

        // Get an hmac_sha1 key from the raw key bytes
        val signingKey = SecretKeySpec(key.toByteArray(), HMAC_SHA1_ALGORITHM)

        // Get an hmac_sha1 Mac instance and initialize with the signing key
        val mac: Mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
        mac.init(signingKey)

        // Compute the hmac on input data bytes
        val rawHmac: ByteArray = mac.doFinal(data.toByteArray())

        // Convert raw bytes to Hex
        return toHexString(rawHmac)
    }
}
