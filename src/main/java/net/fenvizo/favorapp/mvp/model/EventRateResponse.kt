/*
 * Reply to a rating, carrying a Float average and an Int stat.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * event_rate_average is a var, so it can be replaced after parsing, while stat stays read-only.
 */
data class EventRateResponse(@JsonProperty("event_rate_average") var event_rate_average: Float,
                             @JsonProperty("stat") val stat: Int)
