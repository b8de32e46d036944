/*
 * Groups the event, member, RSVP response and package fields of a request; none may be null.
 */
package net.fenvizo.favorapp.mvp.model

data class RSVPRspondReqBody(val event_svr_uuid: String, val member_svr_uuid: String, val rsvp_response: String,
                              val package_id: String)
