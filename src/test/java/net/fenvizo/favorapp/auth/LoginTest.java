/*
 * Exercises phone-and-password login on LoginActivity against the State backend. The first test
 * checks that a correct login stores the member id and API token but not the password, fills the
 * alias list from the member's stored value, syncs the push token and opens MainActivity. The
 * second checks the required-field error for an empty number, then the incorrect-password error
 * with no member stored and the spinner gone. It ends with a successful retry on the same screen.
 */
package net.fenvizo.favorapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputLayout;

import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/**
 * Job 1: log in with phone number and password, from the launcher.
 */
public class LoginTest extends AuthTestBase {

    @Test
    public void phoneAndPasswordLogInAndOpenTheMainScreen() {
        State.Account account = state().createAccount(newPhone(), "Ben", "secret1");
        // The alias list is stored as a JSON string under the member's key, so after login
        // Constants.aliasList must map someone to Boss.
        state().putKeyValue(account.memberUuid(), "aliasList", "{\"someone\":\"Boss\"}");
        LoginActivity login = launch(LoginActivity.class);

        type(login, R.id.loginEditText, national(account.phone()));
        // Only the national part of the number is typed; the screen must already show +60 as its
        // country code.
        assertEquals("+60", ((TextView) login.findViewById(R.id.countryCodeEditText)).getText().toString());
        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.login);

        waitFor("the main screen", () -> startedScreen(login) != null);
        assertEquals(account.memberUuid(), prefs().getString("memberId", ""));
        assertEquals(account.apiToken(), prefs().getString("loginToken", ""));
        assertFalse("the password kept in plain text", prefs().getAll().containsValue("secret1"));
        assertEquals("Boss", Constants.aliasList.get("someone"));
        waitFor("the push token", () -> prefs().getBoolean("fcmTokenSynced", false));
        next(login, MainActivity.class);
    }

    @Test
    public void wrongPasswordAndEmptyPhoneShowErrorsAndASecondTryLogsIn() {
        State.Account account = state().createAccount(newPhone(), "Cy", "secret1");
        LoginActivity login = launch(LoginActivity.class);

        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.this_field_is_required),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.loginInputLayout)).getError()));

        type(login, R.id.loginEditText, national(account.phone()));
        type(login, R.id.passwordEditText, "wrong");
        tapBehindSpinner(login.findViewById(R.id.login));
        waitFor("the error", () -> shows(login, "Incorrect password"));
        // A refused login must leave memberId unset, which reads back as the empty default.
        assertTrue(prefs().getString("memberId", "").isEmpty());
        assertFalse("the spinner still shows", ShadowDialog.getLatestDialog().isShowing());

        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.login);
        waitFor("the main screen", () -> startedScreen(login) != null);
        next(login, MainActivity.class);
    }
}
