/*
 * Jackson-mapped summary that keeps the total as text and holds a SummaryPackage list, both
 * nullable.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Summary(@JsonProperty("total")
                   val total: String?,

                   @JsonProperty("pkgs")
                   val pkgs : List<SummaryPackage>?
)
