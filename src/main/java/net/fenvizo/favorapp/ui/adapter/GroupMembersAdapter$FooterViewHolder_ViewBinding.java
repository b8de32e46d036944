/*
 * Binds the footer holder's loading layout from the row view and releases it in unbind.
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
public class GroupMembersAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private GroupMembersAdapter.FooterViewHolder target;

  public GroupMembersAdapter$FooterViewHolder_ViewBinding(GroupMembersAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or is not a
    // ViewGroup.
    target.footerLoadingLayout = Utils.findRequiredViewAsType(source, R.id.footerLoadingLayout, "field 'footerLoadingLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GroupMembersAdapter.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the holder stops referring to the footer's view.
    target.footerLoadingLayout = null;
  }
}
