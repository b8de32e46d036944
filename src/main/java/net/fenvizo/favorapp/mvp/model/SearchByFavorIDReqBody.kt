/*
 * Request body naming the profile id of the contact to look up.
 */
package net.fenvizo.favorapp.mvp.model

data class SearchByFavorIDReqBody (
        val profile_id: String
)
