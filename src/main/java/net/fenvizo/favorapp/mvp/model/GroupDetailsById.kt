/*
 * Maps a group-details JSON reply with a stat code, a svrid and a list of GroupInfo entries, all
 * declared non-null.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GroupDetailsById(@JsonProperty("stat") val stat:Int,
                            @JsonProperty("svrid") val svrid:String,
                            @JsonProperty("groups") val groups:List<GroupInfo>)
