/*
 * Wraps a sales analysis reply as an Int stat plus an EventSalesAnalysisData body that cannot be
 * null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventSalesAnalysisResponse(
    @JsonProperty("stat") val stat: Int,
    @JsonProperty("data") val data: EventSalesAnalysisData
)
