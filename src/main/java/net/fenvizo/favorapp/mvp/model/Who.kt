/*
 * Describes one responder entry with name, type, response time as a Long and sold quantity; only
 * type_desc may be null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Who (
        @JsonProperty("name")
        val name: String,

        @JsonProperty("type")
        val type: String,

        @JsonProperty("type_desc")
        val type_desc: String? = null,

        @JsonProperty("responded_on")
        val responded_on: Long,

        @JsonProperty("sold_qty")
        val sold_qty: Int
)
