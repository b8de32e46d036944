/*
 * Request body with five string fields: mbrid, only_fav, param, country and state.
 */
package net.fenvizo.favorapp.mvp.model

data class ContactListReqBodyV2(
    val mbrid: String,
    val only_fav: String,
    val param: String,
    val country: String,
    val state: String
)
