/*
 * Bundles sender, svruuid and trail; trail is the only non-string field, and none may be null.
 */
package net.fenvizo.favorapp.mvp.model

data class RecallMessageReqBody(val sender: String, val svruuid: String, val trail: Int)
