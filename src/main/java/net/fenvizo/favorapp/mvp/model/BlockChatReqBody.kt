package net.fenvizo.favorapp.mvp.model

// Request body for the block chat call.

data class BlockChatReqBody(
		val mbrid: String,
		val sender: String,
		val block: Int
)
