/*
 * Jackson maps the JSON keys count, msgs, resp, stat and svrid onto nullable fields.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ChatMessageList (
    @JsonProperty("count") val count : Int? = null,
    @JsonProperty("msgs") val msgs : List<Msg?>? = null,
    @JsonProperty("resp") val resp : String? = null,
    @JsonProperty("stat") val stat : Int? = null,
    @JsonProperty("svrid") val svrid : String? = null
)
