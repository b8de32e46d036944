/*
 * Binds the date, wrapper, row and WebView of a web-content chat row to
 * ChatMessagesAdapter.WebViewHolder, and unbind clears those four fields again.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class ChatMessagesAdapter$WebViewHolder_ViewBinding implements Unbinder {
  private ChatMessagesAdapter.WebViewHolder target;

  /**
   * Each required lookup throws IllegalStateException if the id is absent from source or the view
   * is not of the stated class, for example a webview id placed on a non-WebView.
   */
  public ChatMessagesAdapter$WebViewHolder_ViewBinding(ChatMessagesAdapter.WebViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  /**
   * Single use: this.target is nulled first, so a second call throws.
   */
  @Override
  public void unbind() {
    ChatMessagesAdapter.WebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.wrapperRow = null;
    target.row = null;
    target.webview = null;
  }
}
