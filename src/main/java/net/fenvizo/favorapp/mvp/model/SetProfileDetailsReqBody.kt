/*
 * Carries a member's profile fields as a request body, and only member_uuid is required.
 */
package net.fenvizo.favorapp.mvp.model

data class SetProfileDetailsReqBody(val member_uuid: String,
                                    val name: String = "",
                                    val gender: String = "",
                                    val country: String = "",
                                    val bc_title: String = "",
                                    val bc_comp_name: String = "",
                                    val bc_address: String = "",
                                    val bc_phoneno: String = "",
                                    val bc_email: String = "",
                                    val about: String = "")
