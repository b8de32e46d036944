/*
 * Connects every view of a link message row to the matching field of a LinkViewHolder. The
 * constructor finds each view under source by its resource id and stores it, and unbind sets the
 * same fields back to null. The binding keeps the holder only between these two calls, and unbind
 * may be called once.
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
import com.vanniktech.emoji.EmojiTextView;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of LinkViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$LinkViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the binding as
   * cleared.
   */
  private ChatMessagesAdapter.LinkViewHolder target;

  /**
   * source must be the inflated row containing all twenty-six ids below. The first missing or
   * mistyped one throws and leaves the holder partly filled, with the earlier fields already set.
   */
  public ChatMessagesAdapter$LinkViewHolder_ViewBinding(ChatMessagesAdapter.LinkViewHolder target, View source) {
    this.target = target;

    // The third argument is only the text used in the failure message; it names the holder field,
    // not the id.
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.linkAuthor = Utils.findRequiredViewAsType(source, R.id.linkAuthor, "field 'linkAuthor'", TextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, R.id.linkDescription, "field 'linkDescription'", TextView.class);
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.linkImage, "field 'linkImage'", ImageView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.linkTitle, "field 'linkTitle'", TextView.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", ViewGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    // The message view is looked up as EmojiTextView, so the layout must declare that class or a
    // subclass at this id, not a plain TextView.
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", EmojiTextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    // The reply views are required like the rest, so the layout must hold them whether or not they
    // end up shown.
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.LinkViewHolder target = this.target;
    // Reading this.target into a local first lets the null check and the clearing work on one
    // value; the check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer keeps the row's
    // views reachable through these fields.
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.clock = null;
    target.date = null;
    target.fileSize = null;
    target.forwardedLabel = null;
    target.linkAuthor = null;
    target.linkDescription = null;
    target.linkImage = null;
    target.linkTitle = null;
    target.linkView = null;
    target.name = null;
    target.recalledMessage = null;
    target.secretTimeOut = null;
    target.sendingMedia = null;
    target.textMessage = null;
    target.timeStamp = null;
    target.readMore = null;
    target.modified = null;
    target.row = null;
    target.wrapperRow = null;
    target.replyToLayout = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToImage = null;
    target.tvStatus = null;
  }
}
