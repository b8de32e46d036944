/*
 * Immutable set of twelve required non-null strings: six profile fields, then six BC-prefixed
 * image, company, position, address, email and mobile fields.
 */
package net.fenvizo.favorapp.ui.model

data class QRContactData(
    val profileImageUrl: String,
    val profileName: String,
    val profileFavorAPPId: String,
    val profileGender: String,
    val profileCountry: String,
    val profileAbout: String,
    val BCProfileImageUrl: String,
    val BCCompany: String,
    val BCPosition: String,
    val BCAddress: String,
    val BCEmail: String,
    val BCMobile: String
)
