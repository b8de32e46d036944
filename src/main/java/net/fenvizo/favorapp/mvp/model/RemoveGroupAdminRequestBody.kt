/*
 * Carries three plain strings as the body of a request removing group admins.
 */
package net.fenvizo.favorapp.mvp.model

data class RemoveGroupAdminRequestBody(val admin_uuid: String,
                                       val group_uuid: String,
                                       val remove_admin_uuids: String)
