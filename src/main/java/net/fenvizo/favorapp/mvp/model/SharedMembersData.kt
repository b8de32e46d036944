/*
 * Immutable record of a contact's type code, name, number, type text and thumbnail URL, plus three
 * identifiers that default to null.
 */
package net.fenvizo.favorapp.mvp.model

data class SharedMembersData(
    val contact_type : Int,
    val Name : String,
    val Number : String,
    val Type : String,
    val ServerID : String? = null,
    val UUID : String? = null,
    val thumb_url : String,
    val profile_id : String? = null
)
