/*
 * Carries the member uuid, new email and password for an email change.
 */
package net.fenvizo.favorapp.mvp.model

data class ChangeEmailReqBody(val member_uuid: String, val newemail: String, val password: String)
