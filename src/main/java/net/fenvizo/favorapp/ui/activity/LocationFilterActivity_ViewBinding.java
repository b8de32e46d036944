/*
 * Binds the location filter screen's views to fields of a LocationFilterActivity and later clears
 * them. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches any root view it is given. back and wrapperView take ids from the imported
 * R class, while the other fields take ids from net.fenvizo.favorapp.R. unbind nulls every bound
 * field and can run only once per binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class LocationFilterActivity_ViewBinding implements Unbinder {
  private LocationFilterActivity target;

  public LocationFilterActivity_ViewBinding(LocationFilterActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LocationFilterActivity_ViewBinding(LocationFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, and the quoted field name appears in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.locationsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.locationList, "field 'locationsList'", ListView.class);
    target.normalView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LocationFilterActivity target = this.target;
    // A second unbind call fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling fields is what makes any later unbind hit the
    // guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to a layout being
    // discarded.
    target.back = null;
    target.search = null;
    target.locationsList = null;
    target.normalView = null;
    target.searchView = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.wrapperView = null;
  }
}
