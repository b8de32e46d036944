/*
 * Binds RequestsActivity's view fields to views in its layout, following ButterKnife's Unbinder
 * contract. The one-argument constructor searches the window's decor view. Each lookup fetches a
 * required view by id and casts it to the field's type. unbind clears the fields again.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class RequestsActivity_ViewBinding implements Unbinder {
  private RequestsActivity target;

  public RequestsActivity_ViewBinding(RequestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestsActivity_ViewBinding(RequestsActivity target, View source) {
    this.target = target;

    // Ids come from two R classes, matching the @BindView annotations on the activity. Each field
    // must keep the same id and type in both places.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.requestsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.requestsList, "field 'requestsList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    RequestsActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.requestsList = null;
    target.progressBar = null;
    target.emptyView = null;
    target.wrapperView = null;
  }
}
