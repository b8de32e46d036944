/*
 * Walks the settings screens reached from the More tab, checking each change both on the backend
 * state and in the app's shared preferences. openSettings puts the password hash in place, opens
 * More, waits until the profile is stored and then opens settings; openAccount continues one
 * screen further, so every test starts from a fully loaded profile. Dialog steps always act on the
 * latest dialog through dialog() and ok(), and toasts are awaited by their text. Several tests
 * leave a screen and open it again to prove that a choice is read back from storage and not only
 * from the open screen.
 */
package net.fenvizo.favorapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.textfield.TextInputLayout;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.DataUsageSettingsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ManageAppsActivity;
import net.fenvizo.favorapp.ui.activity.NotificationSettingsActivity;
import net.fenvizo.favorapp.ui.activity.SettingsAccountActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.Persistence;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/** Settings (More → settings): account settings, terms and privacy. */
public class SettingsJobsTest extends StandInTest {

    /**
     * The default shared preferences of the test application, where the settings screens store
     * their choices.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Signed in as the log-in screen leaves it (it keeps a hash of the password), on More → settings. */
    private SettingsActivity openSettings(State.Account me) {
        // The hash from Helper.passwordHash of the password and member uuid must be stored before
        // the account screens open, because the e-mail dialog checks the typed password on the
        // device.
        prefs().edit().putString("password", Helper.passwordHash(me.password(), me.memberUuid())).apply();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        // The settings entry exists only once the More tab is shown.
        waitFor("the more tab", () -> main.findViewById(R.id.settings) != null);
        // The main screen stores the profile (id, e-mail, whether the id is editable) from the stand-in.
        waitFor("the profile", () -> me.profileId().equals(prefs().getString("profile_id", "")));
        click(main, R.id.settings);
        return next(main, SettingsActivity.class);
    }

    private SettingsAccountActivity openAccount(State.Account me) {
        SettingsActivity settings = openSettings(me);
        click(settings, R.id.account);
        return next(settings, SettingsAccountActivity.class);
    }

    private static Dialog dialog() {
        // Read again at every step, so a dialog that is replaced partway through a flow is still
        // found.
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        tap(dialog.findViewById(R.id.ok));
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text that is still
        // the latest also satisfies the wait.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changesPassword() {
        State.Account me = signedIn("Ana");
        SettingsAccountActivity account = openAccount(me);
        click(account, R.id.changePassword);
        type(dialog(), R.id.currentPasswordEditText, "secret1");
        type(dialog(), R.id.newPasswordEditText, "newSecret2");
        ok(dialog());
        waitForToast(account.getString(R.string.passwordUpdated));
        assertEquals("newSecret2", state().account(me.memberUuid()).password());
        // No stored preference value may equal the new password in plain text.
        assertFalse("the password kept in plain text", prefs().getAll().containsValue("newSecret2"));
    }

    @Test
    public void passwordChangeShowsTheErrors() {
        State.Account me = signedIn("Ana");
        SettingsAccountActivity account = openAccount(me);
        // An empty new password is refused on the device.
        click(account, R.id.changePassword);
        // A reference to the first dialog is kept, since it has to be checked and dismissed after
        // its error.
        Dialog first = dialog();
        type(first, R.id.currentPasswordEditText, "secret1");
        ok(first);
        assertEquals(account.getString(R.string.this_field_is_required),
                String.valueOf(((TextInputLayout) first.findViewById(R.id.newPasswordInputLayout)).getError()));
        // The dialog stays open after a local validation error.
        assertTrue(first.isShowing());
        // Dismissing it lets the dialog opened by the next click become the latest.
        first.dismiss();
        // A wrong old password is refused by the server, whose message is shown.
        click(account, R.id.changePassword);
        type(dialog(), R.id.currentPasswordEditText, "wrong");
        type(dialog(), R.id.newPasswordEditText, "newSecret2");
        ok(dialog());
        waitForToast("Old password is incorrect");
        // The server refused the change, so the old password still holds.
        assertEquals("secret1", state().account(me.memberUuid()).password());
    }

