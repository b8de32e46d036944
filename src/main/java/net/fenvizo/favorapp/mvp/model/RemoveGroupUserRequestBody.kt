/*
 * Carries sender, svruuid and mbrids strings for a remove-members request body.
 */
package net.fenvizo.favorapp.mvp.model

data class RemoveGroupUserRequestBody(val sender: String,
                                       val svruuid: String,
                                       val mbrids: String)
