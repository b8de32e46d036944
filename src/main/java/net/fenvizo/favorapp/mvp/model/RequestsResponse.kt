/*
 * Carries a server reply that lists request members along with a status code and a server id, read
 * from JSON by Jackson.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RequestsResponse(
        @JsonProperty("mbrs") val mbrs: List<RequestMember>,
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("svrid") val svrid: String)
