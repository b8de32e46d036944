/*
 * Holds the two identifiers and two integer options of an event statistics request.
 */
package net.fenvizo.favorapp.mvp.model

data class EventStatisticsReqBody(
    val event_svr_uuid: String,
    val event_invitee_svr_uuid: String,
    val event_type: Int,
    val only_attending_details: Int
)
