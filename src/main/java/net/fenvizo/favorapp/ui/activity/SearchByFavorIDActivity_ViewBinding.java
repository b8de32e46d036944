/*
 * Binds SearchByFavorIDActivity's eight view fields to views in its layout, following
 * ButterKnife's Unbinder contract. The one-argument constructor uses the activity window's decor
 * view as the search root, so the content view must already be set. Each lookup fetches a required
 * view by id, casts it to the field's type and passes the field's name for error messages. unbind
 * nulls the same eight fields and can only run once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.fenvizo.favorapp.R;

public class SearchByFavorIDActivity_ViewBinding implements Unbinder {
  private SearchByFavorIDActivity target;

  public SearchByFavorIDActivity_ViewBinding(SearchByFavorIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchByFavorIDActivity_ViewBinding(SearchByFavorIDActivity target, View source) {
    this.target = target;

    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.contactsSearchFavorId = Utils.findRequiredViewAsType(source, R.id.contactsSearchFavorId, "field 'contactsSearchFavorId'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // wrapperView takes its id from a different R class than the other fields, matching the
    // activity's @BindView for that field.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    SearchByFavorIDActivity target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.searchView = null;
    target.appbar = null;
    target.contactsSearchFavorId = null;
    target.swipeRefreshLayout = null;
    target.wrapperView = null;
  }
}
