package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply of getUnreadBadgeCount as the circle notifications read it: the number of unread likes
 * and comments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NotificationCountModel(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("circleUnreadNotificationCount") val circleUnreadNotificationCount: Int? = 0
)
