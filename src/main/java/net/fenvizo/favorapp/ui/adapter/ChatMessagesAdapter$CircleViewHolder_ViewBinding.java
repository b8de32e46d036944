/*
 * Assigns the view fields of ChatMessagesAdapter.CircleViewHolder from a row view and releases
 * them in unbind. It binds the status, reply and label views common to the message holders, plus
 * an extra llMessageinfo LinearLayout. It also binds a circle card: image, profile picture, title,
 * user name, date, a media area, a link preview (image, title, description, author) and a play
 * icon. Several ids differ from their field names, such as R.id.circle_imageView for
 * circleImageView, and the failure message uses the field name.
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
import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of CircleViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, whose null check relies on it being cleared there.
   */
  private ChatMessagesAdapter.CircleViewHolder target;

  /**
   * Every id must exist under source with the class given. The first mismatch throws
   * IllegalStateException and leaves the later fields unset.
   */
  public ChatMessagesAdapter$CircleViewHolder_ViewBinding(ChatMessagesAdapter.CircleViewHolder target, View source) {
    this.target = target;

    // The holder's fields are written directly here, so they must not be private.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    // llMessageinfo is fixed to LinearLayout, unlike the ViewGroup containers, so changing its
    // layout class breaks this lookup.
    target.llMessageinfo = Utils.findRequiredViewAsType(source, R.id.llMessageinfo, "field 'llMessageinfo'", LinearLayout.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    // forwardedLabel and replyToLayout only need to be some ViewGroup.
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    // circleImageView only needs to be an ImageView, while circleProfilePicture below must be a
    // CircleImageView.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circle_imageView, "field 'circleImageView'", ImageView.class);
    target.circleProfilePicture = Utils.findRequiredViewAsType(source, R.id.circle_profilePicture, "field 'circleProfilePicture'", CircleImageView.class);
    target.circleTitle = Utils.findRequiredViewAsType(source, R.id.circleTitle, "field 'circleTitle'", TextView.class);
    target.circleUserName = Utils.findRequiredViewAsType(source, R.id.circle_userName, "field 'circleUserName'", TextView.class);
    target.circleDate = Utils.findRequiredViewAsType(source, R.id.circle_date, "field 'circleDate'", TextView.class);
    // circleLayout, circleMedia and circle_linkView only need to be a ViewGroup.
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circleLayout, "field 'circleLayout'", ViewGroup.class);
    target.circleMedia = Utils.findRequiredViewAsType(source, R.id.circleMedia, "field 'circleMedia'", ViewGroup.class);
    target.circle_linkView = Utils.findRequiredViewAsType(source, R.id.circle_linkView, "field 'circle_linkView'", ViewGroup.class);
    target.circle_linkImage = Utils.findRequiredViewAsType(source, R.id.circle_linkImage, "field 'circle_linkImage'", ImageView.class);
    target.circle_linkTitle = Utils.findRequiredViewAsType(source, R.id.circle_linkTitle, "field 'circle_linkTitle'", TextView.class);
    target.circle_linkDescription = Utils.findRequiredViewAsType(source, R.id.circle_linkDescription, "field 'circle_linkDescription'", TextView.class);
    target.circle_linkAuthor = Utils.findRequiredViewAsType(source, R.id.circle_linkAuthor, "field 'circle_linkAuthor'", TextView.class);
    // R.id.circle_playIcon binds to circlePlayIcon, so a search by field name will not find the
    // id.
    target.circlePlayIcon = Utils.findRequiredViewAsType(source, R.id.circle_playIcon, "field 'circlePlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.CircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor has its matching null here, and both lists must stay
    // in step. A field left out here keeps its view referenced after unbind.
    target.row = null;
    target.name = null;
    target.timeStamp = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.clock = null;
    target.sendingMedia = null;
    target.date = null;
    target.secretTimeOut = null;
    target.fileSize = null;
    target.wrapperRow = null;
    target.llMessageinfo = null;
    target.modified = null;
    target.recalledMessage = null;
    target.forwardedLabel = null;
    target.tvStatus = null;
    target.replyToLayout = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToImage = null;
    target.circleImageView = null;
    target.circleProfilePicture = null;
    target.circleTitle = null;
    target.circleUserName = null;
    target.circleDate = null;
    target.circleLayout = null;
    target.circleMedia = null;
    target.circle_linkView = null;
    target.circle_linkImage = null;
    target.circle_linkTitle = null;
    target.circle_linkDescription = null;
    target.circle_linkAuthor = null;
    target.circlePlayIcon = null;
  }
}
