/*
 * Jackson-mapped record of one authorized account; the server uuid and name are non-null, while
 * both account-name fields default to null when absent.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AuthorizedAccountsData (

        @JsonProperty("offacc_svr_uuid")
        val offacc_svr_uuid: String,

        @JsonProperty("name")
        val name: String,

        @JsonProperty("acc_name")
        val acc_name : String? =null,

        @JsonProperty("acc_other_lang_name")
        val acc_other_lang_name : String? =null
)
