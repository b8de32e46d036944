/*
 * Jackson-bound reply holding a list of member contacts, a numeric status code and a server id.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MembersResponse(
        @JsonProperty("mbrs") val mbrs: MutableList<MembersContactsResponse>?=null,
        @JsonProperty("stat") val stat: Int?=null,
        @JsonProperty("svrid") val svrid: String?=null
)
