/*
 * Carries the member uuid and the old and new passwords for a password change.
 */
package net.fenvizo.favorapp.mvp.model

data class ChangePasswordReqBody(val member_uuid: String, val old_password: String, val new_password: String)
