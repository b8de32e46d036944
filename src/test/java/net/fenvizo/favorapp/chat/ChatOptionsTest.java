/*
 * Drives the chat options through Robolectric against the backend held by SERVER. Each test signs
 * in a member and links a second account to it, by a message, a contact, or both. It then opens
 * the Chats tab or a chat and clicks mute, star, block or delete. The fields me, bob, bobsApp and
 * main are set by chatWithBobListed, or directly in deleteTheContactFromTheChat, and
 * signedOutAndInAgain reads me and main, so it must run after them. Each action is checked twice:
 * first the flag or deletion is awaited on SERVER, then the row icon, sheet label or list count on
 * screen.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;
import net.fenvizo.favorapp.ui.adapter.ChatListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.ChatState;
import standin.backend.State;

/** Job 7: mute, prefer (star), block and delete a chat, from the chat list and from the chat; delete the contact from the chat. */
public class ChatOptionsTest extends ChatTestBase {

    /**
     * The signed-in member; its memberUuid is the first key of every flag lookup on SERVER.
     */
    private State.Account me;
    private State.Account bob;
    /**
     * Registered through peer(), which also adds it to the list that ChatTestBase closes after
     * each test; here it only sends the first message.
     */
    private Peer bobsApp;
    /**
     * The first session's main screen; signedOutAndInAgain starts from its More menu.
     */
    private MainActivity main;

