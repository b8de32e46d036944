/*
 * Jackson model for a key/value reply, mapping stat, svrid, key and value from JSON fields of the
 * same names.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class keyValueResponse(
        @JsonProperty("stat")
        val stat:Int,
        @JsonProperty("svrid")
        val svrid:String,
        @JsonProperty("key")
        val key:String,
        @JsonProperty("value")
        val value:String
)
