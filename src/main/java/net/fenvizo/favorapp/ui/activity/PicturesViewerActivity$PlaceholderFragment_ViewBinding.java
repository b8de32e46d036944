/*
 * Binds the fragment's single TouchImageView from the root view passed to the constructor, and
 * sets it back to null in unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.widget.TouchImageView;

/**
 * Binds the views of PlaceholderFragment; a missing view or one of the wrong type throws at bind time.
 */
public class PicturesViewerActivity$PlaceholderFragment_ViewBinding implements Unbinder {
  private PicturesViewerActivity.PlaceholderFragment target;

  /**
   * This class has no one-argument form, so the caller has to pass a root view that contains
   * detail_image.
   */
  public PicturesViewerActivity$PlaceholderFragment_ViewBinding(PicturesViewerActivity.PlaceholderFragment target, View source) {
    this.target = target;

    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'touchImageView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    PicturesViewerActivity.PlaceholderFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchImageView = null;
  }
}
