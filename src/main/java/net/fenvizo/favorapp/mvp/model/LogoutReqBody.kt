/*
 * Carries the member uuid and api token that are sent to log out.
 */
package net.fenvizo.favorapp.mvp.model

data class LogoutReqBody(val member_uuid: String, val api_token: String)
