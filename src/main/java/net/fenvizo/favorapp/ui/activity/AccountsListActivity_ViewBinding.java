/*
 * Binds the activity's seven view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required, so a missing id or a wrong view type fails at binding time instead of
 * leaving a null field.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class AccountsListActivity_ViewBinding implements Unbinder {
  private AccountsListActivity target;

  public AccountsListActivity_ViewBinding(AccountsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountsListActivity_ViewBinding(AccountsListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.accountsList = Utils.findRequiredViewAsType(source, R.id.accountsList, "field 'accountsList'", ExpandableListView.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AccountsListActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null. After
    // unbind, the activity's null checks on progressBar and accountsList guard against these
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.follow = null;
    target.back = null;
    target.progressBar = null;
    target.accountsList = null;
    target.wrapperView = null;
    target.noConnectionView = null;
  }
}
