/*
 * Decodes a status, an error message and a uc list from named JSON keys.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountsUCResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("errmsg") val errmsg: String,
        @JsonProperty("uc") val uc: List<AccountsUCData>
)
