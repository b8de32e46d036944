/*
 * Pairs a tagged member id with a start and end index.
 */
package net.fenvizo.favorapp.ui.model

data class TaggedUserInfo(
    val mbrid : String,
    val startIndex :Int,
    val endIndex: Int
)
