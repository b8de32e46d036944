/*
 * A ButterKnife Unbinder that, in its constructor, assigns five view fields of
 * SearchMessagesAdapter.ItemViewHolder from the source view, and nulls the same five in unbind.
 * The fields are written directly from this separate class, so they cannot be private. The quoted
 * field names appear in the error of a failed lookup.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vanniktech.emoji.EmojiTextView;
import net.fenvizo.favorapp.R;

/**
 * Binds the views of ItemViewHolder; a missing view or one of the wrong type throws at bind time.
 */
public class SearchMessagesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchMessagesAdapter.ItemViewHolder target;

  public SearchMessagesAdapter$ItemViewHolder_ViewBinding(SearchMessagesAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.lastMessage, "field 'lastMessage'", EmojiTextView.class);
  }

  @Override
  public void unbind() {
    SearchMessagesAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.timeStamp = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.lastMessage = null;
  }
}
