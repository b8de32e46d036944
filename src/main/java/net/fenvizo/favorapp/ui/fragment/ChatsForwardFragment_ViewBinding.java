/*
 * Connects ChatsForwardFragment's chatList, wrapperView and progressBar fields to views in the
 * inflated layout, looking each up in source by id and throwing if it is missing or of another
 * type, and unbind sets the same fields back to null and may run only once.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class ChatsForwardFragment_ViewBinding implements Unbinder {
  private ChatsForwardFragment target;

  public ChatsForwardFragment_ViewBinding(ChatsForwardFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when the lookup fails.
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'chatList'", RecyclerView.class);
    // This id comes from the com.cornetresearch.crkinetic.production R class, not
    // net.fenvizo.favorapp.R. The inflated layout must contain a view with that id.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatsForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.chatList = null;
    target.wrapperView = null;
    target.progressBar = null;
  }
}
