package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Body of setPreferedChat: star is 1 to star the chat with rcpt and 0 to unstar it; is_group
 * tells a group chat from a one-to-one chat (named for Jackson, which takes no getter is_group()
 * for a property).
 */
data class StarChatGroupModel(val mbrid: String, val rcpt: String, @get:JsonProperty("is_group") val is_group: Int, val star: Int)
