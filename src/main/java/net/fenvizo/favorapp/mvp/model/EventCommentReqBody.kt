/*
 * Groups the four strings of a comment request body, without @JsonProperty annotations.
 */
package net.fenvizo.favorapp.mvp.model

data class EventCommentReqBody(val sender : String,
                               val cltmsgid : String,
                               val entity_svruuid : String,
                               val comment : String)
