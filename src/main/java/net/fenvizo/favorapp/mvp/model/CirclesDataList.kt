/*
 * Holds one circle post with its sender details, photos, comments and like data, where only the
 * comment list and comment count can change after construction, through either their own names or
 * the underscore aliases.
 */
package net.fenvizo.favorapp.mvp.model

/**
 * As a data class, equals and hashCode use every constructor property, so changing comments or
 * no_of_comments also changes the object's equality and hash.
 */
data class CirclesDataList(
                     val sender: String,
                     val cltmsgid: String,
                     val svruuid: String,
                     val msg: String,
                     val place: String,
                     val moment_photos_json: List<CirclesPhotos>,
                     val sent: Long,
                     val meta_info: MetaInfo? = null,
                     val sender_name: String,
                     val sender_thumbnail_url: String,
                     val sender_profile_id: String,
                     val last_update: Long,
                     var comments: List<CirclesComments>,
                     val likes:List<String>,
                     val no_of_likes: Int,
                     var no_of_comments: Int,
                     val disable_comments: Int)
{
     // Alias properties backed by comments and no_of_comments
     var _comments: List<CirclesComments>
          get() = comments
          set(value) { comments = value }

     /**
      * Reads and writes go straight to no_of_comments, so both names always show the same count.
      */
     var _no_of_comments: Int
          get() = no_of_comments
          set(value) { no_of_comments = value }
}