    @Test
    public void changesEmail() {
        State.Account me = signedIn("Ana");
        SettingsAccountActivity account = openAccount(me);
        click(account, R.id.emailRow);
        // The password is checked on the device first.
        type(dialog(), R.id.currentPasswordEditText, "wrong");
        ok(dialog());
        assertEquals(account.getString(R.string.passwordsNotMatched),
                String.valueOf(((TextInputLayout) dialog().findViewById(R.id.currentPasswordInputLayout)).getError()));
        // The same flow, now with the right password, moves on to the new address.
        type(dialog(), R.id.currentPasswordEditText, "secret1");
        ok(dialog());
        // Then the new address, whose form is checked.
        type(dialog(), R.id.newEmailEditText, "ana@example");
        ok(dialog());
        // The address ana@example fails the device's form check, so the server is not called.
        assertEquals(account.getString(R.string.emailNotValid),
                String.valueOf(((TextInputLayout) dialog().findViewById(R.id.newEmailInputLayout)).getError()));
        type(dialog(), R.id.newEmailEditText, "ana@example.org");
        ok(dialog());
        waitForToast(account.getString(R.string.emailUpdatedSuccessfully));
        assertEquals("ana@example.org", state().account(me.memberUuid()).email());
        // The account screen shows the new address once the update succeeds.
        assertEquals("ana@example.org", ((TextView) account.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void setsProfileIdOnce() {
        State.Account me = signedIn("Ana");
        SettingsAccountActivity account = openAccount(me);
        // The edit control is visible while the profile id may still be changed.
        assertEquals(View.VISIBLE, account.findViewById(R.id.edit).getVisibility());
        click(account, R.id.edit);
        type(account, R.id.favorAppID, "ana2024");
        click(account, R.id.done);
        waitFor("the new id", () -> "ana2024".equals(prefs().getString("profile_id", "")));
        assertEquals("ana2024", state().account(me.memberUuid()).profileId());
        // After one change, the stored flag says the id is no longer editable.
        assertFalse(prefs().getBoolean("isFavorAPPIDEditable", true));
    }

    @Test
    public void profileIdMistakesShowTheirMessages() {
        // Ben signs in first only to own taken1; the later signedIn call makes Ana the signed-in
        // account.
        State.Account other = signedIn("Ben");
        state().setProfileId(other.memberUuid(), "taken1");
        State.Account me = signedIn("Ana");
        SettingsAccountActivity account = openAccount(me);
        click(account, R.id.edit);
        // Too short an id is refused on the device.
        type(account, R.id.favorAppID, "ab12");
        click(account, R.id.done);
        // This is checked at once with no wait, because the length check runs without a server
        // call.
        assertEquals(account.getString(R.string.FavorIDValidation), ShadowToast.getTextOfLatestToast());
        type(account, R.id.favorAppID, "taken1");
        click(account, R.id.done);
        waitForToast("This ID is already taken");
        // After the server refuses the id, the field returns to the current id.
        assertEquals(me.profileId(), ((TextView) account.findViewById(R.id.favorAppID)).getText().toString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        SettingsActivity settings = openSettings(signedIn("Ana"));
        click(settings, R.id.terms);
        // getNextStartedActivity takes the intent off the queue, so the later call returns the
        // privacy page's intent.
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Only the end of the path is compared, so any base URL passes.
        assertTrue(terms.getDataString().endsWith("/landing/term"));
        click(settings, R.id.privacy);
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("/landing/privacy"));
    }

    @Test
    public void notificationSettingsAreStoredAndReadBack() {
        SettingsActivity settings = openSettings(signedIn("Ana"));
        click(settings, R.id.notifications);
        NotificationSettingsActivity first = next(settings, NotificationSettingsActivity.class);
        // Chat notifications start switched on.
        assertTrue(((SwitchCompat) first.findViewById(R.id.switchChatNotification)).isChecked());
        click(first, R.id.switchChatNotification);
        click(first, R.id.back);
        click(settings, R.id.notifications);
        NotificationSettingsActivity again = next(settings, NotificationSettingsActivity.class);
        // A new screen instance shows the stored choice, and the tones switch, which was left
        // alone, is still on.
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchChatNotification)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchTones)).isChecked());
        assertFalse(prefs().getBoolean("isChatNotificationEnabled", true));
    }

    @Test
    public void dataUsageSettingsAreStoredAndReadBack() {
        SettingsActivity settings = openSettings(signedIn("Ana"));
        click(settings, R.id.dataUsage);
        DataUsageSettingsActivity first = next(settings, DataUsageSettingsActivity.class);
        // The defaults are all media on Wi-Fi, and photos with audio on mobile data.
        assertEquals("All media", text(first, R.id.selectedWifiSettings));
        assertEquals("Photos, Audio", text(first, R.id.selectedMobileDataSettings));
        click(first, R.id.wifiSettings);
        // Tapping videos clears that box in the dialog, and yes confirms the choice.
        tap(dialog().findViewById(R.id.videos));
        tap(dialog().findViewById(R.id.yes));
        // All media without videos lists the remaining three kinds: photos, audio and documents.
        assertEquals("Photos, Audio, Documents", text(first, R.id.selectedWifiSettings));
        // Opens the screen again from settings, so the values come from storage and not from the
        // first instance.
        click(settings, R.id.dataUsage);
        DataUsageSettingsActivity again = next(settings, DataUsageSettingsActivity.class);
        assertEquals("Photos, Audio, Documents", text(again, R.id.selectedWifiSettings));
        assertEquals("Photos, Audio", text(again, R.id.selectedMobileDataSettings));
        click(again, R.id.wifiSettings);
        assertFalse(((CheckBox) dialog().findViewById(R.id.videos)).isChecked());
        assertTrue(((CheckBox) dialog().findViewById(R.id.documents)).isChecked());
    }

    /**
     * The More tab hides its manage entry, so no user can tap it; the screen its listener opens
     * (started here as the listener starts it) stores the tile choices.
     */
    @Test
    public void manageAppsHidesATileFromMore() throws Exception {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        waitFor("the more tab", () -> main.findViewById(R.id.manage) != null);
        // The manage entry is in the layout but GONE, while the Whales Gift tile is still listed.
        assertEquals(View.GONE, main.findViewById(R.id.manage).getVisibility());
        assertTrue(tiles(main).contains("Whales Gift"));
        ManageAppsActivity.start(main);
        ManageAppsActivity manage = next(main, ManageAppsActivity.class);
        RecyclerView items = manage.findViewById(R.id.itemsList);
        // Row 0 of the manage list is the Whales Gift entry.
        View whalesGift = row(items, 0);
        assertEquals("Whales Gift", ((TextView) whalesGift.findViewById(R.id.textView)).getText().toString());
        // Tapping its switch turns the tile off.
        tap(whalesGift.findViewById(R.id.switchView));
        click(manage, R.id.back);
        // Back finishes the screen, so the choices stored below were written before it left.
        assertTrue(manage.isFinishing());
        // What the More tab reads on its next resume: the stored options and the tile flag.
        JSONObject stored = new JSONArray(prefs().getString("moreOptions", "[]")).getJSONObject(0);
        assertEquals("Whales Gift", stored.getString("title"));
        assertFalse(stored.getBoolean("status"));
        // The tile flag is read back through Persistence and is now false.
        assertFalse(Persistence.getShowThirdPartyWhalesGift(manage));
    }

    private static List<String> tiles(Activity main) {
        RecyclerView grid = main.findViewById(R.id.thirdPartyAppsRecyclerView);
        // Measures and lays out the grid at a fixed 1000 by 2000, so its rows exist as children;
        // tiles that fall outside that area are not read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        // Reads the title of each laid-out child in order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
