/*
 * Wraps the event_categories JSON array as a list of EventCategories.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventCategoriesResponse(@JsonProperty("event_categories") val event_categories: List<EventCategories>)
