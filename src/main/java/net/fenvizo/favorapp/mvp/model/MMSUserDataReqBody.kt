/*
 * Request body bundling server_code, mbr_pgid and a user_data string.
 */
package net.fenvizo.favorapp.mvp.model

data class MMSUserDataReqBody(
        val server_code: String,
        val mbr_pgid: String,
        val user_data: String
)
