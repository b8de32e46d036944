/*
 * Holds the sales analysis payload; the who and pkgs lists and the summary each default to null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventSalesAnalysisData(
        @JsonProperty("who") val who: List<Who>? = null,
        @JsonProperty("pkgs") val pkgs: List<Package>? = null,
        @JsonProperty("summary") val summary: Summary? = null
)
