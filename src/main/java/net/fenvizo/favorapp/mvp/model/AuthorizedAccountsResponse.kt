package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

//Server response carrying the list of authorized accounts.
data class AuthorizedAccountsResponse (

        @JsonProperty("stat")
        val stat: Int,

        @JsonProperty("msg")
        val msg: String,

        @JsonProperty("data")
        val data : List<AuthorizedAccountsData>
)
