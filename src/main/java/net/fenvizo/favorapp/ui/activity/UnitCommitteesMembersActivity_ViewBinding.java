/*
 * Connects UnitCommitteesMembersActivity to its layout: it assigns each view field by id and
 * routes clicks on the two optional icons to onViewClicked. Required views make construction throw
 * if absent or of the wrong type, while the icons are wired only when found. unbind reverses all
 * of this and may run only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class UnitCommitteesMembersActivity_ViewBinding implements Unbinder {
  private UnitCommitteesMembersActivity target;

  /**
   * Held only so unbind can detach its click listener; it stays null when the layout has no such
   * view.
   */
  private View companyListView;

  private View lineOfBusinessView;

  public UnitCommitteesMembersActivity_ViewBinding(UnitCommitteesMembersActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UnitCommitteesMembersActivity_ViewBinding(final UnitCommitteesMembersActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.ucMembersList = Utils.findRequiredViewAsType(source, R.id.ucMembersList, "field 'ucMembersList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // A plain findViewById, so a missing icon leaves no listener and no stored reference instead
    // of failing.
    view = source.findViewById(R.id.ivCompanyList);
    if (view != null) {
      companyListView = view;
      // ButterKnife's debouncing listener ignores further clicks until its posted reset runs, so a
      // quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.ivLOB);
    if (view != null) {
      lineOfBusinessView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UnitCommitteesMembersActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.search = null;
    target.title = null;
    target.subTitle = null;
    target.ucMembersList = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.wrapperView = null;
    target.normalView = null;
    target.searchView = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.nestedScrollView = null;

    // Listeners are removed before the references are dropped, so the icons no longer call back
    // into the released activity.
    if (companyListView != null) {
      companyListView.setOnClickListener(null);
      companyListView = null;
    }
    if (lineOfBusinessView != null) {
      lineOfBusinessView.setOnClickListener(null);
      lineOfBusinessView = null;
    }
  }
}
