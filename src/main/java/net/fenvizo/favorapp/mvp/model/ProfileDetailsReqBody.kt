/*
 * Request body that names a member by UUID.
 */
package net.fenvizo.favorapp.mvp.model

data class ProfileDetailsReqBody(
        val member_uuid: String,
        val only_img_urls: String = "0"
)
