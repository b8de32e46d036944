/*
 * Links GroupsListActivity's @BindView fields to views under a root, then releases them. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * content view is set; the two-argument form accepts any root. unbind drops its own target before
 * nulling the fields, so a second call fails at once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Binds the nine view fields of GroupsListActivity. Eight ids come from this package's R.id,
 * and back comes from the other R class's R.id. Each lookup throws when the view is missing or has
 * another type.
 */
public class GroupsListActivity_ViewBinding implements Unbinder {
  private GroupsListActivity target;

  public GroupsListActivity_ViewBinding(GroupsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupsListActivity_ViewBinding(GroupsListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // This id has to match the one named by @BindView on the activity's back field, which also
    // uses the imported R class.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.normalViewMenu = Utils.findRequiredViewAsType(source, R.id.normalViewMenu, "field 'normalViewMenu'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.groupsList = Utils.findRequiredViewAsType(source, R.id.groupsList, "field 'groupsList'", RecyclerView.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupsListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.normalViewMenu = null;
    target.searchView = null;
    target.search = null;
    target.groupsList = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
  }
}
