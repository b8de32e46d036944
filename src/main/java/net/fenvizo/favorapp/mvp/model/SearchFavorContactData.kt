/*
 * Describes a contact found by search, with its name, phone number, profile id and image URL, plus
 * server host, server id, version, status and message.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable and defaults to null, so an instance can hold a partial reply such as
 * only stat and msg.
 */
data class SearchFavorContactData(
        @JsonProperty("name")
        val name: String? = null,
        @JsonProperty("phoneno")
        val phoneno : String? = null,
        @JsonProperty("profile_id")
        val profile_id: String? = null,
        @JsonProperty("profile_img_url")
        val profile_img_url: String? = null,
        @JsonProperty("stat")
        val stat: Int? = null,
        @JsonProperty("svr_host")
        val svr_host: String? = null,
        @JsonProperty("svrid")
        val svrid: String? = null,
        @JsonProperty("version")
        val version: Int? = null,

        @JsonProperty("msg")
        val msg: String? = null
)
