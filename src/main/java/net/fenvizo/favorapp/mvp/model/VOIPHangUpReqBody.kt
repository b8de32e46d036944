package net.fenvizo.favorapp.mvp.model

/**
 * Body of voipHangup: ends the call in room_id between sender and rcpt.
 */
data class VOIPHangUpReqBody(
        val sender: String,
        val rcpt: String,
        val room_id: String,
        val voip_type: Int
)
