/*
 * Assigns a MediaGridAdapter.ViewHolder's thumbnail image, video marker and loading spinner from
 * its row view when the holder is built, and clears all three on unbind.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class MediaGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaGridAdapter.ViewHolder target;

  public MediaGridAdapter$ViewHolder_ViewBinding(MediaGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if a view id is missing or the view has another type, so a wrong layout
    // fails when the holder is created.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.videoCam = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoCam, "field 'videoCam'", ImageView.class);
    target.imageLoading = Utils.findRequiredViewAsType(source, R.id.imageLoading, "field 'imageLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MediaGridAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.videoCam = null;
    target.imageLoading = null;
  }
}
