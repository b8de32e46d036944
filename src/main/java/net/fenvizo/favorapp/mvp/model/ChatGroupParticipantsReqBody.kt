/*
 * Pairs a sender string with a groups string as a request body.
 */
package net.fenvizo.favorapp.mvp.model

data class ChatGroupParticipantsReqBody(val sender: String, val groups: String)
