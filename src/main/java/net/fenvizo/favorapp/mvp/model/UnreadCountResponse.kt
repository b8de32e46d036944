package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply of GetUnreadBadgeCount: the unread counts behind the members-only, discovery and circles
 * badges. An absent count reads as 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UnreadCountResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("svrid") val svrid: String? = null,
        @JsonProperty("member_page_unread_count") val member_page_unread_count: Int = 0,
        @JsonProperty("discovery_unread_count") val discovery_unread_count: Int = 0,
        @JsonProperty("display_circle_post") val display_circle_post: Int = 0,
        @JsonProperty("circleUnreadNotificationCount") val circleUnreadNotificationCount: Int = 0
)
