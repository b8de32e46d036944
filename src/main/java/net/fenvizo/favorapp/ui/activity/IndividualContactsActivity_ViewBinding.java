/*
 * Connects the activity's view fields to its layout. The one-argument constructor uses the
 * window's decor view as root. The two-argument constructor looks up each id and casts it to the
 * field's type, failing when a required view is missing. unbind releases the target and nulls
 * every bound field; a second call throws.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class IndividualContactsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as cleared.
   */
  private IndividualContactsActivity target;

  public IndividualContactsActivity_ViewBinding(IndividualContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndividualContactsActivity_ViewBinding(IndividualContactsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.invite = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.invite, "field 'invite'", TextView.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contactsList, "field 'contactsList'", RecyclerView.class);
    target.greenContactList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.greenContactList, "field 'greenContactList'", RecyclerView.class);
    target.normalView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndividualContactsActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.search = null;
    target.invite = null;
    target.contactsList = null;
    target.greenContactList = null;
    target.normalView = null;
    target.searchView = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.swipeRefreshLayout = null;
  }
}
