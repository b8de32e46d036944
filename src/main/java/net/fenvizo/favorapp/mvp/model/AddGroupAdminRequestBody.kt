/*
 * Request body in which new_admin_uuids is a single String, not a list.
 */
package net.fenvizo.favorapp.mvp.model

data class AddGroupAdminRequestBody(
        val admin_uuid: String,
        val group_uuid: String,
        val new_admin_uuids: String
)
