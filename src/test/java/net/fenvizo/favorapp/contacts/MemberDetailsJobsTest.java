/*
 * Covers two detail screens under native graphics. The first test opens a contact's chat, goes to
 * the recipient details and sets an alias, which must show at once and be saved on the backend
 * under Ana's aliasList key. The second builds a member directory in AccountsState and opens Ana's
 * own entry through UnitCommitteesMembersActivity. It saves an ID and a product photo, reopens the
 * directory to check they come back, and checks another member's entry. tapRow finds rows by their
 * visible text.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;

import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.MemberDetailsActivity;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesMembersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AccountsState;
import standin.backend.State;

/** Job 9: a chat member's details (alias) and the own entry in the member directory. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberDetailsJobsTest extends Screens {

    @Test
    public void setAnAliasForAChatMember() {
        State.Account ana = signedIn("Ana");
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        state().addContact(ana.memberUuid(), bob.memberUuid());
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        waitFor("Bob", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        // The chat is built from the intent the contacts screen started, since Robolectric only
        // records it.
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class,
                started(contacts, ChatMessagesActivity.class)).setup().get();
        click(chat, R.id.titleLayout);
        RecipientDetailsActivity details = next(chat, RecipientDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The profile id field is filled once Bob's profile has loaded, and the alias is edited
        // only after that.
        waitFor("Bob's profile", () -> text(screen, net.fenvizo.favorapp.R.id.favorAppID).equals(bob.profileId()));

        click(details, net.fenvizo.favorapp.R.id.alias);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, net.fenvizo.favorapp.R.id.aliasEditText, "Uncle Bob");
        tap(dialog.findViewById(R.id.ok));
        // The label is checked at once, without waiting, so it must update before the save reaches
        // the backend.
        assertEquals("Uncle Bob", text(screen, net.fenvizo.favorapp.R.id.alias));
        // String.valueOf turns a missing value into "null", which fails the check and keeps the
        // wait going.
        waitFor("the alias on the stand-in", () -> String.valueOf(state().keyValue(ana.memberUuid(), "aliasList"))
                .contains("\"" + bob.memberUuid() + "\":\"Uncle Bob\""));
    }

    /** Taps the row of the list that shows this text. */
    private static void tapRow(android.app.Activity activity, String text) {
        // Runs pending main-thread work first, so the list has bound its rows before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the first match wins when
        // several views hold the text; with none, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    @Test
    public void myDirectoryEntrySetsItsIdAndProductPhoto() {
        State.Account ana = signedIn("Ana");
        // Storage read permission lets the photo pick below go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AccountsState accounts = AccountsState.of(state());
        AccountsState.Account guild = accounts.addAccount(AccountsState.Kind.PERSONAL, "Makers Guild");
        AccountsState.Committee uc = accounts.addCommittee(guild.id(), "Southern Unit");
        // Ana's own record in the committee is keyed by her member uuid and has Director as its
        // position.
        uc.members().add(new AccountsState.DirectoryMember(ana.memberUuid(), "Ana Lim", "Acme Sdn Bhd", "Printing",
                "Director", "", ana.phone(), "ana@example.com"));
        // A second member makes the directory count reach 2.
        accounts.addCommitteeMember(uc.id(), "Bella Tan", "Delta Bhd", "Logistics", "", "2 Jalan Ampang");
        MainActivity main = launch(MainActivity.class);
        UnitCommitteesMembersActivity.start(main, guild.id(), uc.id(), "Southern Unit");
        UnitCommitteesMembersActivity members = next(main, UnitCommitteesMembersActivity.class);
        // The member count in the subtitle shows that the list has loaded.
        waitFor("the members", () -> text(members.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.subTitle).contains("2 members"));
        tapRow(members, "Ana Lim");
        MemberDetailsActivity details = next(members, MemberDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // An entry shows only what the directory holds: Ana's position, and no address.
        assertEquals("Director", text(screen, net.fenvizo.favorapp.R.id.memberPosition));
        assertEquals(View.GONE, details.findViewById(net.fenvizo.favorapp.R.id.memberAddress).getVisibility());

        click(details, net.fenvizo.favorapp.R.id.updateContact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with the ID field empty must show the required-field message exactly once
        // and keep the dialog open for typing.
        tap(dialog.findViewById(R.id.ok));
        ArrayList<View> shown = new ArrayList<>();
        screen.findViewsWithText(shown, details.getString(R.string.this_field_is_required), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        type(dialog, net.fenvizo.favorapp.R.id.favorAppId, "analim");
        tap(dialog.findViewById(R.id.ok));
        // The saved ID is read back from the backend's user data for Ana's uuid.
        waitFor("the ID on the stand-in", () -> "analim".equals(
                AccountsState.of(state()).userData("S1", ana.memberUuid(), "profile_id")));

        click(details, net.fenvizo.favorapp.R.id.uploadPicture);
        // pick answers the upload request with a test picture, and the backend must then hold a
        // product photo for Ana.
        pick(details, picture());
        waitFor("the product photo on the stand-in", () -> AccountsState.of(state()).userData("S1",
                ana.memberUuid(), "product_photo_user") != null);

        // The directory, opened again, gives back what was saved.
        UnitCommitteesMembersActivity.start(main, guild.id(), uc.id(), "Southern Unit");
        UnitCommitteesMembersActivity again = next(main, UnitCommitteesMembersActivity.class);
        waitFor("the members", () -> text(again.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.subTitle).contains("2 members"));
        tapRow(again, "Ana Lim");
        MemberDetailsActivity reopened = next(again, MemberDetailsActivity.class);
        // With a photo saved, the upload button reads as edit.
        assertEquals(reopened.getString(R.string.edit),
                ((TextView) reopened.findViewById(net.fenvizo.favorapp.R.id.uploadPicture)).getText().toString());
        // The entry passed to the reopened details screen must carry the saved ID.
        AccountsUCMembersDataParcelable entry = reopened.getIntent().getParcelableExtra("memberData");
        assertEquals("analim", entry.getContact_profile_id());
        waitFor("the product photo fetched from the stand-in",
                () -> showsPicture(reopened.findViewById(net.fenvizo.favorapp.R.id.productPicture)));

        // Bella's entry has an address but no position.
        tapRow(again, "Bella Tan");
        MemberDetailsActivity bella = next(again, MemberDetailsActivity.class);
        // Her address is shown and her position hidden, the reverse of Ana's entry.
        assertEquals("2 Jalan Ampang", text(bella.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.memberAddress));
        assertEquals(View.GONE, bella.findViewById(net.fenvizo.favorapp.R.id.memberPosition).getVisibility());
    }
}
