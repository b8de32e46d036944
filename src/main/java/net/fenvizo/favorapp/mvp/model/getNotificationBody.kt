/*
 * Request body for a notification page: member, module, status, page size and page token.
 */
package net.fenvizo.favorapp.mvp.model

data class getNotificationBody(
    val mbrid: String,
    val module: Int,
    val notification_status: Int,
    val page_size: Int,
    val group_by_module_record: Int,
    val page_token: String
)
