/*
 * Drives sign-up from the login screen through phone verification against the State backend. The
 * first test submits a new number and resends the code after the wait. It enters the current
 * pending code, then checks that the created account holds the typed name and password and that
 * the prefs hold its member id and token. The second shows the already-registered error dialog for
 * a taken number and dismisses it. It then checks that a fresh number on the same form reaches
 * verification with a code pending.
 */
package net.fenvizo.favorapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.cornetresearch.crkinetic.production.R;

import java.time.Duration;

import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PhoneVerificationActivity;
import net.fenvizo.favorapp.ui.activity.SignupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/**
 * Job 3: sign up, verify the phone with the code from the stand-in's log, and land signed in.
 */
public class SignUpTest extends AuthTestBase {

    private SignupActivity openSignUp() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.createNewAccount);
        // Each test reaches the sign-up screen from LoginActivity's create-account link, the way
        // the app opens it, rather than by launching it directly.
        return next(login, SignupActivity.class);
    }

    private void fill(SignupActivity signup, String phone, String name, String password) {
        type(signup, R.id.phoneEditText, national(phone));
        type(signup, R.id.displayNameEditText, name);
        type(signup, R.id.passwordEditText, password);
        tapBehindSpinner(signup.findViewById(R.id.signup));
    }

    @Test
    public void signUpVerifyAndOpenTheMainScreen() {
        String phone = newPhone();
        SignupActivity signup = openSignUp();
        fill(signup, phone, "Eve", "pass-eve");

        waitFor("the verification screen", () -> startedScreen(signup) != null);
        PhoneVerificationActivity verify = next(signup, PhoneVerificationActivity.class);
        String first = state().pendingCode(phone);
        assertNotNull(first);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(verify, R.id.reSendCode);
        waitFor("a new code", () -> !first.equals(state().pendingCode(phone)));

        // The pending code is read again at typing time, so the code from the resend is entered,
        // not first.
        type(verify, R.id.codeEditText, state().pendingCode(phone));
        click(verify, R.id.ok);
        waitFor("the main screen", () -> startedScreen(verify) != null);
        next(verify, MainActivity.class);

        State.Account account = state().accountByPhone(phone);
        assertEquals("Eve", account.name());
        assertEquals("pass-eve", account.password());
        assertEquals(account.memberUuid(), prefs().getString("memberId", ""));
        assertEquals(account.apiToken(), prefs().getString("loginToken", ""));
    }

    @Test
    public void aPhoneThatHasAnAccountShowsTheErrorDialogAndAnotherSignsUp() {
        State.Account existing = state().createAccount(newPhone(), "Fay", "secret1");
        SignupActivity signup = openSignUp();
        fill(signup, existing.phone(), "Fay again", "other");

        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog(), "This phone number is already registered"));
        // No screen may have started: the error must keep the user on the form.
        assertEquals(null, startedScreen(signup));
        Dialog error = ShadowDialog.getLatestDialog();
        click(error, net.fenvizo.favorapp.R.id.ok);
        assertFalse(error.isShowing());

        String phone = newPhone();
        // The same form is used again after the dialog closes; only the phone changes, to one with
        // no account.
        fill(signup, phone, "Fay again", "other");
        waitFor("the verification screen", () -> startedScreen(signup) != null);
        next(signup, PhoneVerificationActivity.class);
        assertNotNull(state().pendingCode(phone));
    }
}
