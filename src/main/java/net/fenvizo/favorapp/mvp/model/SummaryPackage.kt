/*
 * Describes one package entry inside a Summary, mapped from JSON by Jackson.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * sku_code, sold and remaining arrive as integers, while price and amt stay strings, so arithmetic
 * on money needs parsing first.
 */
data class SummaryPackage(@JsonProperty("sku_code")
                          val sku_code: Int,

                          @JsonProperty("price")
                          val price: String,

                          @JsonProperty("sold")
                          val sold : Int,

                          @JsonProperty("amt")
                          val amt : String,

                          @JsonProperty("name")
                          val name : String,

                          @JsonProperty("remaining")
                          val remaining : Int
)
