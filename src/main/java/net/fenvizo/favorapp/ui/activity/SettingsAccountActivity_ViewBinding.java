/*
 * Binds the activity's ten view fields to views found under a root view, and sets them back to
 * null on unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class SettingsAccountActivity_ViewBinding implements Unbinder {
  private SettingsAccountActivity target;

  /**
   * Uses the window's decor view as the root, so every bound ID must be in the layout set on the
   * window.
   */
  public SettingsAccountActivity_ViewBinding(SettingsAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsAccountActivity_ViewBinding(SettingsAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the ID is absent or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.edit, "field 'edit'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", ImageView.class);
    target.favorAppID = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.favorAppID, "field 'favorAppID'", AppCompatEditText.class);
    target.emailRow = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emailRow, "field 'emailRow'", ViewGroup.class);
    target.email = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.email, "field 'email'", TextView.class);
    target.emailArrow = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emailArrow, "field 'emailArrow'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.phone, "field 'phone'", TextView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.changePassword, "field 'changePassword'", TextView.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    SettingsAccountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.back = null;
    target.edit = null;
    target.done = null;
    target.favorAppID = null;
    target.emailRow = null;
    target.email = null;
    target.emailArrow = null;
    target.phone = null;
    target.changePassword = null;
    target.wrapperView = null;
  }
}
