/*
 * Kotlin data class holding one message's fields, with value equality, copy and destructuring;
 * status-like fields are plain Int or Long.
 */
package net.fenvizo.favorapp.db

data class MessageData(
    val sender_id: String,
    val rcpt_id: String,
    val message_type: Int,
    val message_text: String,
    val reply_to: String,
    val is_sent: Int,
    val is_recalled: Int,
    val is_delivered: Int,
    val i_read: Long,
    val is_read_by_group: Int,
    val secret_expiry: Int,
    val is_modified: Int,
    val sent_time: Long
)
