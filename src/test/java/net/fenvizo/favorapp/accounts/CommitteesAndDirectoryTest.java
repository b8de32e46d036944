/*
 * Walks four screen chains end to end. The first runs from the accounts list to following an
 * account. The second goes from the e-handbook to committees and their members, loaded page by
 * page. The third checks that a non-member is refused a committee list. The fourth browses the
 * directory by company and by line of business. Each test seeds accounts, committees and members
 * in AccountsState before launching, then moves from screen to screen with next. Rows are found
 * through their shown texts, polling with waitFor while each screen loads.
 */
package net.fenvizo.favorapp.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity;
import net.fenvizo.favorapp.ui.activity.AccountsListActivity;
import net.fenvizo.favorapp.ui.activity.CompanyMembersActivity;
import net.fenvizo.favorapp.ui.activity.EHandbookActivity;
import net.fenvizo.favorapp.ui.activity.FollowActivity;
import net.fenvizo.favorapp.ui.activity.LineOfBusinessActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.MemberDetailsActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesMembersActivity;

import org.junit.Test;

import standin.backend.AccountsState;
import standin.backend.State;

/** The accounts list, the e-handbook, unit committees and the member directory. */
public class CommitteesAndDirectoryTest extends AccountsJobTest {

    /**
     * A preferred personal account and an official account both appear among the groups. The
     * advertising account is reached through the follow screen, and following it from its details
     * is checked in the backend.
     */
    @Test
    public void accountsListShowsMyGroupsAndFollowsAnAccount() {
        State.Account me = signedIn("Ana");
        accounts().addAccount(AccountsState.Kind.OFFICIAL, "State Office");
        AccountsState.Account club = accounts().addAccount(AccountsState.Kind.PERSONAL, "Bridge Club");
        accounts().setPreferred(me.memberUuid(), club.id(), true);
        AccountsState.Account bakery = accounts().addAccount(AccountsState.Kind.ADVERTISING, "Corner Bakery");
        MainActivity main = launch(MainActivity.class);
        // Nothing in the app opens this screen; its own starter does.
        AccountsListActivity.start(main);
        AccountsListActivity list = next(main, AccountsListActivity.class);
        waitFor("the account groups", () -> texts(list, R.id.accountsList).contains("Bridge Club"));
        assertTrue(texts(list, R.id.accountsList).contains("State Office"));

        // The follow button on the accounts list opens FollowActivity.
        click(list, R.id.follow);
        FollowActivity follow = next(list, FollowActivity.class);
        RecyclerView followList = follow.findViewById(R.id.followList);
        // The newest account is the list's last row: the user scrolls down to it.
        waitFor("the accounts to follow", () -> {
            // The scroll repeats on every poll because the row count can grow between polls while
            // the list loads.
            followList.scrollToPosition(followList.getAdapter().getItemCount() - 1);
            return texts(follow, R.id.followList).contains("Corner Bakery");
        });
        // clickText walks up from the matching text to its first clickable parent, so this taps
        // the whole row.
        clickText(follow, R.id.followList, "Corner Bakery");
        AccountDetailsActivity details = next(follow, AccountDetailsActivity.class);
        // For an account not yet followed, the details action reads Follow. After the tap, the
        // backend records the follow and the same action turns into Contact us.
        assertEquals("Follow", texts(details, R.id.accountAction).get(0));
        click(details, R.id.accountAction);
        waitFor("the account followed", () -> accounts().isFollowing(me.memberUuid(), bakery.id()));
        waitFor("the contact button", () -> texts(details, R.id.accountAction).contains("Contact us"));
    }

    @Test
    public void eHandbookCommitteesAndTheirMembersPageByPage() {
        State.Account me = signedIn("Ana");
        AccountsState.Account guild = accounts().addAccount(AccountsState.Kind.PERSONAL, "Traders Guild");
        // Preferring the account puts it in the e-handbook list. Membership is what lets its
        // committees load; the refusal test below leaves it out.
        accounts().setPreferred(me.memberUuid(), guild.id(), true);
        accounts().addMember(guild.id(), me.memberUuid());
        AccountsState.Committee uc = accounts().addCommittee(guild.id(), "Northern Unit");
        // Sixty members with two-digit names, e.g. i = 7 gives "Member 07", and firms cycling on i
        // % 3 through Firm 1, Firm 2 and Firm 0.
        for (int i = 1; i <= 60; i++) accounts().addCommitteeMember(uc.id(), String.format("Member %02d", i), "Firm " + (i % 3), "Retail", "", "");

        EHandbookActivity handbook = openEHandbook();
        waitFor("my accounts", () -> texts(handbook, R.id.accountsList).contains("Traders Guild"));
        clickText(handbook, R.id.accountsList, "Traders Guild");

        UnitCommitteesActivity committees = next(handbook, UnitCommitteesActivity.class);
        waitFor("the committees", () -> texts(committees, R.id.ucList).contains("Northern Unit"));
        clickText(committees, R.id.ucList, "Northern Unit");

        UnitCommitteesMembersActivity members = next(committees, UnitCommitteesMembersActivity.class);
        // The first page holds 50 of the 60 members, and the subtitle counts only what is loaded
        // so far.
        waitFor("the first page", () -> texts(members, R.id.subTitle).contains("50 members"));
        NestedScrollView scroll = members.findViewById(R.id.nestedScrollView);
        // Laying out first gives the scroll view and its child measured heights. Scrolling to the
        // child's height minus the view's height reaches the bottom, e.g. content 3000 tall in a
        // view 700 tall scrolls to 2200, and that triggers the next page.
        laidOut(members);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor("the second page", () -> texts(members, R.id.subTitle).contains("60 members"));
        assertTrue(texts(members, R.id.ucMembersList).contains("Member 60"));
        // A single "Member 01" shows that the second page is appended without repeating rows from
        // the first.
        assertEquals(1, texts(members, R.id.ucMembersList).stream().filter("Member 01"::equals).count());
        clickText(members, R.id.ucMembersList, "Member 07");
        next(members, MemberDetailsActivity.class);
    }

