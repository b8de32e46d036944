/*
 * Binds the views of the response-analysis fragment's layout to that fragment's fields, and clears
 * them again. The constructor looks up each id under the root view it is given and stores the
 * typed view on the target fragment. unbind() then drops the target and sets those same fields
 * back to null, so the fragment keeps no references to views from a layout that is gone. A binding
 * can be unbound once; a second call throws.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import net.fenvizo.favorapp.R;

public class MMSAnalysisResponseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. unbind() sets it to null, and that null is the
   * marker that the binding has already been cleared.
   */
  private MMSAnalysisResponseFragment target;

  /**
   * Every lookup here is required. ButterKnife's Utils.findRequiredViewAsType throws if the id is
   * absent under source or if the view is not of the given class, and the quoted field text goes
   * into that error. A layout that lacks any of these ids therefore fails when it is bound, not
   * later with a null field.
   */
  public MMSAnalysisResponseFragment_ViewBinding(MMSAnalysisResponseFragment target, View source) {
    this.target = target;

    target.panel1 = Utils.findRequiredViewAsType(source, R.id.panel1, "field 'panel1'", ViewGroup.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.totalAttending = Utils.findRequiredViewAsType(source, R.id.totalAttending, "field 'totalAttending'", TextView.class);
    target.totalRejected = Utils.findRequiredViewAsType(source, R.id.totalRejected, "field 'totalRejected'", TextView.class);
    target.totalPending = Utils.findRequiredViewAsType(source, R.id.totalPending, "field 'totalPending'", TextView.class);
    target.totalInvited = Utils.findRequiredViewAsType(source, R.id.totalInvited, "field 'totalInvited'", TextView.class);
    target.attendingList = Utils.findRequiredViewAsType(source, R.id.attending_list, "field 'attendingList'", RecyclerView.class);
    target.titleAttendingList = Utils.findRequiredViewAsType(source, R.id.title_attending_list, "field 'titleAttendingList'", TextView.class);
    target.rejectedList = Utils.findRequiredViewAsType(source, R.id.rejected_list, "field 'rejectedList'", RecyclerView.class);
    target.titleRejectedList = Utils.findRequiredViewAsType(source, R.id.title_rejected_list, "field 'titleRejectedList'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // This id is taken from the R class imported by its full package name, not from the app's own
    // R used by the other lookups.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", TextInputEditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so any
    // later call sees null and throws.
    MMSAnalysisResponseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list nulls exactly the fields that the constructor assigned. A field added to or
    // removed from one list must be changed in the other as well.
    target.panel1 = null;
    target.code = null;
    target.date = null;
    target.name = null;
    target.totalAttending = null;
    target.totalRejected = null;
    target.totalPending = null;
    target.totalInvited = null;
    target.attendingList = null;
    target.titleAttendingList = null;
    target.rejectedList = null;
    target.titleRejectedList = null;
    target.progressBar = null;
    target.wrapperView = null;
    target.noConnectionView = null;
    target.searchField = null;
    target.clear = null;
  }
}
