/*
 * Request body pairing mbrid with event_ids, which is a single string rather than a list.
 */
package net.fenvizo.favorapp.mvp.model

data class EventsStatusReqBody(val mbrid: String,
                               val event_ids: String)
