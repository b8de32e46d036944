/*
 * Fills each view field of ChatMessagesAdapter.AccountViewHolder from the row view passed as
 * source and clears them again in unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which finds the view by id and casts it to the given class. On a missing id or a wrong type it
 * throws an IllegalStateException that names the field. unbind may run only once.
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
import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of AccountViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that to refuse a second call.
   */
  private ChatMessagesAdapter.AccountViewHolder target;

  /**
   * source must be the row view that contains every id below. The first failing lookup aborts the
   * constructor, leaving the fields before it already set.
   */
  public ChatMessagesAdapter$AccountViewHolder_ViewBinding(ChatMessagesAdapter.AccountViewHolder target, View source) {
    this.target = target;

    // The holder's fields are assigned directly here, so they cannot be private in the holder. The
    // view with this id must be a CircleImageView or a subclass.
    target.accountImage = Utils.findRequiredViewAsType(source, R.id.accountImage, "field 'accountImage'", CircleImageView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    target.accountFavorId = Utils.findRequiredViewAsType(source, R.id.accountFavorId, "field 'accountFavorId'", TextView.class);
    target.accountAction = Utils.findRequiredViewAsType(source, R.id.accountAction, "field 'accountAction'", TextView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    // Containers bound as ViewGroup accept any layout class, whereas row and wrapperRow require
    // RelativeLayout and FrameLayout.
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    // The lookups particular to this holder are accountImage, accountName, accountFavorId,
    // accountAction and accountLayout. The rest are status, reply and label views that the audio,
    // business card and circle binders also look up.
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.accountLayout, "field 'accountLayout'", ViewGroup.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that this.target can be cleared before the fields are.
    ChatMessagesAdapter.AccountViewHolder target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added there must be added here
    // too, or the holder keeps that view after unbind.
    target.accountImage = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.clock = null;
    target.modified = null;
    target.date = null;
    target.timeStamp = null;
    target.name = null;
    target.accountName = null;
    target.accountFavorId = null;
    target.accountAction = null;
    target.sendingMedia = null;
    target.fileSize = null;
    target.recalledMessage = null;
    target.replyToImage = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToLayout = null;
    target.secretTimeOut = null;
    target.row = null;
    target.forwardedLabel = null;
    target.accountLayout = null;
    target.tvStatus = null;
    target.wrapperRow = null;
  }
}
