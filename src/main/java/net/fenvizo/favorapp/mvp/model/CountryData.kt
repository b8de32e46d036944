/*
 * Holds one country record for Jackson, with each property bound by @JsonProperty to its
 * snake_case JSON key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The numeric and phone codes are kept as String rather than numbers.
 */
data class CountryData (
        @JsonProperty("id")
        val id : Int,
        @JsonProperty("cty_code")
        val cty_code: String,
        @JsonProperty("cty_desc")
        val cty_desc: String,
        @JsonProperty("cty_iso3")
        val cty_iso3: String,
        @JsonProperty("cty_name")
        val cty_name: String,
        @JsonProperty("cty_numcode")
        val cty_numcode: String,
        @JsonProperty("cty_phonecode")
        val cty_phonecode: String
)
