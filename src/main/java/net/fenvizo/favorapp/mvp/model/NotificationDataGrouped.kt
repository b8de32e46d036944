/*
 * Holds a per-circle notification summary parsed from JSON: the latest message, its sender and an
 * unread count, usable as a list item.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * Sender name and unread_count are var so they can change after parsing. selected is unannotated
 * and starts at 0.
 */
data class NotificationDataGrouped(
        @JsonProperty("last_msg_sender_uuid") val last_msg_sender_uuid: String,
        @JsonProperty("last_msg_sender_name") var last_msg_sender_name: String,
        @JsonProperty("last_msg_sender_image") val last_msg_sender_image: String,
        @JsonProperty("unread_count") var unread_count: Int,
        @JsonProperty("delivery_status") val delivery_status: Int,
        @JsonProperty("circle_uuid") val circle_uuid: String,
        @JsonProperty("msg") val msg: String,
        var selected: Int? = 0
) : ListItemView()
