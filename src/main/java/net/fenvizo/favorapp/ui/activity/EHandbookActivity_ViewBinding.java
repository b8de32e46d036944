/*
 * Binds the title, back button, accounts list, wrapper layout and no-connection view of an
 * EHandbookActivity by id, and nulls them again in unbind. The decor-view constructor searches the
 * whole window, so the layout must be set first.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class EHandbookActivity_ViewBinding implements Unbinder {
  private EHandbookActivity target;

  public EHandbookActivity_ViewBinding(EHandbookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EHandbookActivity_ViewBinding(EHandbookActivity target, View source) {
    // Each lookup throws if its id is missing under source or the view has the wrong type. The
    // quoted field name goes into that error.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back and wrapperView use com.cornetresearch ids; the other fields use net.fenvizo ids.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.accountsList = Utils.findRequiredViewAsType(source, R.id.accountsList, "field 'accountsList'", ExpandableListView.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EHandbookActivity target = this.target;
    // The target is cleared first, so only the first unbind succeeds and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.accountsList = null;
    target.wrapperView = null;
    target.noConnectionView = null;
  }
}
