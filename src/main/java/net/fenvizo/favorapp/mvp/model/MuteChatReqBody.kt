/*
 * Immutable request body carrying mbrid, sender and an integer mute value.
 */
package net.fenvizo.favorapp.mvp.model

data class MuteChatReqBody(val mbrid: String,val sender: String,val mute: Int) {
}
