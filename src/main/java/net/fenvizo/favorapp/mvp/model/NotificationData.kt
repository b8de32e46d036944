/*
 * Holds one notification record read from JSON by Jackson, with each snake_case key bound
 * explicitly through @JsonProperty. It extends ListItemView, so a record can be placed directly
 * into a list adapter.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

import net.fenvizo.favorapp.ui.adapter.ListItemView

/**
 * Every annotated property is non-null, so the payload must supply each key. eachCount alone is
 * unannotated, mutable and defaults to 0.
 */
data class NotificationData(
        @JsonProperty("alert_type") val alert_type: String,
        @JsonProperty("circle_comment_uuid") val circle_comment_uuid: String,
        @JsonProperty("circle_uuid") val circle_uuid: String,
        @JsonProperty("delivered_on") val delivered_on: String,
        @JsonProperty("delivery_status") val delivery_status: Int,
        @JsonProperty("mbrid") val mbrid: String,
        @JsonProperty("module") val module: Int,
        @JsonProperty("module_desc") val module_desc: String,
        @JsonProperty("msg") val msg: String,
        @JsonProperty("notification_uuid") val notification_uuid: String,
        @JsonProperty("push_time") val push_time: Long,
        @JsonProperty("read_on") val read_on: String,
        @JsonProperty("read_status") val read_status: Int,
        @JsonProperty("sender_image") val sender_image: String,
        @JsonProperty("sender_uuid") val sender_uuid: String,
        var eachCount: Int? = 0
) : ListItemView()
