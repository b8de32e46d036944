/*
 * Describes one attendee, mapped by Jackson from the JSON keys named in the constructor-parameter
 * annotations. type_desc and sold_qty are nullable and default to null, and responded_on is a
 * Long.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AttendeesData(
    @param:JsonProperty("name") var name: String,
    @param:JsonProperty("type") var type: String,
    @param:JsonProperty("type_desc") var type_desc: String? = null,
    @param:JsonProperty("sold_qty") var sold_qty: String? = null,
    @param:JsonProperty("responded_on") var responded_on: Long
)
