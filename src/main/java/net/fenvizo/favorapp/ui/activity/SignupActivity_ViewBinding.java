/*
 * Binds the sign-up screen's views onto the fields of SignupActivity and later clears them. The
 * constructor looks up each view by id under a root view and casts it to the field's type through
 * ButterKnife's Utils.findRequiredViewAsType, which fails when a required view is missing. Ids are
 * taken from two generated resource classes, the app's R and the production R, so each id must
 * exist in the class it is read from. After unbind() the activity no longer references its views,
 * and a second unbind() throws.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.fenvizo.favorapp.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind(), which is how a second unbind() is detected.
   */
  private SignupActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs or the required lookups fail.
   */
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source, so any view outside that tree makes the constructor
   * fail.
   */
  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    this.target = target;

    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.countryCodeEditText = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.countryCodeEditText, "field 'countryCodeEditText'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", TextView.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.signup, "field 'signup'", AppCompatButton.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.phoneInputLayout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.phoneEditText, "field 'phoneEditText'", TextInputEditText.class);
    target.displayNameInputLayout = Utils.findRequiredViewAsType(source, R.id.displayNameInputLayout, "field 'displayNameInputLayout'", TextInputLayout.class);
    target.displayNameEditText = Utils.findRequiredViewAsType(source, R.id.displayNameEditText, "field 'displayNameEditText'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", TextInputEditText.class);
    target.wrapperLayout = Utils.findRequiredViewAsType(source, R.id.wrapperLayout, "field 'wrapperLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // Clears target before the fields, so each binding instance can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they are not held
    // after teardown.
    target.tvMobileNo = null;
    target.countryCodeEditText = null;
    target.back = null;
    target.terms = null;
    target.signup = null;
    target.phoneInputLayout = null;
    target.phoneEditText = null;
    target.displayNameInputLayout = null;
    target.displayNameEditText = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.wrapperLayout = null;
  }
}
