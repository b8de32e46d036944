/*
 * Binds the single grid RecyclerView of the media-list layout to its fragment field and nulls it
 * on unbind. The lookup is required, so a missing or mistyped view throws while binding. A second
 * unbind() call throws because the target has already been cleared.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class MediaListFragment_ViewBinding implements Unbinder {
  private MediaListFragment target;

  public MediaListFragment_ViewBinding(MediaListFragment target, View source) {
    this.target = target;

    // The id comes from the R class imported at the top, which the fragment's @BindView also uses.
    target.mediaList = Utils.findRequiredViewAsType(source, R.id.mediaList, "field 'mediaList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MediaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaList = null;
  }
}
