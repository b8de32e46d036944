/*
 * Stores the twenty-one views of a text message row in a TextViewHolder's fields when constructed,
 * and nulls those same fields in unbind. The holder is kept only between the two calls; a second
 * unbind throws IllegalStateException.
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
 * Looks up the bound views of TextViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$TextViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private ChatMessagesAdapter.TextViewHolder target;

  /**
   * Each lookup happens once here, so from then on the holder's fields point at views inside
   * source; source must hold every id listed, or construction throws.
   */
  public ChatMessagesAdapter$TextViewHolder_ViewBinding(ChatMessagesAdapter.TextViewHolder target, View source) {
    this.target = target;

    // row must be a RelativeLayout and wrapperRow a FrameLayout at their ids, matching the
    // holder's field types.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // textMessage is typed as EmojiTextView, so the layout needs that class or a subclass here; a
    // plain TextView fails the type check and throws.
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", EmojiTextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    // The remaining ids are required in the same way; each must be present in this row layout for
    // construction to succeed.
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    // forwardedLabel and replyToLayout are only checked as ViewGroup, so any container type at
    // those ids passes.
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the guard above fire on any later call.
    this.target = null;

    // Clears the constructor's fields in the same order, one for one.
    target.row = null;
    target.clock = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.name = null;
    target.textMessage = null;
    target.timeStamp = null;
    target.modified = null;
    target.recalledMessage = null;
    target.wrapperRow = null;
    target.readMore = null;
    target.sendingMedia = null;
    target.fileSize = null;
    target.date = null;
    target.secretTimeOut = null;
    target.forwardedLabel = null;
    target.replyToLayout = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToImage = null;
    target.tvStatus = null;
  }
}
