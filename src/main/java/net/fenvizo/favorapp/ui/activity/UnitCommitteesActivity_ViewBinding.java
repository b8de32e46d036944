/*
 * Binds the five views of UnitCommitteesActivity to its fields and clears them again. The
 * constructor looks each view up under a root view. unbind nulls every field and the activity
 * reference, and throws if called a second time.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class UnitCommitteesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private UnitCommitteesActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must be set first.
   */
  public UnitCommitteesActivity_ViewBinding(UnitCommitteesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnitCommitteesActivity_ViewBinding(UnitCommitteesActivity target, View source) {
    this.target = target;

    // Here R is net.fenvizo.favorapp.R, while back and wrapperView use the other R class. A
    // missing id or wrong view type throws, naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.ucList = Utils.findRequiredViewAsType(source, R.id.ucList, "field 'ucList'", RecyclerView.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    UnitCommitteesActivity target = this.target;
    // target is nulled before the fields, so a repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.ucList = null;
    target.noConnectionView = null;
    target.wrapperView = null;
  }
}
