/*
 * Binds the agenda list and the text view of an event agenda fragment from its layout by id.
 * unbind clears both and throws if called again, because it forgets the target on the first call.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class EventAgendaFragment_ViewBinding implements Unbinder {
  private EventAgendaFragment target;

  public EventAgendaFragment_ViewBinding(EventAgendaFragment target, View source) {
    this.target = target;

    // A layout missing either id makes the lookup throw here.
    target.agendaList = Utils.findRequiredViewAsType(source, R.id.agendaList, "field 'agendaList'", RecyclerView.class);
    target.tvAgendaText = Utils.findRequiredViewAsType(source, R.id.tvAgendaText, "field 'tvAgendaText'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAgendaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agendaList = null;
    target.tvAgendaText = null;
  }
}
