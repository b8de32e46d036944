/*
 * Carries the attendance lists and counts of an event, each bound by @JsonProperty to its JSON
 * key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the attending list and its total are non-null; rejected entries and the other counts
 * default to null.
 */
data class EventAttendees(@JsonProperty("attending") val attending: List<AttendeesData>,
                          @JsonProperty("rejected") val rejected: List<AttendeesData>? = null,
                          @JsonProperty("total_attending") val total_attending: Int,
                          @JsonProperty("total_rejected") val total_rejected: Int? = null,
                          @JsonProperty("total_pending") val total_pending: Int? = null,
                          @JsonProperty("total_invited") val total_invited: Int? = null)
