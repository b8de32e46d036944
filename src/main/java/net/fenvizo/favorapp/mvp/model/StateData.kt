/*
 * Maps one state JSON record: a numeric id, a code, a description and an integer ordering value.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StateData(@JsonProperty("id") val id: Int,
                     @JsonProperty("st_code") val st_code: String,
                     @JsonProperty("st_desc") val st_desc: String,
                     @JsonProperty("st_ordering") val st_ordering: Int)
