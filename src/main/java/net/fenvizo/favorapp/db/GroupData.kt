package net.fenvizo.favorapp.db

/**
 * The ten `group` columns GroupDao.loadAllGroups selects, in the order its constructor call passes
 * them. Text columns can be NULL, hence the nullable Strings.
 */
data class GroupData(
    val group_id: String?,
    val title: String?,
    val image_url: String?,
    val thumb_url: String?,
    val is_group: Int,
    val svrUUid: String?,
    val rcpt_id: String?,
    val is_muted: Int,
    val is_favourite: Int,
    val is_blocked: Int
)
