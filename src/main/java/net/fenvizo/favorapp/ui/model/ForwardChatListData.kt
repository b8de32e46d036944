/*
 * Holds one entry of a chat list for forwarding: ids, title, picture, group flag, profile info,
 * message text, starred flag and a mutable selection flag. Serializable only succeeds if the
 * GroupInfo and ProfileInfo values it holds are serializable too.
 */
package net.fenvizo.favorapp.ui.model

import java.io.Serializable

import net.fenvizo.favorapp.mvp.model.GroupInfo

data class ForwardChatListData(val groupId: String, val svruuid: String, val recptId: String,
                               val group_title: String? = null, val group_picture: String, val is_group: Int,
                               val profileInfo: GroupInfo? = null, var msg:String,
                               val sender_profile_info: ProfileInfo? = null, val rcpt_profile_info: ProfileInfo? = null,
                               var starred:Int, var isSelected : Boolean):Serializable {
    /**
     * _isSelected reads and writes the same isSelected property, so a change through either name
     * also changes equals and hashCode.
     */
    var _isSelected: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }
}
