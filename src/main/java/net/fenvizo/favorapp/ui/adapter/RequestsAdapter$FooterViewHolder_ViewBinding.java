/*
 * A ButterKnife Unbinder for the footer holder. The constructor assigns the loading layout from
 * the source view, and unbind clears that field and drops the target.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Assigns FooterViewHolder's loading layout from the footer row; the lookup is required.
 */
public class RequestsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private RequestsAdapter.FooterViewHolder target;

  public RequestsAdapter$FooterViewHolder_ViewBinding(RequestsAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerLoadingLayout = Utils.findRequiredViewAsType(source, R.id.footerLoadingLayout, "field 'footerLoadingLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RequestsAdapter.FooterViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLoadingLayout = null;
  }
}
