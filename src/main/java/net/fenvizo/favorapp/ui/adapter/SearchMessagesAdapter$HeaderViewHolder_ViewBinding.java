/*
 * Binds the header TextView of SearchMessagesAdapter.HeaderViewHolder by id and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class SearchMessagesAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchMessagesAdapter.HeaderViewHolder target;

  public SearchMessagesAdapter$HeaderViewHolder_ViewBinding(SearchMessagesAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The header id comes from the R class imported at the top, not from the app's own R.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMessagesAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
