package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/*
Server response that provides the URL to the B&C icon in the form of a String object.
*/

data class BCImageResponse(

		@JsonProperty("svrid")
	val svrid: String,

		@JsonProperty("stat")
	val stat: Int,

		@JsonProperty("bc_icon_url")
	val bc_icon_url: String? = null,

		@JsonProperty("msg")
	val msg: String? = null,

		@JsonProperty("message")
	val message: String? = null
)
