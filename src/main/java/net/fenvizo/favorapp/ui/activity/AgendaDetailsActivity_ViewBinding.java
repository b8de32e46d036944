/*
 * Binds the five view fields of the agenda details screen to views found by id under a root, and
 * sets them to null on unbind. The one-argument constructor uses the window's decor view as the
 * root. Lookups are required, so a missing id or a mismatched type fails during binding rather
 * than later.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class AgendaDetailsActivity_ViewBinding implements Unbinder {
  private AgendaDetailsActivity target;

  public AgendaDetailsActivity_ViewBinding(AgendaDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgendaDetailsActivity_ViewBinding(AgendaDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.summary, "field 'summary'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.time, "field 'time'", TextView.class);
    target.speakersList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.speakersList, "field 'speakersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgendaDetailsActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.summary = null;
    target.name = null;
    target.time = null;
    target.speakersList = null;
  }
}
