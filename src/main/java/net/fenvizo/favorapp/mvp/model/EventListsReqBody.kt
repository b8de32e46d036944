package net.fenvizo.favorapp.mvp.model

/**
 * Callers must supply member_svr_uuid, event_type, public and include_survey; the rest default to
 * version 0, no location or region filter, grouped by category.
 */
data class EventListsReqBody(
    val member_svr_uuid: String,   // 会员UUID
    val version: Int = 0,   // 版本
    val event_type: Int,    // 0 没有什么特别的，1正在寻找可提供的服务，2想要找到想要接受这些服务的人
    val `public`: Int,   // 0这些事件是私人事件，例如特定位置/会员,  1这包括在本地或互联网上搜索事件
    val include_survey: Int,    // 0在活动列表中不包括调查，1包括调查
    val event_lat: Float = 0f,   // 事件纬度
    val event_lng: Float = 0f,   // 事件经度
    val country_id: Int = 0,    // 0无国家/地区过滤器，> 0 国家/地区
    val state_id: Int = 0,  // 0无州/省过滤器，> 0 州/县/省
    val group_by_category: Int = 1   // 按类别对事件进行分组
)
