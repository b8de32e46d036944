package net.fenvizo.favorapp.ui.model

import java.io.Serializable

import net.fenvizo.favorapp.mvp.model.GroupInfo

/**
 * This model class is used to display the details of chat in Chat list
 */
data class ChatListData(
    val groupId: String,                                    // MSGID
    var svruuid: String,                                    // MSGUUID
    val recptId: String,                                    // Friend ID
    var group_title: String? = null,                        // Name of Friend or Group
    var group_picture: String,                              // Group Picture
    val is_group: Int,                                      // 0 for Friend 1 for Group
    val profileInfo: GroupInfo? = null,                     // GroupInfo
    var msg: String,                                        // Message Body
    var sender_profile_info: ProfileInfo? = null,
    val rcpt_profile_info: ProfileInfo? = null,
    val reply_to: String,                                   // Reply to MSGUUID
    var isSent: Int,                                        // 1 is send 0 is sending 3 is error 2 is sync completed
    val recalled: Int,                                      // 0 is rcall req sent, -1 is sent to us, 1 recall success, 2 recall complete, 3 recall error
    var delivered: Int,                                     // 1 for send 2 for read
    var muted: Int,                                         // 0 not muted 1 muted
    var starred: Int,                                       // 0 not starred 1 starred
    var blocked: Int,                                       // 0 unblocked  1 blocked
    var iRead: Long,                                        // 1 for read else unread
    var isReadByGroup: Int,                                 // 1 for read else unread
    val secret_expiry: Long,                                // Seconds
    val modified: Int,                                      // 1 for contact recd, 2 for success, 3 for msg req recd, 4 for errror
    var msgtype: Int,                                       // Message type
    var msg_sent: Long,                                     // time stamp in seconds
    val show_in_home: Int,                                  // 0 for hide 1 for show
    var unreadMessagesCount: Int,                           // unread message count
    var timeStampValue: String,                             // time stamp in string to be displayed
    var lastMessageSender: String                           // last message sender name
) : Serializable {

    // Declared in the body rather than the constructor, so copy() never carries it over and a copy
    // starts unchecked. It is left out of equals, hashCode and toString.
    var isChecked = false

    // These accessors give callers snake_case method names next to the getters and setters Kotlin
    // already generates. They add no checks or logic.
    @JvmName("get_delivered")
    fun get_delivered(): Int {
        return this.delivered
    }

    @JvmName("set_delivered")
    fun set_delivered(delivered: Int) {
        this.delivered = delivered
    }

    @JvmName("get_unreadMessagesCount")
    fun get_unreadMessagesCount(): Int {
        return this.unreadMessagesCount
    }

    @JvmName("set_unreadMessagesCount")
    fun set_unreadMessagesCount(count: Int) {
        this.unreadMessagesCount = count
    }

    @JvmName("get_isSent")
    fun get_isSent(): Int {
        return this.isSent
    }

    @JvmName("set_isSent")
    fun set_isSent(isSent: Int) {
        this.isSent = isSent
    }

    @JvmName("get_group_title")
    fun get_group_title(): String? {
        return this.group_title
    }

    @JvmName("set_group_title")
    fun set_group_title(groupTitle: String?) {
        this.group_title = groupTitle
    }

    @JvmName("get_group_picture")
    fun get_group_picture(): String {
        return this.group_picture
    }

    @JvmName("set_group_picture")
    fun set_group_picture(value: String) {
        this.group_picture = value
    }

    @JvmName("get_msg")
    fun get_msg(): String {
        return this.msg
    }

    @JvmName("set_msg")
    fun set_msg(value: String) {
        this.msg = value
    }

    @JvmName("get_muted")
    fun get_muted(): Int {
        return this.muted
    }

    @JvmName("set_muted")
    fun set_muted(muted: Int) {
        this.muted = muted
    }

    @JvmName("get_starred")
    fun get_starred(): Int {
        return this.starred
    }

    @JvmName("set_starred")
    fun set_starred(starred: Int) {
        this.starred = starred
    }

    @JvmName("get_blocked")
    fun get_blocked(): Int {
        return this.blocked
    }

    @JvmName("set_blocked")
    fun set_blocked(blocked: Int) {
        this.blocked = blocked
    }

    @JvmName("get_msg_sent")
    fun get_msg_sent(): Long {
        return this.msg_sent
    }

    @JvmName("set_msg_sent")
    fun set_msg_sent(msg_sent: Long) {
        this.msg_sent = msg_sent
    }

    // Equality uses only groupId, svruuid and recptId. Two entries that differ in message text,
    // status flags or counts still compare equal, so anything that dedupes or diffs by equals
    // treats them as the same chat.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The data class is final, so comparing javaClass gives the same result as an `is` check.
        if (javaClass != other?.javaClass) return false

        other as ChatListData

        if (groupId != other.groupId) return false
        if (svruuid != other.svruuid) return false
        if (recptId != other.recptId) return false

        return true
    }

    // Hashes the same three fields as equals. svruuid is a var, so changing it while the object
    // sits in a HashSet or HashMap strands it under its old hash.
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + svruuid.hashCode()
        result = 31 * result + recptId.hashCode()
        return result
    }

    // Lists every constructor field, including the message body and profile info, but not
    // isChecked.
    override fun toString(): String {
        return "ChatListData(groupId=$groupId, svruuid=$svruuid, recptId=$recptId, group_title=$group_title, group_picture=$group_picture, is_group=$is_group, profileInfo=$profileInfo, msg=$msg, sender_profile_info=$sender_profile_info, rcpt_profile_info=$rcpt_profile_info, reply_to=$reply_to, isSent=$isSent, recalled=$recalled, delivered=$delivered, muted=$muted, starred=$starred, blocked=$blocked, iRead=$iRead, isReadByGroup=$isReadByGroup, secret_expiry=$secret_expiry, modified=$modified, msgtype=$msgtype, msg_sent=$msg_sent, show_in_home=$show_in_home, unreadMessagesCount=$unreadMessagesCount, timeStampValue=$timeStampValue, lastMessageSender=$lastMessageSender)"
    }


}
