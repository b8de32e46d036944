/*
 * The constructor assigns footerLoadingLayout from the row's view, failing if that view is absent
 * or is not a ViewGroup. unbind clears the field and drops the target, so it can run only once.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.fenvizo.favorapp.R;

/**
 * Looks up the loading footer of the ticket list.
 */
public class TicketsDetailsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private TicketsDetailsAdapter.FooterViewHolder target;

  public TicketsDetailsAdapter$FooterViewHolder_ViewBinding(TicketsDetailsAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerLoadingLayout = Utils.findRequiredViewAsType(source, R.id.footerLoadingLayout, "field 'footerLoadingLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TicketsDetailsAdapter.FooterViewHolder target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLoadingLayout = null;
  }
}
