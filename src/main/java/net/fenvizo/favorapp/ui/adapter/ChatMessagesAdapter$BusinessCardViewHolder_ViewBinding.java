/*
 * Sets every view field of ChatMessagesAdapter.BusinessCardViewHolder from one row view and clears
 * them in unbind. Besides the status and reply views common to the message holders, one row
 * carries two card forms at once. One is a contact group (picture, name, mobile, action,
 * saveContact). The other is a business card group (picture, company, person name, position,
 * address, email, mobile and bc_favorAPPId). The layout must therefore contain the ids of both
 * groups. A missing id or a wrong view class fails construction with an IllegalStateException.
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
 * Looks up the bound views of BusinessCardViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$BusinessCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind relies on it as its once-only
   * guard.
   */
  private ChatMessagesAdapter.BusinessCardViewHolder target;

  /**
   * source must hold every id below. Lookups run top to bottom and stop at the first failure,
   * leaving the earlier fields set.
   */
  public ChatMessagesAdapter$BusinessCardViewHolder_ViewBinding(ChatMessagesAdapter.BusinessCardViewHolder target, View source) {
    this.target = target;

    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    // The holder's fields are written directly here, so none of them may be private.
    target.saveContact = Utils.findRequiredViewAsType(source, R.id.saveContact, "field 'saveContact'", TextView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    // contactLayout and businessCardLayout only need to be a ViewGroup, which leaves their layout
    // class free.
    target.contactLayout = Utils.findRequiredViewAsType(source, R.id.contactLayout, "field 'contactLayout'", ViewGroup.class);
    // This picture and businessCardPicture must both be a CircleImageView or a subclass.
    target.contactPicture = Utils.findRequiredViewAsType(source, R.id.contactPicture, "field 'contactPicture'", CircleImageView.class);
    target.contactAction = Utils.findRequiredViewAsType(source, R.id.contactAction, "field 'contactAction'", TextView.class);
    target.contactMobile = Utils.findRequiredViewAsType(source, R.id.contactMobile, "field 'contactMobile'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.businessCardLayout = Utils.findRequiredViewAsType(source, R.id.businessCardLayout, "field 'businessCardLayout'", ViewGroup.class);
    target.businessCardPicture = Utils.findRequiredViewAsType(source, R.id.businessCardPicture, "field 'businessCardPicture'", CircleImageView.class);
    target.bc_companyName = Utils.findRequiredViewAsType(source, R.id.bc_companyName, "field 'bc_companyName'", TextView.class);
    target.bc_personName = Utils.findRequiredViewAsType(source, R.id.bc_personName, "field 'bc_personName'", TextView.class);
    target.bc_personPosition = Utils.findRequiredViewAsType(source, R.id.bc_personPosition, "field 'bc_personPosition'", TextView.class);
    target.bc_personAddress = Utils.findRequiredViewAsType(source, R.id.bc_personAddress, "field 'bc_personAddress'", TextView.class);
    target.bc_personEmail = Utils.findRequiredViewAsType(source, R.id.bc_personEmail, "field 'bc_personEmail'", TextView.class);
    target.bc_personMobile = Utils.findRequiredViewAsType(source, R.id.bc_personMobile, "field 'bc_personMobile'", TextView.class);
    target.bc_favorAPPId = Utils.findRequiredViewAsType(source, R.id.bc_favorAPPId, "field 'bc_favorAPPId'", TextView.class);
    // From date onward the lookups are the remaining views common to the account, audio and circle
    // holders. row, clock and the check marks were bound above.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    // wrapperRow must be a FrameLayout and row a RelativeLayout; these two are the only fixed
    // layout classes in this holder.
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.BusinessCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor field for field. A view added to one list and not the
    // other would either never be bound or stay referenced after unbind.
    target.row = null;
    target.saveContact = null;
    target.clock = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.contactLayout = null;
    target.contactPicture = null;
    target.contactAction = null;
    target.contactMobile = null;
    target.contactName = null;
    target.businessCardLayout = null;
    target.businessCardPicture = null;
    target.bc_companyName = null;
    target.bc_personName = null;
    target.bc_personPosition = null;
    target.bc_personAddress = null;
    target.bc_personEmail = null;
    target.bc_personMobile = null;
    target.bc_favorAPPId = null;
    target.date = null;
    target.recalledMessage = null;
    target.sendingMedia = null;
    target.name = null;
    target.timeStamp = null;
    target.modified = null;
    target.secretTimeOut = null;
    target.fileSize = null;
    target.wrapperRow = null;
    target.forwardedLabel = null;
    target.tvStatus = null;
    target.replyToTitle = null;
    target.replyToLayout = null;
    target.replyToDescription = null;
    target.replyToImage = null;
  }
}
