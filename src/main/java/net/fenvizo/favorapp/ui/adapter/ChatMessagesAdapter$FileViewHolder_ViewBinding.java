/*
 * Binds the views of one file-message chat row to the fields of ChatMessagesAdapter.FileViewHolder
 * and later releases them. The constructor finds each view by resource id inside the row's root
 * view and stores it on the holder, so the holder's fields can be used as soon as construction
 * returns. unbind reverses this by nulling the same fields. It may run only once per binding
 * object, and a second call throws.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import net.fenvizo.favorapp.R;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object and call unbind when the
 * row's views should no longer be referenced.
 */
public class ChatMessagesAdapter$FileViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and cleared to null by the first unbind,
   * which is how a repeated unbind is detected.
   */
  private ChatMessagesAdapter.FileViewHolder target;

  /**
   * source must be the inflated row that contains every id below. Each lookup throws
   * IllegalStateException, with the quoted field name in its message, if the id is missing or the
   * view is not of the requested class. A layout change that drops or retypes one of these views
   * therefore fails here rather than later in binding code.
   */
  public ChatMessagesAdapter$FileViewHolder_ViewBinding(ChatMessagesAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.filesLayout = Utils.findRequiredViewAsType(source, R.id.filesLayout, "field 'filesLayout'", ViewGroup.class);
    // This id and the next three come from another package's R class rather than
    // net.fenvizo.favorapp.R, so those four views must be declared in that resource set.
    target.fileImage = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.fileImage, "field 'fileImage'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.fileName, "field 'fileName'", TextView.class);
    target.fileType = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.fileType, "field 'fileType'", TextView.class);
    target.downloadFile = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.downloadFile, "field 'downloadFile'", ViewGroup.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.uploadMyFile = Utils.findRequiredViewAsType(source, R.id.uploadMyFile, "field 'uploadMyFile'", ViewGroup.class);
    target.filesProgressbar = Utils.findRequiredViewAsType(source, R.id.filesProgressbar, "field 'filesProgressbar'", CircularProgressBar.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  /**
   * Must be called at most once. this.target is cleared before the fields are touched, so any
   * second call throws.
   */
  @Override
  public void unbind() {
    ChatMessagesAdapter.FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 27 view fields set in the constructor is reset, leaving the holder with no
    // references to the row's views. Code that reads them after this gets null.
    target.date = null;
    target.wrapperRow = null;
    target.row = null;
    target.forwardedLabel = null;
    target.recalledMessage = null;
    target.name = null;
    target.timeStamp = null;
    target.modified = null;
    target.secretTimeOut = null;
    target.fileSize = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.filesLayout = null;
    target.fileImage = null;
    target.fileName = null;
    target.fileType = null;
    target.downloadFile = null;
    target.downloadSize = null;
    target.uploadMyFile = null;
    target.filesProgressbar = null;
    target.clock = null;
    target.sendingMedia = null;
    target.replyToLayout = null;
    target.replyToImage = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.tvStatus = null;
  }
}
