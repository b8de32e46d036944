/*
 * Jackson maps the stat and main_categories keys of a JSON reply onto this class through
 * @JsonProperty.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventsMainCategorisResponse(@JsonProperty("stat") val stat: Int,
                                       @JsonProperty("main_categories") val main_categories: List<MainCategories>)
