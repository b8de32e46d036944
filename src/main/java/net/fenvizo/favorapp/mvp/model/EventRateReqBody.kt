/*
 * Request body carrying an entity_svruuid, a sender and an integer rate.
 */
package net.fenvizo.favorapp.mvp.model

data class EventRateReqBody(val entity_svruuid: String,
                            val sender : String,
                            val rate : Int)
