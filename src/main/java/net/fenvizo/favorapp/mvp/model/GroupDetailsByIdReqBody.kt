/*
 * Request body that sends the wanted group ids as a single groupids string.
 */
package net.fenvizo.favorapp.mvp.model

data class GroupDetailsByIdReqBody(val groupids:String)
