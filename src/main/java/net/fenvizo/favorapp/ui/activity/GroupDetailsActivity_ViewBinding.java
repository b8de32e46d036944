/*
 * Binds fifteen views of GroupDetailsActivity into its fields by resource id. They cover the
 * header, the picture, the admin actions, the member count, member search and member list, the
 * leave action and the QR code. Unbind clears all fifteen again. The fields stay null until the
 * binding is built, and unbind can be called only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Searches the whole window through its decor view, so views anywhere in the activity's layout
    // are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    // wrapperView is bound as a CoordinatorLayout, so the view with this id must be of that class
    // or the lookup throws.
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    // Every other lookup likewise requires its view to exist and match the stated class. Only
    // wrapperView and back use the imported R class; the rest use the app's own R class.
    target.tc = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tc, "field 'tc'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.picture, "field 'picture'", CircleImageView.class);
    target.adminActions = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.adminActions, "field 'adminActions'", ViewGroup.class);
    target.editGroup = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.editGroup, "field 'editGroup'", TextView.class);
    target.addMember = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.addMember, "field 'addMember'", TextView.class);
    target.tvTotalMembers = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tvTotalMembers, "field 'tvTotalMembers'", TextView.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", TextInputEditText.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    target.membersList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.membersList, "field 'membersList'", RecyclerView.class);
    target.leaveGroup = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.leaveGroup, "field 'leaveGroup'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrCodeLayout, "field 'qrCodeLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a repeated unbind throws instead of clearing the
    // fields twice.
    this.target = null;

    target.wrapperView = null;
    target.back = null;
    target.title = null;
    target.tc = null;
    target.picture = null;
    target.adminActions = null;
    target.editGroup = null;
    target.addMember = null;
    target.tvTotalMembers = null;
    target.searchField = null;
    target.clear = null;
    target.membersList = null;
    target.leaveGroup = null;
    target.qrCode = null;
    target.qrCodeLayout = null;
  }
}
