/*
 * Request body that pairs an mbrid string with integer only_fav and param fields.
 */
package net.fenvizo.favorapp.mvp.model

data class ContactListReqBody(
    val mbrid: String,
    val only_fav: Int,
    val param: Int
)