    /** Bob has written to the member, whose Chats tab shows his chat. */
    private RecyclerView chatWithBobListed() throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        state().addContact(me.memberUuid(), bob.memberUuid());
        bobsApp = peer(bob);
        // Sent before MainActivity launches, so the chat already exists on the server when the
        // list first loads.
        bobsApp.sendText(me, "Hi Ana");
        // The list's first load waits for the contacts permission, so it is granted before launch.
        grantContacts();
        main = launch(MainActivity.class);
        // networkUp repeats the connectivity broadcast until SERVER sees the member connected.
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        // Lays the screen out at 480×800 so row 0 has a view holder that row() and shown() can
        // read.
        layout(main);
        return chats;
    }

    /**
     * Always reads row 0; a child that is GONE or INVISIBLE counts as not shown.
     */
    private static boolean shown(RecyclerView list, int id) {
        return row(list, 0).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The screen the activity starts next (other intents, such as permission requests, skipped), built and shown. */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> screen) {
        // A one-slot array lets the lambda store the matching intent, because captured locals must
        // be effectively final.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            // getNextStartedActivity removes each intent it returns, so intents that do not match
            // are dropped while polling.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // setup() takes the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** True while the row shows as selected (its selection tint). */
    private static boolean selected(RecyclerView list, int position) {
        // Only a ColorDrawable foreground of exactly colorBlue_80 counts; any other drawable, or
        // none, means not selected.
        android.graphics.drawable.Drawable tint = row(list, position).getForeground();
        return tint instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) tint)
                .getColor() == list.getContext().getColor(net.fenvizo.favorapp.R.color.colorBlue_80);
    }

    /** The chat stays selected for one action after another, also when the list reloads its rows meanwhile. */
    @Test
    public void muteStarBlockAndDeleteFromTheChatList() throws Exception {
        RecyclerView chats = chatWithBobListed();
        // The long press selects the row; the actions clicked below work on that selection.
        longPress(row(chats, 0));
        click(main, R.id.mute);
        // The mute flag is keyed by member, then peer; the icon is checked only after the server
        // has it.
        waitFor("the mute on the stand-in", () -> SERVER.chats().flag("mute", me.memberUuid(), bob.memberUuid()));
        waitFor("the mute icon", () -> shown(chats, R.id.chatMuted));

        // Meanwhile Cara accepts Ana's contact request: the app fetches its contacts again and
        // rebuilds the list's rows from the database.
        ChatListAdapter adapter = (ChatListAdapter) chats.getAdapter();
        // Kept so the wait below can tell, by identity, when the adapter has replaced its
        // selection object.
        Object before = adapter.getSelected().get(0);
        State.Account cara = state().createAccount(newPhone(), "Cara", "secret1");
        state().addContact(me.memberUuid(), cara.memberUuid());
        // The contact_approved alert makes the app fetch contacts again and rebuild its rows.
        SERVER.alert(me.memberUuid(), "contact_approved");
        // The wait ends once the list still holds one row and the selection is either empty or a
        // different object, so a rebuild has happened either way.
        waitFor("the rows rebuilt", () -> adapter.getItemCount() == 1
                && (adapter.getSelected().isEmpty() || adapter.getSelected().get(0) != before));
        // The tint must survive the rebuild, because the star click below relies on the row still
        // being selected.
        assertTrue("the chat is no longer selected", selected(chats, 0));

        click(main, R.id.star);
        waitFor("the star on the stand-in", () -> SERVER.chats().flag("star", me.memberUuid(), bob.memberUuid()));
        waitFor("the star icon", () -> shown(chats, R.id.chatStarred));

        click(main, R.id.block);
        waitFor("the block on the stand-in", () -> SERVER.chats().flag("block", me.memberUuid(), bob.memberUuid()));
        // The selection must also survive block, since delete follows on the same selection.
        assertTrue("the chat is no longer selected", selected(chats, 0));

        click(main, R.id.delete);
        // Delete asks for confirmation in a dialog; tapping its yes view confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the chat gone from the list", () -> chats.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aChatDeletedFromTheListStaysDeletedAfterSigningInAgain() throws Exception {
        RecyclerView chats = chatWithBobListed();
        longPress(row(chats, 0));
        click(main, R.id.delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the chat gone from the list", () -> chats.getAdapter().getItemCount() == 0);
        // ChatState.chatKey builds the key for the member and peer pair; cleared reports whether
        // the server recorded the deletion for this member.
        waitFor("the stand-in told", () -> SERVER.chats().cleared(me.memberUuid(), ChatState.chatKey(me.memberUuid(), bob.memberUuid())));

        // Signed out and in again, the member gets the chat list from the server: the chat stays deleted.
        RecyclerView reloaded = signedOutAndInAgain().findViewById(R.id.chatList);
        // The app reports an empty server list through a toast, so waiting on its text makes sure
        // the reload has finished before the count is read.
        waitFor("the server's empty chat list", () -> "You don't have any chat".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, reloaded.getAdapter().getItemCount());
    }

    /** More → settings → log out, then log in again: the Chats tab of the new session. */
    private MainActivity signedOutAndInAgain() {
        click(main, R.id.more);
        click(main, R.id.settings);
        SettingsActivity settings = opened(main, SettingsActivity.class);
        click(settings, R.id.logout);
        // Log out is confirmed through the same kind of dialog as delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        LoginActivity login = opened(settings, LoginActivity.class);
        // The login field gets me.phone() without its first three characters.
        type(login, R.id.loginEditText, me.phone().substring(3));
        type(login, R.id.passwordEditText, "secret1");
        // The user allows storage when the login screen asks.
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(login, R.id.login);
        // The new main screen is caught from the login screen's started intents, not from main's.
        MainActivity again = opened(login, MainActivity.class);
        click(again, R.id.chats);
        return again;
    }

    @Test
    public void muteSuspendAndPreferFromTheChat() throws Exception {
        RecyclerView chats = chatWithBobListed();
        tap(row(chats, 0));
        ChatMessagesActivity chat = next(main, ChatMessagesActivity.class);
        // The sheet's TextViews are looked up once; the same instances are polled later for their
        // changed labels.
        TextView mute = chat.findViewById(R.id.sheet_mute);
        TextView suspend = chat.findViewById(R.id.sheet_suspendMessages);
        TextView prefer = chat.findViewById(R.id.sheet_preferGroup);
        // The starting label is checked first, so the later resume label proves that it changed.
        assertEquals("Suspend incoming messages", suspend.getText().toString());

        // The sheet is opened through threeDots before each option.
        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_mute);
        waitFor("the mute on the stand-in", () -> SERVER.chats().flag("mute", me.memberUuid(), bob.memberUuid()));
        waitFor("the sheet to offer unmute", () -> "Unmute".equals(mute.getText().toString()));

        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_preferGroup);
        // The prefer option sets the same star flag on SERVER as the list's star action.
        waitFor("the preferred chat on the stand-in", () -> SERVER.chats().flag("star", me.memberUuid(), bob.memberUuid()));
        waitFor("the sheet to offer removal", () -> "Remove from preferred".equals(prefer.getText().toString()));

        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_suspendMessages);
        // Suspending incoming messages is recorded as the block flag.
        waitFor("the block on the stand-in", () -> SERVER.chats().flag("block", me.memberUuid(), bob.memberUuid()));
        waitFor("the sheet to offer resuming", () -> "Resume incoming messages".equals(suspend.getText().toString()));

        // Signed out and in again, the member gets the chat list from the server: still preferred.
        RecyclerView reloaded = signedOutAndInAgain().findViewById(R.id.chatList);
        // A new session reads the list from the server, so the star icon proves that the flag was
        // stored there.
        waitFor("the chat list from the server", () -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 1);
        waitFor("the star icon", () -> shown(reloaded, R.id.chatStarred));
    }

    /** Chats → speed dial "Individual contact" → Bob → his chat's menu → delete contact. */
    @Test
    public void deleteTheContactFromTheChat() {
        // No message is sent and no network is brought up; the chat is reached through the
        // contacts screen instead of the chat list.
        me = signedIn("Ana");
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        state().addContact(me.memberUuid(), bob.memberUuid());
        main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        waitFor("Bob in the contacts", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        // opened skips any other intents the contacts screen starts before the chat.
        ChatMessagesActivity chat = opened(contacts, ChatMessagesActivity.class);

        click(chat, R.id.threeDots);
        View deleteContact = chat.findViewById(R.id.sheet_deleteContact);
        // The option is visible while the two accounts are contacts.
        assertEquals(View.VISIBLE, deleteContact.getVisibility());
        click(chat, R.id.sheet_deleteContact);
        // areContacts reads the backend state directly, so the wait ends once the server has
        // removed the link.
        waitFor("the contact deleted on the stand-in", () -> !state().areContacts(me.memberUuid(), bob.memberUuid()));
        // The same view instance must then hide itself.
        waitFor("the option gone", () -> deleteContact.getVisibility() == View.GONE);
    }
}
