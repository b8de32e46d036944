/*
 * Fills the five view fields of the member-row holder from the row view and clears them again in
 * unbind, which may run only once.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

/**
 * Assigns ItemViewHolder's fields from the member row. Every lookup is required, so a missing id
 * or a view of the wrong type throws while binding.
 */
public class GroupMembersAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GroupMembersAdapter.ItemViewHolder target;

  /**
   * The holder's fields are assigned directly from here, so they cannot be private.
   */
  public GroupMembersAdapter$ItemViewHolder_ViewBinding(GroupMembersAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups stop at the first failure, leaving later fields such as row or admin unassigned.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // image must be a CircleImageView in the layout, while row only needs to be some ViewGroup.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", ViewGroup.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", TextView.class);
    target.profileId = Utils.findRequiredViewAsType(source, R.id.profileId, "field 'profileId'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is dropped before its fields are cleared, so a later call sees null and throws.
    GroupMembersAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled so the holder keeps no views of the unbound row.
    target.name = null;
    target.image = null;
    target.row = null;
    target.admin = null;
    target.profileId = null;
  }
}
