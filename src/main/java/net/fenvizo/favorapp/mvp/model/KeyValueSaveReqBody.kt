/*
 * Bundles an mbrid, a key and a string value into one request body.
 */
package net.fenvizo.favorapp.mvp.model

data class KeyValueSaveReqBody (
    val mbrid: String,
    val key: String,
    val value: String
)
