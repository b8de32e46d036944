/*
 * Carries a member UUID and an allowed_to_follow number as one immutable request body.
 */
package net.fenvizo.favorapp.mvp.model

data class OfficialAccountsReqBody(
    val member_uuid: String,
    val allowed_to_follow: Int
)
