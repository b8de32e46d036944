package net.fenvizo.favorapp.ui.model

/**
 * Describes one options row as an Int icon, a title and a Boolean status.
 */
data class ManageMoreOptionsData(val icon: Int, val title : String, val status : Boolean)
