/*
 * Jackson fills this account response through its constructor parameters: status, message, untyped
 * data and three member-account lists.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The preferred_accounts property is read from the JSON key personal_accounts.
 */
data class GetAccountResponse(
        @param:JsonProperty("data") val data: List<Any>,
        @param:JsonProperty("msg") val msg: String,
        @param:JsonProperty("stat") val stat: Int,

        @param:JsonProperty("followed_account") val followed_account: List<MembersAccountsResponse>,
        @param:JsonProperty("official_accounts") val official_accounts: List<MembersAccountsResponse>,

        @param:JsonProperty("personal_accounts")
        val preferred_accounts: List<MembersAccountsResponse>
) {
}
