/*
 * Binds the views of one image-message chat row to the fields of
 * ChatMessagesAdapter.ImageViewHolder and releases them again. The constructor finds each view by
 * resource id inside the row's root view and assigns it to the holder. This covers the caption,
 * image area, media progress, download and upload controls, reply preview, read-more text and
 * retry frame. unbind nulls the same 29 fields and works only once per binding object; a second
 * call throws IllegalStateException.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.vanniktech.emoji.EmojiTextView;

import net.fenvizo.favorapp.R;

/**
 * Kept by the owner as an Unbinder. unbind is the only place its reference to the holder is
 * dropped.
 */
public class ChatMessagesAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null state marks the binding as spent.
   */
  private ChatMessagesAdapter.ImageViewHolder target;

  /**
   * source must be the inflated image row. Every lookup is required: a missing id or a view of
   * another class throws IllegalStateException naming the field. The row layout and these declared
   * types must therefore change together.
   */
  public ChatMessagesAdapter$ImageViewHolder_ViewBinding(ChatMessagesAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.llMessageinfo = Utils.findRequiredViewAsType(source, R.id.llMessageinfo, "field 'llMessageinfo'", LinearLayout.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    // Declared as EmojiTextView, so the layout's captionMessage view must be that class or a
    // subclass, not a plain TextView.
    target.captionMessage = Utils.findRequiredViewAsType(source, R.id.captionMessage, "field 'captionMessage'", EmojiTextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.chatImageLayout = Utils.findRequiredViewAsType(source, R.id.chatImageLayout, "field 'chatImageLayout'", ViewGroup.class);
    target.chatImage = Utils.findRequiredViewAsType(source, R.id.chatImage, "field 'chatImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    // The progress view is looked up as CircularProgressBar, so the layout must use that class or
    // a subclass of it for this lookup to pass.
    target.mediaProgressBar = Utils.findRequiredViewAsType(source, R.id.mediaProgressBar, "field 'mediaProgressBar'", CircularProgressBar.class);
    target.downloadPicture = Utils.findRequiredViewAsType(source, R.id.downloadPicture, "field 'downloadPicture'", ViewGroup.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.uploadMyPicture = Utils.findRequiredViewAsType(source, R.id.uploadMyPicture, "field 'uploadMyPicture'", ViewGroup.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    // Last lookup. retry is requested as a FrameLayout, unlike the other controls requested as
    // ViewGroup, so its layout view must be a FrameLayout.
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", FrameLayout.class);
  }

  /**
   * Throws on a second call because this.target is cleared before any field is touched.
   */
  @Override
  public void unbind() {
    ChatMessagesAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all 29 fields assigned in the constructor, in the same order, so the holder no longer
    // keeps the row's views reachable.
    target.date = null;
    target.llMessageinfo = null;
    target.wrapperRow = null;
    target.row = null;
    target.forwardedLabel = null;
    target.captionMessage = null;
    target.recalledMessage = null;
    target.chatImageLayout = null;
    target.chatImage = null;
    target.name = null;
    target.timeStamp = null;
    target.modified = null;
    target.secretTimeOut = null;
    target.fileSize = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.mediaProgressBar = null;
    target.downloadPicture = null;
    target.downloadSize = null;
    target.uploadMyPicture = null;
    target.clock = null;
    target.sendingMedia = null;
    target.replyToLayout = null;
    target.replyToImage = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.tvStatus = null;
    target.readMore = null;
    target.retry = null;
  }
}
