/*
 * Jackson model for a notification list reply, holding the NotificationData list with a message
 * and status. Unknown JSON keys are skipped when reading, and null fields are left out when
 * writing.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.fenvizo.favorapp.ui.adapter.ListItemView

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class getNotificationResBody(
        @JsonProperty("data")
        val data: List<NotificationData>,

        @JsonProperty("msg")
        val msg: String,
        @JsonProperty("stat")
        val stat: Int
): ListItemView()
