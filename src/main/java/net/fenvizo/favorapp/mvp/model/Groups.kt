/*
 * Read-only group record bound by Jackson; mbrs nests a list of Members, and tnc here is non-null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Groups(
    @JsonProperty("groupid")
    val groupid: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("tnc")
    val tnc: String,
    @JsonProperty("mbrs")
    val mbrs: List<Members>
)
