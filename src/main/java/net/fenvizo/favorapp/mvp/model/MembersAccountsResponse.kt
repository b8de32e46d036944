package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

// A data class to include Official Account & Members data in the response. The last member 'isChecked' holds whether this member is selected.


data class MembersAccountsResponse(
    // data class memebers of members account begin
    @JsonProperty("offacc_svr_uuid")                val offacc_svr_uuid:String?         = null,       // the member user's uuid

    @JsonProperty("phone")                          val phone:String?                  = null,        // the member user's phone

    @JsonProperty("name")                           val name:String?                    = null,            // the member user's name

    @JsonProperty("acc_name")                       val acc_name:String?                = null,        // the member user's account name

    @JsonProperty("acc_other_lang_name")            val acc_other_lang_name:String?     = null,            // the member user's name displayed in other language

    @JsonProperty("profile_id")                     val profile_id:String?              = null,        // the member user's profile id

    @JsonProperty("profile_img_thumbnail_url")      val profile_img_thumbnail_url:String? = null,        // the member user's profile image thumbnail url

    @JsonProperty("profile_img_url")                val profile_img_url:String?         = null,        // the member user's profile image url

    @JsonProperty("is_account")                     val is_account:Int?                 = null,       // the official account or member

    @JsonProperty("is_official")                    val is_official:Int?                = null,       // whether the member is an official member

    @JsonProperty("is_member_of")                   val is_member_of:Int?               = null,       // whether the member is an this official member

    @JsonProperty("is_premium")                     val is_premium:Int?                 = null,       // whether the member is an premium official member

    @JsonProperty("member_profile_url")             val member_profile_url:String?      = null,       //the member profile url

    @JsonProperty("intro")                          val intro:String?                   = null,       //the introduction for a member

    @JsonProperty("desc")                           val desc:String?                    = null,        //the description for a member

    @JsonProperty("website_link")                   val website_link:String?            = null,        //the website link for a member
    // data class memebers of members account end

    // whether the member is selected - default is 'false'
    var isChecked:Boolean = false

)
