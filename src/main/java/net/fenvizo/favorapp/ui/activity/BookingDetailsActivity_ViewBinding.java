/*
 * Assigns the seven view fields of BookingDetailsActivity by view id from a view tree, and unbind
 * clears them again. findRequiredViewAsType throws when a view is missing or of the wrong type.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
  private BookingDetailsActivity target;

  /**
   * Binds against the activity window's decor view, so the content layout must already be set.
   */
  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.eventImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventImage, "field 'eventImageView'", ImageView.class);
    target.eventNameView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventName, "field 'eventNameView'", TextView.class);
    target.ticketsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ticketsList, "field 'ticketsList'", RecyclerView.class);
    target.documentTab = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.documentTab, "field 'documentTab'", TextView.class);
    target.pollTab = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.pollTab, "field 'pollTab'", TextView.class);
    target.surveyTab = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.surveyTab, "field 'surveyTab'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingDetailsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity's view fields are null and must not be used.
    target.back = null;
    target.eventImageView = null;
    target.eventNameView = null;
    target.ticketsList = null;
    target.documentTab = null;
    target.pollTab = null;
    target.surveyTab = null;
  }
}
