/*
 * Binds the six view fields of RequestsAdapter.ItemViewHolder to views found by id in a row view,
 * and clears them again on unbind. The constructor fills every field, and unbind may run only once
 * per instance, because a second call throws.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RequestsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RequestsAdapter.ItemViewHolder target;

  public RequestsAdapter$ItemViewHolder_ViewBinding(RequestsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. The
    // imageView id comes from the R class imported at the top, and the other ids from
    // net.fenvizo.favorapp.R.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
    target.request = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.request, "field 'request'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.status, "field 'status'", TextView.class);
    target.ignore = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ignore, "field 'ignore'", TextView.class);
    target.accept = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accept, "field 'accept'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the IllegalStateException
    // check above.
    this.target = null;

    target.imageView = null;
    target.request = null;
    target.userName = null;
    target.status = null;
    target.ignore = null;
    target.accept = null;
  }
}
