/*
 * A single key and value string pair of MMS user data.
 */
package net.fenvizo.favorapp.mvp.model

data class MMSUserDataJSON(
        val key: String,
        val value: String
)
