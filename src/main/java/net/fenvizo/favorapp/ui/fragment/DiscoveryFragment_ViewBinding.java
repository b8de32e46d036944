/*
 * Attaches a discovery fragment to fourteen views of its layout, found by id in the source view,
 * and later releases them. The constructor fills each field once, and unbind nulls the same
 * fields. unbind works once per binding: it forgets the target first and throws on a repeated
 * call.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.fenvizo.favorapp.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The back button and the wrapper view are looked up with ids from a second resource class.
    // All the others use the R imported above.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", ImageView.class);
    target.listType = Utils.findRequiredViewAsType(source, R.id.listType, "field 'listType'", ImageView.class);
    // Both a flat RecyclerView and an expandable list with headers are bound, so the layout must
    // contain each of them.
    target.discoveryList = Utils.findRequiredViewAsType(source, R.id.discoveryList, "field 'discoveryList'", RecyclerView.class);
    target.discoveryListWithHeaders = Utils.findRequiredViewAsType(source, R.id.discoveryListWithHeaders, "field 'discoveryListWithHeaders'", ExpandableListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    // The wrapper must be a CoordinatorLayout. A plain view group with that id would make the
    // lookup throw.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    target.customLogo = Utils.findRequiredViewAsType(source, R.id.customLogo, "field 'customLogo'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views. Any later use of them by
    // the fragment finds null.
    target.appbar = null;
    target.back = null;
    target.filter = null;
    target.listType = null;
    target.discoveryList = null;
    target.discoveryListWithHeaders = null;
    target.swipeRefresh = null;
    target.bottomSheet = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.wrapperView = null;
    target.safeTouchLayout = null;
    target.customLogo = null;
    target.nestedScrollView = null;
  }
}
