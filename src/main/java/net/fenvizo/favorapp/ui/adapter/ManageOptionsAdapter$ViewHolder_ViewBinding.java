/*
 * Looks up a ManageOptionsAdapter.ViewHolder's text, image and switch views in its row, assigns
 * them to the holder's fields, and sets them back to null on unbind.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class ManageOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageOptionsAdapter.ViewHolder target;

  public ManageOptionsAdapter$ViewHolder_ViewBinding(ManageOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view has another type, so a wrong
    // layout fails at holder creation.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.imageView, "field 'imageView'", ImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ManageOptionsAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.switchView = null;
  }
}
