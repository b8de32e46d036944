/*
 * Pairs a member uuid with a group uuid to form a leave-group request body.
 */
package net.fenvizo.favorapp.mvp.model

data class LeaveGroupRequestBody (
        val member_uuid: String,
        val group_uuid  : String
)
