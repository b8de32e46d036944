/*
 * Finds the seven views of FriendRequestActivity by id and writes them into the activity's fields,
 * which its onViewReady and presenter callbacks then use. Those fields are null until this binding
 * is built, and unbind sets them back to null.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FriendRequestActivity_ViewBinding implements Unbinder {
  private FriendRequestActivity target;

  public FriendRequestActivity_ViewBinding(FriendRequestActivity target) {
    // Roots the search at the window's decor view, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestActivity_ViewBinding(FriendRequestActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or its view has another class. back and
    // wrapperView resolve through the imported R class, and the rest use the app's own R class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.favorAppInputLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.favorAppInputLayout, "field 'favorAppInputLayout'", TextInputLayout.class);
    target.favorAppEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.favorAppEditText, "field 'favorAppEditText'", TextInputEditText.class);
    target.greetingsEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.greetingsEditText, "field 'greetingsEditText'", TextInputEditText.class);
    target.friendRequestButton = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.friendRequestButton, "field 'friendRequestButton'", AppCompatButton.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.requestTimeStampMessage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.requestTimeStampMessage, "field 'requestTimeStampMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendRequestActivity target = this.target;
    // A second unbind finds the target already null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.favorAppInputLayout = null;
    target.favorAppEditText = null;
    target.greetingsEditText = null;
    target.friendRequestButton = null;
    target.wrapperView = null;
    target.requestTimeStampMessage = null;
  }
}
