/*
 * Binds the back button and options list of a ManageAppsActivity, with ids taken from two
 * different R classes. unbind nulls both fields and throws if it is called twice.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class ManageAppsActivity_ViewBinding implements Unbinder {
  private ManageAppsActivity target;

  public ManageAppsActivity_ViewBinding(ManageAppsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAppsActivity_ViewBinding(ManageAppsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.itemsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.itemsList, "field 'itemsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageAppsActivity target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.itemsList = null;
  }
}
