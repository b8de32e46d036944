/*
 * Maps one starred-entry JSON object; is_group arrives as an integer flag rather than a boolean.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StarredGroupsData(@JsonProperty("mbrid") val mbrid: String,
                             @JsonProperty("rcpt") val rcpt: String,
                             @JsonProperty("is_group") val is_group: Int)
