/*
 * Top-level JSON reply that wraps an integer status code and the list of starred entries.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StarredGroupsResponse(@JsonProperty("stat") val stat: Int,
                                 @JsonProperty("data") val data: List<StarredGroupsData>)
