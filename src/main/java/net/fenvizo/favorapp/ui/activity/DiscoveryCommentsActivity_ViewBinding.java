/*
 * Looks up the comment screen's views by id under the decor view, stores them in the activity's
 * fields, and clears those fields again in unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the activity only until unbind, which drops the reference.
 */
public class DiscoveryCommentsActivity_ViewBinding implements Unbinder {
  private DiscoveryCommentsActivity target;

  @UiThread
  public DiscoveryCommentsActivity_ViewBinding(DiscoveryCommentsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryCommentsActivity_ViewBinding(DiscoveryCommentsActivity target, View source) {
    this.target = target;

    // back and wrapperView resolve through the com.cornetresearch R class, and the other views
    // through net.fenvizo.favorapp.R. Both must contain these ids.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Each required lookup fails with an error that names the field when the id is missing or the
    // view is of another type.
    target.commentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentsList, "field 'commentsList'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentEditText, "field 'commentEditText'", TextInputEditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sendComment, "field 'sendComment'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.loadingView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.loadingView, "field 'loadingView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryCommentsActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so after unbind the activity no longer refers to these views.
    target.back = null;
    target.commentsList = null;
    target.commentEditText = null;
    target.sendComment = null;
    target.emptyView = null;
    target.bottomSheet = null;
    target.noConnectionView = null;
    target.loadingView = null;
    target.wrapperView = null;
  }
}
