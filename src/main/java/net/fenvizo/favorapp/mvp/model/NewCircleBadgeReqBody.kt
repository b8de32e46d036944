/*
 * Immutable request body pairing an mbrid with an option string.
 */
package net.fenvizo.favorapp.mvp.model

data class NewCircleBadgeReqBody(val mbrid: String,val option: String) {
}
