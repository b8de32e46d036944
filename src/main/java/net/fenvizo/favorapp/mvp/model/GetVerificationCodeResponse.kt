package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

// 获取验证码
data class GetVerificationCodeResponse(@param:JsonProperty("stat") val stat: Int,
                                       @param:JsonProperty("phone") val phone: String,
                                       @param:JsonProperty("msg") val msg : String? = null
)
