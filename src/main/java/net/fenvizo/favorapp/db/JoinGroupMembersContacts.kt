package net.fenvizo.favorapp.db

/**
 * A group member joined with its contacts row, as GroupMembersDao.getMembersDetails reads it.
 * The contacts columns can be NULL, hence the nullable Strings.
 */
data class JoinGroupMembersContacts(
    val member_id: String?,
    val is_admin: Int,
    val name: String?,
    val profile_id: String?,
    val phone_number: String?,
    val image_url: String?,
    val thumb_url: String?,
    val is_my_contact: Int
)
