/*
 * Request body holding mbrid and an optional event_svr_uuid that defaults to null.
 */
package net.fenvizo.favorapp.mvp.model

data class EventTicketsReqBody(val mbrid: String,
                               val event_svr_uuid: String? = null)
