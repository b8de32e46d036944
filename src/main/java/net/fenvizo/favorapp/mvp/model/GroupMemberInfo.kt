/*
 * Holds mbrid and an Int is_admin, each bound by Jackson to its JSON key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GroupMemberInfo(
    @JsonProperty("mbrid")
    val mbrid: String,
    @JsonProperty("is_admin")
    val is_admin: Int
)
