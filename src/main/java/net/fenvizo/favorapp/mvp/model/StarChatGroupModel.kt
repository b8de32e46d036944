package net.fenvizo.favorapp.mvp.model

/**
 * Body of setPreferedChat: star is 1 to star the chat with rcpt and 0 to unstar it; is_group
 * tells a group chat from a one-to-one chat.
 */
data class StarChatGroupModel(val mbrid: String, val rcpt: String, val is_group: Int, val star: Int)
