package net.fenvizo.favorapp.mvp.model

/**
 * Body of voipCall: sender calls rcpt in the call room room_id; voip_type tells a voice call from
 * a video call.
 */
data class VOIPCallReqBody(
        val sender: String,
        val rcpt: String,
        val room_id: String,
        val token: String,
        val voip_type: Int
)
