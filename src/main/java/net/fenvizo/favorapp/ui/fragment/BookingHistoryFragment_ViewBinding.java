/*
 * Resolves ticketsList for the history page from the fragment's root view and throws if it is
 * absent or not a RecyclerView. unbind clears it and works only once, since target is set to null
 * first.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.fenvizo.favorapp.R;

/**
 * Looks up the tickets list of the history page.
 */
public class BookingHistoryFragment_ViewBinding implements Unbinder {
  private BookingHistoryFragment target;

  public BookingHistoryFragment_ViewBinding(BookingHistoryFragment target, View source) {
    this.target = target;

    target.ticketsList = Utils.findRequiredViewAsType(source, R.id.ticketsList, "field 'ticketsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingHistoryFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketsList = null;
  }
}
