/*
 * Account lookup request body; the three include settings are Int values, not Booleans.
 */
package net.fenvizo.favorapp.mvp.model

data class GetAccountReqBody(
        val mbrid: String,
        val account_type: String,
        val search_param: String,
        val include_official_accounts: Int,
        val include_advertising_accounts: Int,
        val include_following_accounts: Int
)
