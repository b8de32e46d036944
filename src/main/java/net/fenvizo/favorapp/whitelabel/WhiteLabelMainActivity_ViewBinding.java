/*
 * Binds the activity's wrapperView field to the CoordinatorLayout with that id in a view tree, and
 * clears it on unbind.
 */
package net.fenvizo.favorapp.whitelabel;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class WhiteLabelMainActivity_ViewBinding implements Unbinder {
  private WhiteLabelMainActivity target;

  public WhiteLabelMainActivity_ViewBinding(WhiteLabelMainActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteLabelMainActivity_ViewBinding(WhiteLabelMainActivity target, View source) {
    this.target = target;

    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    WhiteLabelMainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperView = null;
  }
}
