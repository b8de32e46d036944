/*
 * Connects LineOfBusinessActivity's view fields and its onViewClicked handler to the inflated
 * layout. The constructor finds each view by id in the source view, casts it to the field's type
 * and assigns it to the activity. The back, ivCompanyList and ivAccountMember views also get a
 * click listener that forwards to onViewClicked, and they are kept here so unbind can detach those
 * listeners later. unbind nulls every field it set and can run only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.fenvizo.favorapp.R;

public class LineOfBusinessActivity_ViewBinding implements Unbinder {
  private LineOfBusinessActivity target;

  /**
   * Kept only so unbind can remove their click listeners. ivAccountMember has no field in the
   * activity, so this reference is the only one held.
   */
  private View backView;
  private View ivCompanyListView;
  private View ivAccountMemberView;

  public LineOfBusinessActivity_ViewBinding(LineOfBusinessActivity target) {
    // By default, ids are looked up against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LineOfBusinessActivity_ViewBinding(final LineOfBusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the
    // description string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normalView, "field 'normalView'", RelativeLayout.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCompanyList, "field 'ivCompanyList' and method 'onViewClicked'");
    target.ivCompanyList = Utils.castView(view, R.id.ivCompanyList, "field 'ivCompanyList'", ImageView.class);
    ivCompanyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rvLineOfBusiness = Utils.findRequiredViewAsType(source, R.id.rvLineOfBusiness, "field 'rvLineOfBusiness'", RecyclerView.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ConstraintLayout.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    // Method-only binding: the click listener is attached, but no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ivAccountMember, "method 'onViewClicked'");
    ivAccountMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws "Bindings already cleared.". Nulling the
   * fields is what the activity's null checks on views such as subTitle and emptyView detect.
   */
  @Override
  public void unbind() {
    LineOfBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.back = null;
    target.search = null;
    target.normalView = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.searchView = null;
    target.ivCompanyList = null;
    target.appbar = null;
    target.rvLineOfBusiness = null;
    target.noConnectionView = null;
    target.wrapperView = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
    ivCompanyListView.setOnClickListener(null);
    ivCompanyListView = null;
    ivAccountMemberView.setOnClickListener(null);
    ivAccountMemberView = null;
  }
}
