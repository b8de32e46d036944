/*
 * Request body that carries a single QR string.
 */
package net.fenvizo.favorapp.mvp.model

data class ProfileDetailsQRReqBody(
        val qrstring: String
)
