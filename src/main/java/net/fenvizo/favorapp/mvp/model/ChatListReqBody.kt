/*
 * Requests a chat list by member id, page size and page token.
 */
package net.fenvizo.favorapp.mvp.model

data class ChatListReqBody(val mbrid: String, val page_size: Int, val page_token: String)
