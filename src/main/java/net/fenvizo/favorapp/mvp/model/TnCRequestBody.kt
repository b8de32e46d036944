/*
 * Request body of three strings; none is optional or nullable.
 */
package net.fenvizo.favorapp.mvp.model

data class TnCRequestBody(
    val sender:String,
    val svruuid:String,
    val tnc:String
)
