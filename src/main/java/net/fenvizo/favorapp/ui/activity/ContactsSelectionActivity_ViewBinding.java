/*
 * Looks up the views of a ContactsSelectionActivity in a view tree and stores each one in the
 * activity's matching field when constructed, then sets all those fields back to null when unbind
 * is called.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsSelectionActivity_ViewBinding implements Unbinder {
  private ContactsSelectionActivity target;

  /**
   * Searches the activity window's decor view, so the content view must be set before this binding
   * is created.
   */
  public ContactsSelectionActivity_ViewBinding(ContactsSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType fails with an exception naming
   * the field when an id is missing or its view has another type.
   */
  public ContactsSelectionActivity_ViewBinding(ContactsSelectionActivity target, View source) {
    this.target = target;

    // back and contactsList use the imported R class, the rest use net.fenvizo.favorapp.R. Each
    // id must exist in the class named.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contactsList, "field 'contactsList'", RecyclerView.class);
    target.normalView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.normalView, "field 'normalView'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.wrapperLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.wrapperLayout, "field 'wrapperLayout'", ViewGroup.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    // The type check needs a CircleImageView here, the class the activity's groupPicture field is
    // declared with.
    target.groupPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.groupPicture, "field 'groupPicture'", CircleImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.groupName, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsSelectionActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so this binding keeps no hold on the activity
    // afterwards.
    this.target = null;

    // After this, any use of these view fields in the activity, such as the done click or the
    // search panel, hits null.
    target.back = null;
    target.done = null;
    target.search = null;
    target.contactsList = null;
    target.normalView = null;
    target.searchView = null;
    target.wrapperLayout = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.groupPicture = null;
    target.groupName = null;
  }
}
