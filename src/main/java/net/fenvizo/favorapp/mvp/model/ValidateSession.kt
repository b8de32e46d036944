/*
 * Maps a session check reply from JSON; as a plain class it lacks data-class equality and copy.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

class ValidateSession(
        @JsonProperty("valid_token")
        val valid_token: Int,

        @JsonProperty("stat")
        val stat: Int,

        @JsonProperty("msg")
        val msg: String,

        @JsonProperty("svrid")
        val svrid: String
)
