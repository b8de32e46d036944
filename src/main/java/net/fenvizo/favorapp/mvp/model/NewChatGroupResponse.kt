/*
 * Jackson-mapped response record holding svrid, groupid, cltmsgid, a Long createdon and two image
 * URLs.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NewChatGroupResponse(@JsonProperty("svrid") val svrid : String,
                                @JsonProperty("groupid") val groupid : String,
                                @JsonProperty("cltmsgid") val cltmsgid : String,
                                @JsonProperty("createdon") val createdon : Long,
                                @JsonProperty("group_img_thumbnail_url") val group_img_thumbnail_url : String? = null,
                                @JsonProperty("group_img_url") val group_img_url : String? = null)
