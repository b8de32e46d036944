/*
 * Connects a circles fragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in the source view and stores it in the matching field of
 * the target. unbind clears those fields again. unbind may run once per binding instance, and
 * after that the target is forgotten.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.fenvizo.favorapp.R;

public class CirclesFragment_ViewBinding implements Unbinder {
  private CirclesFragment target;

  public CirclesFragment_ViewBinding(CirclesFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field from its quoted description if the id is
    // absent from the source or the view has another type. So a layout missing any of these ids
    // fails here rather than at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.circlesList = Utils.findRequiredViewAsType(source, R.id.circlesList, "field 'circlesList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.createEFAB = Utils.findRequiredViewAsType(source, R.id.createEFAB, "field 'createEFAB'", ExtendedFloatingActionButton.class);
    target.newCircles = Utils.findRequiredViewAsType(source, R.id.newCircles, "field 'newCircles'", ExtendedFloatingActionButton.class);
    target.fabNewNotification = Utils.findRequiredViewAsType(source, R.id.fabNewNotification, "field 'fabNewNotification'", ExtendedFloatingActionButton.class);
    // The wrapper id comes from a second resource class, not from the R imported above, and the
    // layout must still contain it.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    target.customLogo = Utils.findRequiredViewAsType(source, R.id.customLogo, "field 'customLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CirclesFragment target = this.target;
    // Because target is cleared before the fields, a second call reaches this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.circlesList = null;
    target.swipeRefresh = null;
    target.createEFAB = null;
    target.newCircles = null;
    target.fabNewNotification = null;
    target.wrapperView = null;
    target.filter = null;
    target.more = null;
    target.bottomSheet = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.safeTouchLayout = null;
    target.customLogo = null;
  }
}
