/*
 * Fills the fourteen view fields of a ticket row holder from its inflated layout and lets unbind
 * release them later. The constructor resolves each id in order against source, so the first
 * failing lookup leaves every later field unset. unbind sets target to null before clearing the
 * fields, so a second call fails with IllegalStateException.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.fenvizo.favorapp.R;

/**
 * Looks up the views of one ticket row. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
public class TicketsDetailsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private TicketsDetailsAdapter.ItemViewHolder target;

  public TicketsDetailsAdapter$ItemViewHolder_ViewBinding(TicketsDetailsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tvPackage, "field 'tvPackage'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.fromName, "field 'fromName'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.tvAttendeeName = Utils.findRequiredViewAsType(source, R.id.tvAttendeeName, "field 'tvAttendeeName'", TextView.class);
    target.ticketNumber = Utils.findRequiredViewAsType(source, R.id.ticketNumber, "field 'ticketNumber'", TextView.class);
    // forwardedToLayout, forward, qrCodeLayout and chat are looked up as plain ViewGroup, so any
    // container type in the layout fits. divider below accepts any View.
    target.forwardedToLayout = Utils.findRequiredViewAsType(source, R.id.forwardedToLayout, "field 'forwardedToLayout'", ViewGroup.class);
    target.forwardedTo = Utils.findRequiredViewAsType(source, R.id.forwardedTo, "field 'forwardedTo'", TextView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ViewGroup.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qrCodeLayout, "field 'qrCodeLayout'", ViewGroup.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", View.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ViewGroup.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketsDetailsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvPackage = null;
    target.fromName = null;
    target.startDate = null;
    target.endDate = null;
    target.location = null;
    target.tvAttendeeName = null;
    target.ticketNumber = null;
    target.forwardedToLayout = null;
    target.forwardedTo = null;
    target.forward = null;
    target.qrCodeLayout = null;
    target.divider = null;
    target.chat = null;
    target.qrCode = null;
  }
}
