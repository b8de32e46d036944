/*
 * Tests the search screen reached from account settings and the details screen opened from an
 * account row. The search test types a query, adds the account it finds and checks it is preferred
 * in AccountsState. It then feeds the search screen's result back to settings by hand, which makes
 * settings load its list again. The details test compares the shown fields with the seeded
 * account's own values.
 */
package net.fenvizo.favorapp.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity;
import net.fenvizo.favorapp.ui.activity.AccountsSetting;
import net.fenvizo.favorapp.ui.activity.SearchPersonalAccounts;
import net.fenvizo.favorapp.ui.activity.ShareToAppActivity;
import net.fenvizo.favorapp.ui.fragment.MyAccountSettingFragment;

import org.junit.Test;

import standin.backend.AccountsState;
import standin.backend.State;

/** Searching accounts from account settings, and an account's details from its row. */
public class SearchAndDetailsTest extends AccountsJobTest {

    /**
     * Four letters bring no results, while five letters typed in lower case find the account. The
     * match therefore needs five letters and ignores case.
     */
    @Test
    public void searchFindsAnAccountToAddAfterFiveLetters() throws InterruptedException {
        State.Account me = signedIn("Ana");
        AccountsState.Account club = accounts().addAccount(AccountsState.Kind.PERSONAL, "Kiwanis Club");
        AccountsSetting settings = openAccountSettings();
        waitFor("my accounts", () -> inPage(settings, MyAccountSettingFragment.class, R.id.ivSearchIcon) != null);
        tap(inPage(settings, MyAccountSettingFragment.class, R.id.ivSearchIcon));
        SearchPersonalAccounts search = next(settings, SearchPersonalAccounts.class);

        type(search, R.id.etSearchField, "Kiwa");
        // The test has nothing to poll when it asserts that results are absent, so it waits a
        // fixed 300 ms before checking the list is still empty.
        Thread.sleep(300);
        assertTrue(texts(search, R.id.rvPersonalAccounts).isEmpty());

        type(search, R.id.etSearchField, "kiwan");
        waitFor("the search result", () -> texts(search, R.id.rvPersonalAccounts).contains("Kiwanis Club"));
        assertEquals("Add", action(search, R.id.rvPersonalAccounts, "Kiwanis Club"));
        clickAction(search, R.id.rvPersonalAccounts, "Kiwanis Club");
        waitFor("the account added", () -> "Added".equals(action(search, R.id.rvPersonalAccounts, "Kiwanis Club")));
        assertTrue(accounts().isPreferred(me.memberUuid(), club.id()));

        // Back on account settings, the list is loaded again and shows the added account.
        search.onBackPressed();
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // search screen's result code and intent to settings, as the system would after going
        // back.
        shadowOf(settings).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor("the added account in my accounts", () -> texts(settings, R.id.rvPersonalAccounts).contains("Kiwanis Club"));
    }

    /**
     * The member belongs to this account, so its details show the seeded intro, description and
     * website, a QR code bitmap and no action button. The share button opens ShareToAppActivity.
     */
    @Test
    public void anAccountRowOpensItsDetails() {
        State.Account me = signedIn("Ana");
        AccountsState.Account club = accounts().addAccount(AccountsState.Kind.PERSONAL, "Garden Club");
        accounts().addMember(club.id(), me.memberUuid());
        AccountsSetting settings = openAccountSettings();
        waitFor("my accounts", () -> texts(settings, R.id.rvPersonalAccounts).contains("Garden Club"));
        tap(row(settings, R.id.rvPersonalAccounts, "Garden Club"));

        AccountDetailsActivity details = next(settings, AccountDetailsActivity.class);
        assertEquals("Garden Club", texts(details, R.id.name).get(0));
        assertEquals(club.intro(), texts(details, R.id.accountIntroText).get(0));
        assertEquals(club.desc(), texts(details, R.id.accountDescriptionText).get(0));
        assertEquals(club.website(), texts(details, R.id.accountWebSiteText).get(0));
        // The QR view's drawable is cast to BitmapDrawable, and a non-null bitmap shows that a
        // code image was set.
        assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.qrCode)).getDrawable()).getBitmap());
        // Unlike the follow flow, where this action read Follow, a member's own account hides it.
        assertEquals(View.GONE, details.findViewById(R.id.accountAction).getVisibility());
        click(details, R.id.share);
        next(details, ShareToAppActivity.class);
    }
}
