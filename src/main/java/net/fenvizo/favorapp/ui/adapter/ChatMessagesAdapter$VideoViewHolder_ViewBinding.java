/*
 * Links the twenty-nine views of a video message row to a VideoViewHolder. The constructor looks
 * each one up under source by resource id and checks its class, and unbind nulls all of them after
 * marking the binding cleared. A binding supports one unbind, and the holder's fields are non-null
 * only between construction and that call.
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
 * Looks up the bound views of VideoViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The only state; null after unbind, which the guard uses to reject a second call.
   */
  private ChatMessagesAdapter.VideoViewHolder target;

  /**
   * A missing id or a view of the wrong class throws IllegalStateException naming the field,
   * leaving the fields before it set and those after it unset.
   */
  public ChatMessagesAdapter$VideoViewHolder_ViewBinding(ChatMessagesAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.videoImage, "field 'videoImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    // row is required as a RelativeLayout, and the check marks, clock and modified views as
    // ImageViews.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    // videoProgressBar must be the library's CircularProgressBar at this id; a standard progress
    // bar there would fail the type check.
    target.videoProgressBar = Utils.findRequiredViewAsType(source, R.id.videoProgressBar, "field 'videoProgressBar'", CircularProgressBar.class);
    // uploadMyVideo, chatVideoLayout and downloadVideo are accepted as any ViewGroup, so the
    // layout may use any container for them.
    target.uploadMyVideo = Utils.findRequiredViewAsType(source, R.id.uploadMyVideo, "field 'uploadMyVideo'", ViewGroup.class);
    // captionMessage is an EmojiTextView rather than a plain TextView, so the layout must declare
    // that class.
    target.captionMessage = Utils.findRequiredViewAsType(source, R.id.captionMessage, "field 'captionMessage'", EmojiTextView.class);
    // llMessageinfo must be a LinearLayout or a subclass, unlike the looser ViewGroup lookups.
    target.llMessageinfo = Utils.findRequiredViewAsType(source, R.id.llMessageinfo, "field 'llMessageinfo'", LinearLayout.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    target.chatVideoLayout = Utils.findRequiredViewAsType(source, R.id.chatVideoLayout, "field 'chatVideoLayout'", ViewGroup.class);
    target.downloadVideo = Utils.findRequiredViewAsType(source, R.id.downloadVideo, "field 'downloadVideo'", ViewGroup.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    // downloadSize is a separate TextView from fileSize; both ids must exist in the row.
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // retry is required as a FrameLayout, the same class as wrapperRow.
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.VideoViewHolder target = this.target;
    // Throws when the binding was already cleared, since target is nulled just below on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-nine fields from the constructor is cleared here; keep the two lists in
    // step when adding a view.
    target.date = null;
    target.videoImage = null;
    target.name = null;
    target.timeStamp = null;
    target.fileSize = null;
    target.row = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.secretTimeOut = null;
    target.modified = null;
    target.videoProgressBar = null;
    target.uploadMyVideo = null;
    target.captionMessage = null;
    target.llMessageinfo = null;
    target.readMore = null;
    target.chatVideoLayout = null;
    target.downloadVideo = null;
    target.sendingMedia = null;
    target.recalledMessage = null;
    target.wrapperRow = null;
    target.forwardedLabel = null;
    target.clock = null;
    target.downloadSize = null;
    target.replyToLayout = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToImage = null;
    target.tvStatus = null;
    target.retry = null;
  }
}
