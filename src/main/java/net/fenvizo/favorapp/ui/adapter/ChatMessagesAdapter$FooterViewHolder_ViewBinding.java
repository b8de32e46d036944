/*
 * Binds the footer row's loading layout into its FooterViewHolder when the binding is built, and
 * nulls it again on unbind so the holder stops referring to that view.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of FooterViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ChatMessagesAdapter.FooterViewHolder target;

  public ChatMessagesAdapter$FooterViewHolder_ViewBinding(ChatMessagesAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerLoadingLayout = Utils.findRequiredViewAsType(source, R.id.footerLoadingLayout, "field 'footerLoadingLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.FooterViewHolder target = this.target;
    // unbind can run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLoadingLayout = null;
  }
}
