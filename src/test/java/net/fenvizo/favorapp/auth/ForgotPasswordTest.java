/*
 * Drives the forgot-password flow from the login screen against the State backend. A number with
 * no account must show the not-registered error. The account's own number reaches verification,
 * where a resend must replace the pending code. The replaced code must be refused, and the current
 * code with a new password opens the main screen. The asserts then check the account's new
 * password, and that the prefs hold the member id and token but not the password.
 */
package net.fenvizo.favorapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Spinner;

import com.cornetresearch.crkinetic.production.R;

import java.time.Duration;

import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PhoneVerificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/**
 * Job 2: forgot password, log in with an SMS code and a new password.
 */
public class ForgotPasswordTest extends AuthTestBase {

    /** In the country-code picker, chooses the country whose entry contains this text. */
    static void pickCountry(Dialog picker, String country) {
        // The spinner is scanned in order and the first entry whose text contains the argument is
        // selected, so a bare country name matches its longer entry. If nothing matches, the
        // selection stays as it was and OK is still pressed.
        Spinner ccp = picker.findViewById(R.id.ccp);
        for (int i = 0; i < ccp.getCount(); i++) {
            if (ccp.getItemAtPosition(i).toString().contains(country)) {
                ccp.setSelection(i);
                break;
            }
        }
        click(picker, R.id.ok);
    }

    /** Forgot password → SMS → Malaysia → the number → OK. */
    private void askForTheCode(LoginActivity login, String nationalNumber) {
        click(login, R.id.forgotPassword);
        // The first dialog is held here because once the country picker opens, getLatestDialog
        // returns the picker; the phone field and OK are reached through this reference
        // afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.sms);
        click(dialog, R.id.countryCodeEditText);
        pickCountry(ShadowDialog.getLatestDialog(), "Malaysia");
        type(dialog, R.id.phoneEditText, nationalNumber);
        tapBehindSpinner(dialog.findViewById(R.id.ok));
    }

    @Test
    public void smsCodeAndNewPasswordLogIn() {
        State.Account account = state().createAccount(newPhone(), "Dee", "old-pass");
        LoginActivity login = launch(LoginActivity.class);

        // A number with no account first: the error, no spinner left, and the user asks again.
        askForTheCode(login, national(newPhone()));
        waitFor("the error", () -> shows(login, "This phone number is not registered"));
        assertFalse("the spinner still shows", ShadowDialog.getLatestDialog().isShowing());
        askForTheCode(login, national(account.phone()));

        waitFor("the verification screen", () -> startedScreen(login) != null);
        PhoneVerificationActivity verify = next(login, PhoneVerificationActivity.class);
        // The code pending now is kept so the test can see the resend replace it, and then submit
        // it as the stale code that must be refused.
        String first = state().pendingCode(account.phone());

        // The resend link shows once the wait the stand-in asked for is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(verify, R.id.reSendCode);
        waitFor("a new code", () -> !first.equals(state().pendingCode(account.phone())));

        type(verify, R.id.codeEditText, first);
        type(verify, R.id.passwordEditText, "new-pass");
        click(verify, R.id.ok);
        waitFor("the error", () -> shows(verify, "Invalid verification code"));

        type(verify, R.id.codeEditText, state().pendingCode(account.phone()));
        click(verify, R.id.ok);
        waitFor("the main screen", () -> startedScreen(verify) != null);
        next(verify, MainActivity.class);
        assertEquals("new-pass", account.password());
        assertEquals(account.memberUuid(), prefs().getString("memberId", ""));
        assertNotEquals("", prefs().getString("loginToken", ""));
        assertEquals(account.apiToken(), prefs().getString("loginToken", ""));
        assertFalse("the password kept in plain text", prefs().getAll().containsValue("new-pass"));
    }
}
