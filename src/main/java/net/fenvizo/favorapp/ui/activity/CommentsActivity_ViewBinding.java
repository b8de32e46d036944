/*
 * Binds the comments screen's views to fields of a CommentsActivity and clears them again. The
 * constructor looks up each view by id under a root view and assigns it straight into the
 * activity's fields, so the activity can use them once binding is done. unbind later sets every
 * one of those fields back to null and drops the activity reference. Binding must happen after the
 * activity's layout is in place, because every lookup is required and a missing view stops the
 * constructor with an exception. unbind may be called only once per binding.
 */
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
 * Holds the activity between binding and unbinding; a caller keeps this object so it can release
 * the view references later through the Unbinder interface.
 */
public class CommentsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats a null value here as the sign
   * that the bindings were already cleared.
   */
  private CommentsActivity target;

  /**
   * Uses the window's decor view as the search root, so every id may sit anywhere in the
   * activity's view tree; calling this before the content view is set leaves the required views
   * missing, and the first lookup throws.
   */
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller bind against any root view instead of the decor view. A failed required lookup
   * throws an exception whose message includes the quoted description, such as "field
   * 'commentsList'", naming the field whose view was missing or of the wrong type. The lookups run
   * top to bottom, so if one fails, the fields assigned before it stay set on the activity while
   * no binding object is returned to unbind them.
   */
  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    // back and wrapperView take their ids from the imported R class. All other fields use
    // net.fenvizo.favorapp.R.id. Both must resolve to views inside source.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Two list views are bound: this RecyclerView and the ExpandableListView in rvCommentsList
    // below; both must exist in the layout.
    target.commentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentsList, "field 'commentsList'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentEditText, "field 'commentEditText'", TextInputEditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sendComment, "field 'sendComment'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.rvCommentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rvCommentsList, "field 'rvCommentsList'", ExpandableListView.class);
    // The field is tvReplyTo but the view id is replyTo, so renaming the id in the layout means
    // changing this line and not the field.
    target.tvReplyTo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.replyTo, "field 'tvReplyTo'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.llReplyTo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.llReplyTo, "field 'llReplyTo'", LinearLayout.class);
    target.postCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.postCommentLayout, "field 'postCommentLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.loading, "field 'loading'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.textView, "field 'textView'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.more, "field 'more'", ImageView.class);
    // From here down, the views belong to the post shown above the comments, such as author,
    // media, link, video, likes and the latest comment. Each is still required, so a layout
    // without any one of them cannot be bound by this class.
    target.downloadCircleContents = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.downloadCircleContents, "field 'downloadCircleContents'", ImageView.class);
    target.tvdownloadStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tvdownloadStatus, "field 'tvdownloadStatus'", TextView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.profilePicture, "field 'profilePicture'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.date, "field 'date'", TextView.class);
    target.circleTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleTitle, "field 'circleTitle'", EmojiTextView.class);
    target.circleBigImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage, "field 'circleBigImage'", ImageView.class);
    target.circleBigImage2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage2, "field 'circleBigImage2'", ImageView.class);
    target.bigImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bigImagesLayout, "field 'bigImagesLayout'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image2, "field 'image2'", ImageView.class);
    target.shade = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.shade, "field 'shade'", FrameLayout.class);
    target.imagesNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.imagesNumber, "field 'imagesNumber'", TextView.class);
    target.moreImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.moreImagesLayout, "field 'moreImagesLayout'", LinearLayout.class);
    target.youtubeThumbnail = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeThumbnail, "field 'youtubeThumbnail'", ImageView.class);
    target.playYoutube = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.playYoutube, "field 'playYoutube'", ImageView.class);
    target.youtubeView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeView, "field 'youtubeView'", FrameLayout.class);
    target.linkImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkImage, "field 'linkImage'", ImageView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkTitle, "field 'linkTitle'", TextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkDescription, "field 'linkDescription'", TextView.class);
    target.linkAuthor = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkAuthor, "field 'linkAuthor'", TextView.class);
    target.linkView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkView, "field 'linkView'", RelativeLayout.class);
    target.videoImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoImageView, "field 'videoImageView'", ImageView.class);
    target.playPause = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.playPause, "field 'playPause'", ImageView.class);
    target.videoMediaType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoMediaType, "field 'videoMediaType'", ImageView.class);
    target.circleVideo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleVideo, "field 'circleVideo'", FrameLayout.class);
    target.circleLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLocation, "field 'circleLocation'", TextView.class);
    // Looked up without a type, so the divider may be any kind of View and no class check is made;
    // divider2 below is bound the same way.
    target.divider = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider, "field 'divider'");
    target.circleLikes = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikes, "field 'circleLikes'", TextView.class);
    target.circleLikeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikeLayout, "field 'circleLikeLayout'", LinearLayout.class);
    target.circleComments = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleComments, "field 'circleComments'", TextView.class);
    target.circleCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleCommentLayout, "field 'circleCommentLayout'", LinearLayout.class);
    target.forwardLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.forwardLayout, "field 'forwardLayout'", LinearLayout.class);
    target.actionsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.actionsLayout, "field 'actionsLayout'", LinearLayout.class);
    target.circleContentsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleContentsLayout, "field 'circleContentsLayout'", RelativeLayout.class);
    target.divider2 = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider2, "field 'divider2'");
    target.commenterPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterPicture, "field 'commenterPicture'", CircleImageView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterName, "field 'commenterName'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentText, "field 'commentText'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentDate, "field 'commentDate'", TextView.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ivRetry, "field 'ivRetry'", ImageView.class);
    target.commentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentStatus, "field 'commentStatus'", TextView.class);
    target.llCommentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.llCommentStatus, "field 'llCommentStatus'", LinearLayout.class);
    target.lastCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastCommentLayout, "field 'lastCommentLayout'", RelativeLayout.class);
    // The class argument must match both the activity field's declared type and the actual view
    // under this id; a view of another class makes the lookup throw instead of assigning.
    target.cardView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.cardView, "field 'cardView'", MaterialCardView.class);
    target.rlCircleLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rlCircleLayout, "field 'rlCircleLayout'", RelativeLayout.class);
    // This is the last required lookup; only when it succeeds does construction finish and the
    // binding become available for unbind.
    target.delete = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.delete, "field 'delete'", TextView.class);
  }

  /**
   * Clears every field the constructor assigned, so the activity stops holding views after its
   * layout is gone; any binding added to the constructor needs a matching null assignment here.
   */
  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method can still reach
    // the activity after this.target is set to null.
    CommentsActivity target = this.target;
    // A second call finds null and throws IllegalStateException with this message, so the method
    // must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its activity reference before the per-field
    // cleanup starts.
    this.target = null;

    // Fields are nulled in the same order the constructor assigned them, which makes it easy to
    // check that none is missed.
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
