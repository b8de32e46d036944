/*
 * Request body sending requestor, profile_id and msg as plain strings.
 */
package net.fenvizo.favorapp.mvp.model

data class AddContactReqBody(
    val requestor: String,
    val profile_id: String,
    val msg: String
)
