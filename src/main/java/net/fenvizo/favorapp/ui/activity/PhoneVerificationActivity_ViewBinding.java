/*
 * Looks up each of the activity's bound views by id and assigns it to the matching field, and
 * unbind sets those fields back to null.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.fenvizo.favorapp.R;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole layout.
   */
  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of the wrong type; the string names
    // the field in that error.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumberTextView'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", TextInputLayout.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", TextInputEditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", AppCompatButton.class);
    target.reSendCode = Utils.findRequiredViewAsType(source, R.id.reSendCode, "field 'reSendCode'", TextView.class);
    target.remainingTimeLayout = Utils.findRequiredViewAsType(source, R.id.remainingTimeLayout, "field 'remainingTimeLayout'", ViewGroup.class);
    // This id comes from a different package's R class than the others.
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTime'", TextView.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", TextInputEditText.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity's null checks on remainingTime and reSendCode skip
    // work afterwards.
    target.status = null;
    target.phoneNumberTextView = null;
    target.codeLayout = null;
    target.codeEditText = null;
    target.ok = null;
    target.reSendCode = null;
    target.remainingTimeLayout = null;
    target.wrapperView = null;
    target.remainingTime = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.tvAlert = null;
  }
}
