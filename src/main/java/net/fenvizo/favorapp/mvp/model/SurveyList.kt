/*
 * Holds one survey entry with all fifteen values as read-only constructor properties, each tied by
 * JsonProperty to the snake_case JSON key of the same name. Being a data class, its equality,
 * hashCode and copy cover every field.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The date fields are kept as raw Long values, and the time zone is given separately in
 * survey_tz_offset and survey_tz_abbr; the class does no conversion between them.
 */
data class SurveyList(
    @JsonProperty("survey_svr_uuid")    val survey_svr_uuid:String,   // 调查UUID
    @JsonProperty("survey_name")        val survey_name:String,      // 调查名字
    @JsonProperty("version")            val version:Int,          // 版本
    @JsonProperty("read")               val read:Int,         // 已读
    @JsonProperty("survey_dt_fr")       val survey_dt_fr:Long,     // 开始日期
    @JsonProperty("survey_dt_to")       val survey_dt_to:Long,     // 结束日期
    @JsonProperty("survey_tz_offset")   val survey_tz_offset:Int,   // 开始和结束时区
    @JsonProperty("survey_tz_abbr")     val survey_tz_abbr:String,   // 开始和结束时区缩写
    @JsonProperty("display_end_date")   val display_end_date:Long,
    @JsonProperty("survey_cat")         val survey_cat:Int,        // 类别
    @JsonProperty("survey_category_id") val survey_category_id:Int,      //调查的类型
    @JsonProperty("survey_sub_category_id") val survey_sub_category_id:Int, // 调查的子类型
    @JsonProperty("survey_category_name") val survey_category_name:String,   // 调查的类型名字
    @JsonProperty("survey_sub_category_name") val survey_sub_category_name:String, // 调查的子类型名字
    @JsonProperty("offacc_svr_uuid")    val offacc_svr_uuid:String    // 公众号UUID
)
