package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binder for CommentsActivity. It writes every bound view into the activity's fields and clears
 * them again in unbind().
 */
public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  /**
   * Binds against the window's decor view, so every id below is looked up in the whole window
   * hierarchy of the activity.
   */
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. findRequiredViewAsType throws if the id is missing from source or
   * the view is not of the given class, so a layout change that drops or retypes one of these
   * views fails here, at bind time, rather than later.
   */
  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    // back and wrapperView take their ids from the imported R class. All other fields use
    // net.fenvizo.favorapp.R.ViewId. Both must resolve to views inside source.
    target.back = Utils.findRequiredViewAsType(source, R.Id.back, "field 'back'", ImageView.class);
    target.commentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commentsList, "field 'commentsList'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commentEditText, "field 'commentEditText'", TextInputEditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.sendComment, "field 'sendComment'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.emptyView, "field 'emptyView'", ViewGroup.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.Id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.rvCommentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.rvCommentsList, "field 'rvCommentsList'", ExpandableListView.class);
    // The field name and the id differ here: tvReplyTo is bound to replyTo. The quoted description
    // names the field and appears in the exception when the lookup fails.
    target.tvReplyTo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.replyTo, "field 'tvReplyTo'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.tvCancel, "field 'tvCancel'", TextView.class);
    target.llReplyTo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.llReplyTo, "field 'llReplyTo'", LinearLayout.class);
    target.postCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.postCommentLayout, "field 'postCommentLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.title, "field 'title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.appbar, "field 'appbar'", AppBarLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.loading, "field 'loading'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.textView, "field 'textView'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.more, "field 'more'", ImageView.class);
    target.downloadCircleContents = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.downloadCircleContents, "field 'downloadCircleContents'", ImageView.class);
    target.tvdownloadStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.tvdownloadStatus, "field 'tvdownloadStatus'", TextView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.profilePicture, "field 'profilePicture'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.userName, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.date, "field 'date'", TextView.class);
    target.circleTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleTitle, "field 'circleTitle'", EmojiTextView.class);
    target.circleBigImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleBigImage, "field 'circleBigImage'", ImageView.class);
    target.circleBigImage2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleBigImage2, "field 'circleBigImage2'", ImageView.class);
    target.bigImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.bigImagesLayout, "field 'bigImagesLayout'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.image2, "field 'image2'", ImageView.class);
    target.shade = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.shade, "field 'shade'", FrameLayout.class);
    target.imagesNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.imagesNumber, "field 'imagesNumber'", TextView.class);
    target.moreImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.moreImagesLayout, "field 'moreImagesLayout'", LinearLayout.class);
    target.youtubeThumbnail = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.youtubeThumbnail, "field 'youtubeThumbnail'", ImageView.class);
    target.playYoutube = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.playYoutube, "field 'playYoutube'", ImageView.class);
    target.youtubeView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.youtubeView, "field 'youtubeView'", FrameLayout.class);
    target.linkImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.linkImage, "field 'linkImage'", ImageView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.linkTitle, "field 'linkTitle'", TextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.linkDescription, "field 'linkDescription'", TextView.class);
    target.linkAuthor = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.linkAuthor, "field 'linkAuthor'", TextView.class);
    target.linkView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.linkView, "field 'linkView'", RelativeLayout.class);
    target.videoImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.videoImageView, "field 'videoImageView'", ImageView.class);
    target.playPause = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.playPause, "field 'playPause'", ImageView.class);
    target.videoMediaType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.videoMediaType, "field 'videoMediaType'", ImageView.class);
    target.circleVideo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleVideo, "field 'circleVideo'", FrameLayout.class);
    target.circleLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleLocation, "field 'circleLocation'", TextView.class);
    // divider and divider2 use findRequiredView without a type, so any View class is accepted for
    // them.
    target.divider = Utils.findRequiredView(source, net.fenvizo.favorapp.R.ViewId.divider, "field 'divider'");
    target.circleLikes = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleLikes, "field 'circleLikes'", TextView.class);
    target.circleLikeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleLikeLayout, "field 'circleLikeLayout'", LinearLayout.class);
    target.circleComments = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleComments, "field 'circleComments'", TextView.class);
    target.circleCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleCommentLayout, "field 'circleCommentLayout'", LinearLayout.class);
    target.forwardLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.forwardLayout, "field 'forwardLayout'", LinearLayout.class);
    target.actionsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.actionsLayout, "field 'actionsLayout'", LinearLayout.class);
    target.circleContentsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.circleContentsLayout, "field 'circleContentsLayout'", RelativeLayout.class);
    target.divider2 = Utils.findRequiredView(source, net.fenvizo.favorapp.R.ViewId.divider2, "field 'divider2'");
    target.commenterPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commenterPicture, "field 'commenterPicture'", CircleImageView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commenterName, "field 'commenterName'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commentText, "field 'commentText'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commentDate, "field 'commentDate'", TextView.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.ivRetry, "field 'ivRetry'", ImageView.class);
    target.commentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.commentStatus, "field 'commentStatus'", TextView.class);
    target.llCommentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.llCommentStatus, "field 'llCommentStatus'", LinearLayout.class);
    target.lastCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.lastCommentLayout, "field 'lastCommentLayout'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.cardView, "field 'cardView'", MaterialCardView.class);
    target.rlCircleLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.rlCircleLayout, "field 'rlCircleLayout'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.ViewId.delete, "field 'delete'", TextView.class);
  }

  /**
   * Each field assigned in the constructor has a matching null assignment below. Keep the two
   * lists in step when adding or removing a binding.
   */
  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    // A second unbind() on the same binder throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so even one call leaves the binder
    // unusable for another unbind.
    this.target = null;

    // Nulling every view field drops the activity's references to the view hierarchy once unbound.
    target.back = null;
    target.commentsList = null;
    target.commentEditText = null;
    target.sendComment = null;
    target.emptyView = null;
    target.bottomSheet = null;
    target.wrapperView = null;
    target.noConnectionView = null;
    target.rvCommentsList = null;
    target.tvReplyTo = null;
    target.tvCancel = null;
    target.llReplyTo = null;
    target.postCommentLayout = null;
    target.title = null;
    target.appbar = null;
    target.loading = null;
    target.textView = null;
    target.more = null;
    target.downloadCircleContents = null;
    target.tvdownloadStatus = null;
    target.profilePicture = null;
    target.userName = null;
    target.date = null;
    target.circleTitle = null;
    target.circleBigImage = null;
    target.circleBigImage2 = null;
    target.bigImagesLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.shade = null;
    target.imagesNumber = null;
    target.moreImagesLayout = null;
    target.youtubeThumbnail = null;
    target.playYoutube = null;
    target.youtubeView = null;
    target.linkImage = null;
    target.linkTitle = null;
    target.linkDescription = null;
    target.linkAuthor = null;
    target.linkView = null;
    target.videoImageView = null;
    target.playPause = null;
    target.videoMediaType = null;
    target.circleVideo = null;
    target.circleLocation = null;
    target.divider = null;
    target.circleLikes = null;
    target.circleLikeLayout = null;
    target.circleComments = null;
    target.circleCommentLayout = null;
    target.forwardLayout = null;
    target.actionsLayout = null;
    target.circleContentsLayout = null;
    target.divider2 = null;
    target.commenterPicture = null;
    target.commenterName = null;
    target.commentText = null;
    target.commentDate = null;
    target.ivRetry = null;
    target.commentStatus = null;
    target.llCommentStatus = null;
    target.lastCommentLayout = null;
    target.cardView = null;
    target.rlCircleLayout = null;
    target.delete = null;
  }
}
