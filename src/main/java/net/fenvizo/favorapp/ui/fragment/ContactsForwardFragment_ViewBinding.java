/*
 * Binds the wrapper view and the contacts list of a contacts forward fragment from its layout.
 * unbind clears both fields and throws if it is called a second time.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class ContactsForwardFragment_ViewBinding implements Unbinder {
  private ContactsForwardFragment target;

  public ContactsForwardFragment_ViewBinding(ContactsForwardFragment target, View source) {
    this.target = target;

    // Both ids come from the second resource class imported above, and a missing view makes the
    // lookup throw.
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contactsList, "field 'contactsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperView = null;
    target.contactsList = null;
  }
}
