/*
 * Jackson-mapped reply to a recalled-message request: a list of RecalledMsg entries plus stat and
 * svrid.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetRecallMsgsResponse(@param:JsonProperty("msgs") val msgs: List<RecalledMsg>,
                                 @param:JsonProperty("stat") val stat: Int,
                                 @param:JsonProperty("svrid") val svrid: String
)
