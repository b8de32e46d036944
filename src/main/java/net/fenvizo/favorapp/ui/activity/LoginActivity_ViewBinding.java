/*
 * Binds the login screen's views to a LoginActivity's fields and releases them in unbind. The
 * binding holds only the target reference. Each field is looked up once at construction, so fields
 * are usable right after the constructor returns and become null after unbind. Most ids come from
 * net.fenvizo.favorapp.R, but wrapperView and countryCodeEditText use the fully named production R
 * class.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every view in the inflated content layout is
    // reachable from it once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw at bind time rather than failing
    // later at first use.
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", AppCompatButton.class);
    target.createNewAccount = Utils.findRequiredViewAsType(source, R.id.createNewAccount, "field 'createNewAccount'", TextView.class);
    target.loginInputLayout = Utils.findRequiredViewAsType(source, R.id.loginInputLayout, "field 'loginInputLayout'", TextInputLayout.class);
    target.loginEditText = Utils.findRequiredViewAsType(source, R.id.loginEditText, "field 'loginEditText'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", TextInputEditText.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    // This id is resolved through a different R class than its neighbours, so it must exist in
    // that class's resources for the lookup to succeed.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.countryCodeEditText = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.countryCodeEditText, "field 'countryCodeEditText'", EditText.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", TextInputLayout.class);
    target.facebookLogin = Utils.findRequiredViewAsType(source, R.id.facebookLogin, "field 'facebookLogin'", AppCompatButton.class);
    target.googleLogin = Utils.findRequiredViewAsType(source, R.id.googleLogin, "field 'googleLogin'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind is single-use: calling it again throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields, since each is null until a new
    // binding is made.
    target.login = null;
    target.createNewAccount = null;
    target.loginInputLayout = null;
    target.loginEditText = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.forgotPassword = null;
    target.wrapperView = null;
    target.countryCodeEditText = null;
    target.countryCode = null;
    target.facebookLogin = null;
    target.googleLogin = null;
  }
}
