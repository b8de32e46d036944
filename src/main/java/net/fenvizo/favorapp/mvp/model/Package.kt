/*
 * Binds a JSON object's name key, and its who key as a list of Who.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Package(
    @JsonProperty("name")  val name: String,
    @JsonProperty("who")   val who: List<Who>
)
