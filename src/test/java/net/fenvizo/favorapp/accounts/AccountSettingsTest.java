/*
 * Drives the account settings screen as a user would: each test seeds AccountsState with official,
 * personal and advertising accounts and memberships, then opens the screen through the More tab.
 * It checks which list shows each account and what each row's action button reads, and reads
 * backend state back after each toggle. The helpers from AccountsJobTest lay the screen out,
 * collect shown texts and find rows by name. Loading is asynchronous, so every check of freshly
 * loaded rows polls with waitFor.
 */
package net.fenvizo.favorapp.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.activity.AccountsSetting;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.fragment.FollowAccountsFragment;

import org.junit.Test;

import standin.backend.AccountsState;
import standin.backend.State;

/** Account settings (More → official accounts): my accounts, follow tab, preferred and follow toggles. */
public class AccountSettingsTest extends AccountsJobTest {

    /**
     * Only personal accounts the signed-in member belongs to reach my accounts. The club with a
     * membership shows; the other personal account, left without one, is the negative case.
     */
    @Test
    public void showsMyAccountsAndTheAccountsToFollow() {
        State.Account me = signedIn("Ana");
        accounts().addAccount(AccountsState.Kind.OFFICIAL, "City Council");
        AccountsState.Account club = accounts().addAccount(AccountsState.Kind.PERSONAL, "Rotary Club");
        accounts().addMember(club.id(), me.memberUuid());
        accounts().addAccount(AccountsState.Kind.PERSONAL, "Chess Club");
        accounts().addAccount(AccountsState.Kind.ADVERTISING, "Coffee House");

        // openAccountSettings launches the main screen, taps More, then official accounts, and
        // returns the settings activity that was started.
        AccountsSetting screen = openAccountSettings();
        waitFor("my accounts", () -> texts(screen, R.id.rvPersonalAccounts).contains("Rotary Club"));
        assertFalse(texts(screen, R.id.rvPersonalAccounts).contains("Chess Club"));
        assertTrue(texts(screen, R.id.rvOfficialAccounts).contains("City Council"));
        // Advertising rows carry an action button; for an account not yet followed it reads
        // Follow.
        assertEquals("Follow", action(screen, R.id.rvAdvertAccounts, "Coffee House"));
        assertTrue(texts(screen, R.id.tabs).containsAll(java.util.List.of("My accounts", "Follow")));

        // The Follow tab's page lists the advertising account as one to follow, so its list is
        // polled again after the tab slides in.
        tapTab(screen, "Follow");
        waitFor("the accounts to follow", () -> texts(screen, R.id.rvPopularAccounts).contains("Coffee House"));
    }

    /**
     * With every account removed, the follow page shows its no-record view, and its text must
     * match the no_accounts string resource.
     */
    @Test
    public void followTabWithNoAccountsSaysSo() {
        signedIn("Ana");
        accounts().removeAllAccounts();
        AccountsSetting screen = openAccountSettings();
        tapTab(screen, "Follow");
        // The view is looked up inside the FollowAccountsFragment page, because the settings
        // activity holds its tabs as fragments.
        View none = inPage(screen, FollowAccountsFragment.class, R.id.tvNoRecord);
        waitFor("No accounts found", () -> none.getVisibility() == View.VISIBLE);
        assertShown(none);
        assertEquals(screen.getString(R.string.no_accounts), ((android.widget.TextView) none).getText().toString());
    }

    @Test
    public void offlineShowsTheNoConnectionView() {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        waitFor("the More tab", () -> main.findViewById(R.id.officialAccounts) != null);
        // The network goes off only after the More tab has loaded. The main screen loads online,
        // and only the settings screen meets the lost connection.
        goOffline();
        click(main, R.id.officialAccounts);
        AccountsSetting screen = next(main, AccountsSetting.class);
        // Offline, the settings screen shows the no-connection view instead of the tab pages.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noConnectionView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void preferredAndFollowTogglesReloadTheLists() {
        State.Account me = signedIn("Ana");
        AccountsState.Account club = accounts().addAccount(AccountsState.Kind.PERSONAL, "Lions Club");
        accounts().addMember(club.id(), me.memberUuid());
        AccountsState.Account shop = accounts().addAccount(AccountsState.Kind.ADVERTISING, "Book Shop");

        AccountsSetting screen = openAccountSettings();
        waitFor("my accounts", () -> texts(screen, R.id.rvPersonalAccounts).contains("Lions Club"));
        // A personal row reads Add until the member prefers the account, then Added; a second tap
        // on the same action reverts it.
        assertEquals("Add", action(screen, R.id.rvPersonalAccounts, "Lions Club"));
        clickAction(screen, R.id.rvPersonalAccounts, "Lions Club");
        waitFor("the account preferred", () -> "Added".equals(action(screen, R.id.rvPersonalAccounts, "Lions Club")));
        assertTrue(accounts().isPreferred(me.memberUuid(), club.id()));
        clickAction(screen, R.id.rvPersonalAccounts, "Lions Club");
        waitFor("the account no longer preferred", () -> "Add".equals(action(screen, R.id.rvPersonalAccounts, "Lions Club")));

        // Following asks for confirmation first: the latest dialog Robolectric recorded is the
        // prompt, and its yes button confirms.
        clickAction(screen, R.id.rvAdvertAccounts, "Book Shop");
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.yes));
        waitFor("the shop followed", () -> "Following".equals(action(screen, R.id.rvAdvertAccounts, "Book Shop")));
        assertTrue(accounts().isFollowing(me.memberUuid(), shop.id()));
        // Unfollowing takes a single tap here; no dialog is confirmed before the row reads Follow
        // again.
        clickAction(screen, R.id.rvAdvertAccounts, "Book Shop");
        waitFor("the shop unfollowed", () -> "Follow".equals(action(screen, R.id.rvAdvertAccounts, "Book Shop")));
        assertFalse(accounts().isFollowing(me.memberUuid(), shop.id()));
    }
}
