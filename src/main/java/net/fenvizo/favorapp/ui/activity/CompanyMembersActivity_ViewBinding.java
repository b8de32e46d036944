/*
 * Looks up the views of a CompanyMembersActivity in a view tree and stores each one in the
 * activity's matching field when constructed, then sets all those fields back to null when unbind
 * is called.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class CompanyMembersActivity_ViewBinding implements Unbinder {
  private CompanyMembersActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * or each required lookup fails.
   */
  public CompanyMembersActivity_ViewBinding(CompanyMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id but iv_LOB is required: ButterKnife's findRequiredViewAsType fails with an exception
   * whose message names the field when the id is missing or the view has another type.
   */
  public CompanyMembersActivity_ViewBinding(CompanyMembersActivity target, View source) {
    this.target = target;

    // back and wrapperView come from the imported R class, the rest from net.fenvizo.favorapp.R;
    // each id must exist in the class named.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.subTitle, "field 'subTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.normalView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    // Optional lookup, so a layout without iv_LOB leaves ivLOB null instead of failing; code
    // reading ivLOB must allow for null.
    target.ivLOB = Utils.findOptionalViewAsType(source, net.fenvizo.favorapp.R.id.iv_LOB, "field 'ivLOB'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompanyMembersActivity target = this.target;
    // A second unbind on the same binding throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // reference to the activity afterwards.
    this.target = null;

    target.back = null;
    target.search = null;
    target.title = null;
    target.subTitle = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.wrapperView = null;
    target.normalView = null;
    target.searchView = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.ivLOB = null;
  }
}
