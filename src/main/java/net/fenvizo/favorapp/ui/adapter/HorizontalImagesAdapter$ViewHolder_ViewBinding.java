/*
 * Connects a HorizontalImagesAdapter.ViewHolder to its image view when the holder is built, and
 * clears that reference on unbind.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class HorizontalImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalImagesAdapter.ViewHolder target;

  public HorizontalImagesAdapter$ViewHolder_ViewBinding(HorizontalImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a wrong
    // layout fails when the holder is created.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HorizontalImagesAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
