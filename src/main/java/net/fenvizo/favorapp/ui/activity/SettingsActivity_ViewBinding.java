/*
 * Finds the nine SettingsActivity views under a root view and stores each in the matching activity
 * field; unbind sets them back to null. The one-argument constructor uses the window's decor view
 * as root. Utils.findRequiredViewAsType throws when a view is absent or of the wrong type, and its
 * message names the quoted field. wrapperView and back resolve through the R class imported here;
 * the other seven use the app's R.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.appVersion, "field 'appVersion'", TextView.class);
    target.terms = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.terms, "field 'terms'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.privacy, "field 'privacy'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.account, "field 'account'", TextView.class);
    target.notifications = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.notifications, "field 'notifications'", TextView.class);
    target.dataUsage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.dataUsage, "field 'dataUsage'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.logout, "field 'logout'", TextView.class);
  }

  /**
   * target is cleared first, so a second unbind throws instead of running twice; afterwards the
   * activity's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperView = null;
    target.back = null;
    target.appVersion = null;
    target.terms = null;
    target.privacy = null;
    target.account = null;
    target.notifications = null;
    target.dataUsage = null;
    target.logout = null;
  }
}
