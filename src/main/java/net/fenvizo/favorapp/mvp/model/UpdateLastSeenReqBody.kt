package net.fenvizo.favorapp.mvp.model

/**
 * The member whose last-seen time the server sets to now.
 */
data class UpdateLastSeenReqBody(val member_uuid: String)
