/*
 * Groups a chat group's identifiers, name, image, member list, terms text and membership flags.
 */
package net.fenvizo.favorapp.ui.model

data class ChatGroupDetails(
    val groupId: String,
    val serverId: String,
    val groupName: String,
    val groupImage: String,
    val groupMembers: List<GroupMembersData>,
    val tnc: String,
    val memberIsAdmin: Boolean,
    val isLeft: Boolean
)
