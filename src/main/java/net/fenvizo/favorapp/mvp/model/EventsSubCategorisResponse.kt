/*
 * Jackson-mapped reply with a stat code and sub_categories, a map from string keys to lists of
 * SubCategories.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventsSubCategorisResponse(@JsonProperty("stat") val stat: Int,
                                      @JsonProperty("sub_categories") val sub_categories: Map<String, List<SubCategories>>)
