/*
 * Record for the UI with sender, photos, optional metadata, place and timestamps; as a data class
 * it gets value equality, hashCode and copy().
 */
package net.fenvizo.favorapp.ui.model

import net.fenvizo.favorapp.mvp.model.CirclesPhotos
import net.fenvizo.favorapp.mvp.model.MetaInfoJson

/**
 * Only meta_info_json (null) and last_update (-1) have defaults; title and post_member_uuid are
 * var, so changing them changes equals and hashCode.
 */
data class CircleData(val sender: String,
                      val moment_id: String,
                      val username: String,
                      val profile_img_thumbnail_url:String,
                      val sender_name: String,
                      val sender_thumbnail_url: String,
                      val moment_photos_json: List<CirclesPhotos>,
                      val meta_info_json: MetaInfoJson? = null,
                      val last_update: Long = -1,
                      val place: String,
                      val sent:Long,
                      var title: String,
                      var post_member_uuid: String)
