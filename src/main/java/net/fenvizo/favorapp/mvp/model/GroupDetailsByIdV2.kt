/*
 * Same shape as GroupDetailsById, except that svrid may be null or absent and groups holds
 * GroupInfoV2 entries.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GroupDetailsByIdV2(@JsonProperty("stat") val stat:Int,
                              @JsonProperty("svrid") val svrid:String? = null,
                              @JsonProperty("groups") val groups:List<GroupInfoV2>)
