/*
 * Holds one contact record: read-only identity fields plus six mutable business-card fields, each
 * reached through a set_/get_ pair that only assigns or returns its property.
 */
package net.fenvizo.favorapp.ui.model

/**
 * Being a data class, equals, hashCode and copy use all ten constructor properties, so a setter
 * call changes equality and hash; don't mutate instances kept as set or map keys.
 */
data class ContactsData(
    val contact_type: Int,
    val user_name: String,
    val user_id: String,
    val favor_id: String,
    var bc_comp_name: String,
    var bc_address: String,
    var bc_email: String,
    var bc_phoneno: String,
    var bc_title: String,
    var bc_icon_url: String
    ) {

    fun set_bc_comp_name(value: String) {
        bc_comp_name = value
    }

    fun get_bc_comp_name(): String {
        return bc_comp_name
    }

    fun set_bc_address(value: String) {
        bc_address = value
    }

    fun get_bc_address(): String {
        return bc_address
    }

    fun set_bc_email(value: String) {
        bc_email = value
    }

    fun get_bc_email(): String {
        return bc_email
    }

    fun set_bc_phoneno(value: String) {
        bc_phoneno = value
    }

    fun get_bc_phoneno(): String {
        return bc_phoneno
    }

    fun set_bc_title(value: String) {
        bc_title = value
    }

    fun get_bc_title(): String {
        return bc_title
    }

    fun set_bc_icon_url(value: String) {
        bc_icon_url = value
    }

    fun get_bc_icon_url(): String {
        return bc_icon_url
    }
}
