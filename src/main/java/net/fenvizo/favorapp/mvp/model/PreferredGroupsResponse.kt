/*
 * Maps a server reply through Jackson onto stat, svrid, key and value fields.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only value is nullable and defaults to null.
 */
data class PreferredGroupsResponse(
    @JsonProperty("stat")
    val stat: Int,
    @JsonProperty("svrid")
    val svrid: String,
    @JsonProperty("key")
    val key: String,
    @JsonProperty("value")
    val value: String? = null
)
