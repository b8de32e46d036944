/*
 * Pairs an account's mbrid and name with a checked flag that can change after creation.
 */
package net.fenvizo.favorapp.mvp.model

data class FilterAccountsData (val mbrid: String, val name: String, var isChecked: Boolean)
