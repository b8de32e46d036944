/*
 * Bundles svruuid and title, both non-null and read-only, with no Jackson annotations.
 */
package net.fenvizo.favorapp.mvp.model

data class GroupTitleRequestBody(val svruuid : String, val title : String)
