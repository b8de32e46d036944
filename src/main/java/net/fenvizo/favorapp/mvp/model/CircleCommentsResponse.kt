/*
 * Jackson-mapped response holding a status code, a comment list and message strings, each nullable
 * with a null default.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CircleCommentsResponse(

        @JsonProperty("stat")
        val stat: Int? = null,
        @JsonProperty("comments")
        val comments: List<CirclesComments>? = null,
        @JsonProperty("msg")
        val msg: String? = null,
        @JsonProperty("errmsg")
        val errmsg: String? = null
)
