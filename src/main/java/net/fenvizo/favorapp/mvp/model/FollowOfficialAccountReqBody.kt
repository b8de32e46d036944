/*
 * Carries mbrid, svruuid and an integer flag for a follow request.
 */
package net.fenvizo.favorapp.mvp.model

data class FollowOfficialAccountReqBody (val mbrid: String, val svruuid: String, val flag: Int)
