/*
 * Describes one event package by id and name, with a currency and an amount read from JSON.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * amount is typed as a String, so any arithmetic needs parsing first.
 */
data class EventPackages(
    @JsonProperty("package_id")
    val package_id: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("currency")
    val currency: String,
    @JsonProperty("amount")
    val amount: String
)
