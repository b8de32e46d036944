/*
 * Carries the mbrid and requestor strings as a read-only body for an approval request.
 */
package net.fenvizo.favorapp.mvp.model

data class ApproveReqBody(
    val mbrid: String,
    val requestor: String
)
