/*
 * Fills the four view fields of an ImageLinkViewHolder from the row view at construction, and
 * unbind later sets those same four fields to null, after which the binding can't be used again.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of ImageLinkViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$ImageLinkViewHolder_ViewBinding implements Unbinder {
  private ChatMessagesAdapter.ImageLinkViewHolder target;

  public ChatMessagesAdapter$ImageLinkViewHolder_ViewBinding(ChatMessagesAdapter.ImageLinkViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if source has no view with
    // that id, or if the view isn't of the given class.
    target.specialImage1 = Utils.findRequiredViewAsType(source, R.id.special_image1, "field 'specialImage1'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.specialRow = Utils.findRequiredViewAsType(source, R.id.specialRow, "field 'specialRow'", ViewGroup.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.ImageLinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.specialImage1 = null;
    target.date = null;
    target.specialRow = null;
    target.wrapperRow = null;
  }
}
