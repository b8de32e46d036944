/*
 * Holds one record of fields as a Kotlin data class, so its constructor values drive equals,
 * hashCode, copy and toString. The body adds two UI flags and explicit get_/set_ accessor methods.
 * The private fields are read and written only through these methods, while the public vars can be
 * changed either directly or through their accessor pair.
 */
package net.fenvizo.favorapp.ui.model

import net.fenvizo.favorapp.mvp.model.MediaData
import net.fenvizo.favorapp.mvp.model.MetaInfo

/**
 * media_data, media_thumbnail_data and metaInfo default to null and isSearchedWord to false, so
 * callers may omit them; every other parameter must be passed.
 */
data class HistoricalMessagesData(
    val groupId: String,
    var serverMessageId: String,
    val sender: String,
    val senderName: String,
    val senderImage: String,
    val localMessageId: String,
    var msg: String,
    val msgtype: Int,
    val sent: Long,
    val rcpt: String,
    val group: Int,
    val media_url: String,
    val media_data: MediaData?=null,
    val media_thumbnail_url: String,
    val media_thumbnail_data: MediaData?=null,
    var media_path: String,
    var mediaSize: Long,
    var progressSize: Long,
    val metaInfo: MetaInfo?=null,
    val latlong: String,
    val linkdesc: String,
    val contacts: String,
    var reply_to: String,
    val media_type: String,
    var recalled: Int,
    private var is_sent: Int,
    var delivered: Int,
    var iRead: Long,
    private var isReadByGroup: Int,
    val secret_expiry: Long,
    val modified: Int,
    val version: Int,
    var uploaded_status: Int,
    var download_status: Int,
    var dateChat: String,
    var recalledByName: String,
    var isAudioPlaying: Boolean,
    private val  isForwarded: Int,
    var isSearchedWord:Boolean=false

) {
    /**
     * Declared in the body rather than the constructor, so isChecked and replyClicked are left out
     * of equals, hashCode, copy and toString; a copy starts with both false.
     */
    var isChecked = false
    var replyClicked = false

    /**
     * For a non-null String, toString() returns the same text, so this yields msg unchanged.
     */
    fun get_msg(): String {
        return msg.toString()
    }

    fun set_msg(value: String) {
        this.msg = value
    }

    fun get_serverMessageId(): String {
        return serverMessageId.toString()
    }

    fun set_serverMessageId(value: String) {
        this.serverMessageId = value
    }


    /**
     * media_path is a public var, so direct assignment and this pair change the same property.
     */
    fun get_media_path(): String {
        return media_path
    }

    fun set_media_path(value: String) {
        this.media_path = value
    }

    /**
     * is_sent is private; this pair and is_sent()/set_sent below read and write the same field.
     */
    fun get_is_sent(): Int {
        return is_sent
    }

    fun set_is_sent(is_sent: Int) {
        this.is_sent = is_sent
    }

    fun get_delivered(): Int {
        return delivered
    }

    fun set_delivered(delivered: Int) {
        this.delivered = delivered
    }

    /**
     * isReadByGroup is private; this pair and isReadByGroup()/setReadByGroup below share the same
     * field.
     */
    fun get_isReadByGroup(): Int {
        return isReadByGroup
    }

    fun set_isReadByGroup(is_read_Group: Int) {
        this.isReadByGroup = is_read_Group
    }

    fun get_iRead(): Long {
        return iRead
    }

    fun set_iRead(isRead: Long) {
        this.iRead = isRead
    }

    fun get_progressSize(): Long {
        return progressSize
    }

    fun set_progressSize(progressSize: Long) {
        this.progressSize = progressSize
    }

    fun get_uploaded_status(): Int {
        return uploaded_status
    }

    fun set_uploaded_status(uploaded_status: Int) {
        this.uploaded_status = uploaded_status
    }

    fun get_download_status(): Int {
        return download_status
    }

    fun set_download_status(download_status: Int) {
        this.download_status = download_status
    }

    fun is_sent(): Int {
        return is_sent
    }

    fun set_sent(sent: Int) {
        is_sent = sent
    }

    fun isReadByGroup(): Int {
        return isReadByGroup
    }

    fun setReadByGroup(readByGroup: Int) {
        isReadByGroup = readByGroup
    }

    /**
     * isForwarded is a private val with no setter, so it stays as constructed; copy(isForwarded =
     * ...) yields a different value.
     */
    fun isForwarded(): Int {
        return isForwarded
    }

}
