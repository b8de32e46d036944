/*
 * Jackson builds this last-seen reply from JSON through constructor parameters: a stat code,
 * svrid, an Int is_online value and a Long timestamp.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetLastSeenResponse(@param:JsonProperty("stat") val stat: Int,
                               @param:JsonProperty("svrid") val svrid: String,
                               @param:JsonProperty("is_online") val is_online: Int,
                               @param:JsonProperty("last_seen_timestamp") val last_seen_timestamp: Long
)
