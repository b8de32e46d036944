/*
 * Display fields for a selectable entry, plus a mutable isChecked selection flag.
 */
package net.fenvizo.favorapp.mvp.model

data class AccountsData(val name:String, val uuid:String, val image:String, val memberProfileUrl: String, var isChecked:Boolean)
