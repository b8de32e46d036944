/*
 * Connects the four views of a status row (a row container, its text, a date label and a wrapper
 * frame) to a StatusViewHolder, and clears those fields again in unbind, which may run only once.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of StatusViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$StatusViewHolder_ViewBinding implements Unbinder {
  private ChatMessagesAdapter.StatusViewHolder target;

  public ChatMessagesAdapter$StatusViewHolder_ViewBinding(ChatMessagesAdapter.StatusViewHolder target, View source) {
    this.target = target;

    // statusRow only has to be some ViewGroup, while wrapperRow must be a FrameLayout; a missing
    // id throws IllegalStateException naming the field.
    target.statusRow = Utils.findRequiredViewAsType(source, R.id.statusRow, "field 'statusRow'", ViewGroup.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.StatusViewHolder target = this.target;
    // A repeat call throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusRow = null;
    target.statusText = null;
    target.date = null;
    target.wrapperRow = null;
  }
}
