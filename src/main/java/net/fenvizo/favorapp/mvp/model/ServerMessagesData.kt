/*
 * Jackson binds the JSON keys svruuid, delivered and read to the constructor parameters.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ServerMessagesData(
        @param:JsonProperty("svruuid") val svruuid: String,
        @param:JsonProperty("delivered") val delivered: Int,
        @param:JsonProperty("read") val read: Int
)
