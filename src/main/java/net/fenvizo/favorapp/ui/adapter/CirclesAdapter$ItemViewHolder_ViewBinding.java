/*
 * Connects one CirclesAdapter.ItemViewHolder to the views inside its row. The constructor looks up
 * each view by id under source and stores it in the matching holder field, already cast to that
 * field's type. unbind reverses this by setting all those fields to null and dropping the holder
 * reference, which makes the binding single-use. The constructor must run before the holder
 * touches any of these fields, and unbind at most once afterwards.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns CirclesAdapter.ItemViewHolder's bound fields from its views. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding.
 */
public class CirclesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null once unbind has run, and that null is what marks the
   * binding as cleared.
   */
  private CirclesAdapter.ItemViewHolder target;

  /**
   * The lookups run in the order written, so if one throws, the fields assigned before it are
   * already set on the holder and the rest are not.
   */
  public CirclesAdapter$ItemViewHolder_ViewBinding(CirclesAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted text names the holder field and goes into the exception message when a lookup
    // fails, so the error points at the field rather than only at a numeric id.
    target.profilePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.profilePicture, "field 'profilePicture'", CircleImageView.class);
    target.circleTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleTitle, "field 'circleTitle'", TextView.class);
    target.circleBigImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage, "field 'circleBigImage'", ImageView.class);
    target.circleBigImage2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage2, "field 'circleBigImage2'", ImageView.class);
    // Several containers are typed as plain ViewGroup, so any layout subclass under that id passes
    // the type check, but only ViewGroup methods are reachable through those fields.
    target.bigImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bigImagesLayout, "field 'bigImagesLayout'", ViewGroup.class);
    target.downloadCircleContents = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.downloadCircleContents, "field 'downloadCircleContents'", ImageView.class);
    target.circleVideo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleVideo, "field 'circleVideo'", ViewGroup.class);
    target.videoImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoImageView, "field 'videoImageView'", ImageView.class);
    target.playPause = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.playPause, "field 'playPause'", ImageView.class);
    target.circleLikes = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikes, "field 'circleLikes'", TextView.class);
    target.circleComments = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleComments, "field 'circleComments'", TextView.class);
    target.circleLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLocation, "field 'circleLocation'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.more, "field 'more'", ImageView.class);
    target.circleLikeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikeLayout, "field 'circleLikeLayout'", ViewGroup.class);
    target.circleCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleCommentLayout, "field 'circleCommentLayout'", ViewGroup.class);
    target.date = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.date, "field 'date'", TextView.class);
    target.forwardLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.forwardLayout, "field 'forwardLayout'", ViewGroup.class);
    // These ids (commentStatus, ivRetry, llCommentStatus, commentDate, commentText, commenterName,
    // commenterPicture) have the same names and view types that the comment adapters look up in
    // layout_comment_row, so the circle row holds a comment block built from the same view roles.
    target.commentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentStatus, "field 'commentStatus'", TextView.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ivRetry, "field 'ivRetry'", ImageView.class);
    target.llCommentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.llCommentStatus, "field 'llCommentStatus'", LinearLayout.class);
    target.commentDate = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentDate, "field 'commentDate'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentText, "field 'commentText'", TextView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterName, "field 'commenterName'", TextView.class);
    // commenterPicture, like profilePicture, must be a CircleImageView; a plain ImageView under
    // that id fails the type check.
    target.commenterPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterPicture, "field 'commenterPicture'", CircleImageView.class);
    target.lastCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastCommentLayout, "field 'lastCommentLayout'", ViewGroup.class);
    target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
    target.moreImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.moreImagesLayout, "field 'moreImagesLayout'", ViewGroup.class);
    target.image1 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image2, "field 'image2'", ImageView.class);
    target.imagesNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.imagesNumber, "field 'imagesNumber'", TextView.class);
    target.shade = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.shade, "field 'shade'", ViewGroup.class);
    target.tvdownloadStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tvdownloadStatus, "field 'tvdownloadStatus'", TextView.class);
    // cardView is held only as a ViewGroup, so card-specific setters need a cast through this
    // field.
    target.cardView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.cardView, "field 'cardView'", ViewGroup.class);
    target.youtubeView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeView, "field 'youtubeView'", ViewGroup.class);
    target.youtubeThumbnail = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeThumbnail, "field 'youtubeThumbnail'", ImageView.class);
    target.videoMediaType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoMediaType, "field 'videoMediaType'", ImageView.class);
    target.readMore = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.readMore, "field 'readMore'", TextView.class);
    target.linkView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkView, "field 'linkView'", ViewGroup.class);
    target.linkImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkImage, "field 'linkImage'", ImageView.class);
    target.linkAuthor = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkAuthor, "field 'linkAuthor'", TextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkDescription, "field 'linkDescription'", TextView.class);
    // This is the last lookup; only when it succeeds is every bound field of the holder non-null.
    target.linkTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkTitle, "field 'linkTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the views are released, so the nulling
    // below still reaches the holder through the local.
    CirclesAdapter.ItemViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's views be collected while the holder object itself
    // may still be referenced; any later use of these fields through the holder sees null.
    target.profilePicture = null;
    target.circleTitle = null;
    target.circleBigImage = null;
    target.circleBigImage2 = null;
    target.bigImagesLayout = null;
    target.downloadCircleContents = null;
    target.circleVideo = null;
    target.videoImageView = null;
    target.playPause = null;
    target.circleLikes = null;
    target.circleComments = null;
    target.circleLocation = null;
    target.more = null;
    target.circleLikeLayout = null;
    target.circleCommentLayout = null;
    target.date = null;
    target.forwardLayout = null;
    target.commentStatus = null;
    target.ivRetry = null;
    target.llCommentStatus = null;
    target.commentDate = null;
    target.commentText = null;
    target.commenterName = null;
    target.commenterPicture = null;
    target.lastCommentLayout = null;
    target.userName = null;
    target.moreImagesLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.imagesNumber = null;
    target.shade = null;
    target.tvdownloadStatus = null;
    target.cardView = null;
    target.youtubeView = null;
    target.youtubeThumbnail = null;
    target.videoMediaType = null;
    target.readMore = null;
    target.linkView = null;
    target.linkImage = null;
    target.linkAuthor = null;
    target.linkDescription = null;
    target.linkTitle = null;
  }
}
