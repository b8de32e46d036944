/*
 * Jackson-bound reply holding a server id, a numeric status and a mutable list of server-held
 * message copies.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageStatusResponse(
    @JsonProperty("svrid") val svrid: String,
    @JsonProperty("stat") val stat: Int,
    @JsonProperty("server_copy") val server_copy: MutableList<ServerMessagesData>
)
