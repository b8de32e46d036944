/*
 * Binds the nine views that TicketForwardActivity uses to its fields and clears them again. The
 * constructor finds each view by id under a root view and assigns it. unbind nulls every field and
 * the activity reference.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class TicketForwardActivity_ViewBinding implements Unbinder {
  private TicketForwardActivity target;

  /**
   * Roots the lookups at the window's decor view, so the content view must already be set.
   */
  public TicketForwardActivity_ViewBinding(TicketForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing under source or the view has another class, and the
   * message names the field. The ids come from two different R classes.
   */
  public TicketForwardActivity_ViewBinding(TicketForwardActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contactsList, "field 'contactsList'", RecyclerView.class);
    target.normalView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.wrapperLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.wrapperLayout, "field 'wrapperLayout'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketForwardActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.search = null;
    target.contactsList = null;
    target.normalView = null;
    target.searchView = null;
    target.wrapperLayout = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
  }
}