    /**
     * The account is preferred, so it is listed, but the member never joins it. Opening its
     * committees shows a refusal toast and leaves the committee list empty.
     */
    @Test
    public void committeesOfAnAccountIAmNotMemberOfAreRefused() {
        State.Account me = signedIn("Ana");
        AccountsState.Account guild = accounts().addAccount(AccountsState.Kind.PERSONAL, "Closed Guild");
        accounts().setPreferred(me.memberUuid(), guild.id(), true);
        accounts().addCommittee(guild.id(), "Hidden Unit");
        EHandbookActivity handbook = openEHandbook();
        waitFor("my accounts", () -> texts(handbook, R.id.accountsList).contains("Closed Guild"));
        clickText(handbook, R.id.accountsList, "Closed Guild");
        UnitCommitteesActivity committees = next(handbook, UnitCommitteesActivity.class);
        waitFor("the refusal", () -> "You are not a member of this account".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(committees, R.id.ucList).isEmpty());
    }

    /**
     * Three members over two companies and two lines of business. The company screen shows each
     * company with its member count in parentheses. Picking a line of business lists only the
     * members in that line.
     */
    @Test
    public void directoryByCompanyAndByLineOfBusiness() {
        State.Account me = signedIn("Ana");
        AccountsState.Account guild = accounts().addAccount(AccountsState.Kind.PERSONAL, "Makers Guild");
        AccountsState.Committee uc = accounts().addCommittee(guild.id(), "Southern Unit");
        accounts().addCommitteeMember(uc.id(), "Aziz", "Acme Sdn Bhd", "Printing", "Director", "");
        accounts().addCommitteeMember(uc.id(), "Bella", "Acme Sdn Bhd", "Logistics", "Manager", "");
        accounts().addCommitteeMember(uc.id(), "Chen", "Delta Bhd", "Printing", "Owner", "");
        MainActivity main = launch(MainActivity.class);
        // The members screen is started directly with the account id, the committee id and the
        // title it shows.
        UnitCommitteesMembersActivity.start(main, guild.id(), uc.id(), "Southern Unit");
        UnitCommitteesMembersActivity members = next(main, UnitCommitteesMembersActivity.class);
        waitFor("the members", () -> texts(members, R.id.subTitle).contains("3 members"));

        click(members, R.id.ivCompanyList);
        CompanyMembersActivity companies = next(members, CompanyMembersActivity.class);
        waitFor("the companies", () -> texts(companies, R.id.subTitle).contains("2 companies"));
        assertTrue(texts(companies, R.id.companyMemberList).containsAll(java.util.List.of("Acme Sdn Bhd (2)", "Delta Bhd (1)")));

        click(companies, R.id.iv_LOB);
        LineOfBusinessActivity lob = next(companies, LineOfBusinessActivity.class);
        waitFor("the lines of business", () -> texts(lob, R.id.subTitle).contains("2 businesses"));
        // Two of the three members are in this line of business, so the filtered members screen
        // lists exactly those two, in seeding order.
        clickText(lob, R.id.rvLineOfBusiness, "Printing");
        UnitCommitteesMembersActivity printers = next(lob, UnitCommitteesMembersActivity.class);
        assertEquals(java.util.List.of("Aziz", "Chen"), names(printers));
    }

    /**
     * Returns the member list texts that contain no comma, in screen order. Any text with a comma,
     * a name included, is dropped.
     */
    private static java.util.List<String> names(UnitCommitteesMembersActivity screen) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String text : texts(screen, R.id.ucMembersList)) if (!text.contains(",")) names.add(text);
        return names;
    }

    /** Members-only tab → its info page → E-Handbook. */
    private EHandbookActivity openEHandbook() {
        // A fresh main screen, then the members-only tab; its pager must exist before its Info tab
        // can be tapped.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.membersOnly);
        waitFor("the members-only tab", () -> main.findViewById(R.id.membersViewPager) != null);
        tapTab(main, "Info");
        // The E-Handbook entry is matched by its text on the Info page and tapped through its
        // clickable parent.
        clickText(main, R.id.membersViewPager, "E-Handbook");
        return next(main, EHandbookActivity.class);
    }
}
