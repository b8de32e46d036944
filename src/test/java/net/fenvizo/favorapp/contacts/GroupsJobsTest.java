/*
 * Exercises group creation, the group details screen and member management against the test
 * backend. Tests sign Ana in, add friends with friendOf, then build a group through createGroup,
 * which walks the new-group and contact-picker screens and returns the chat intent. groupDetails
 * keeps that intent and the group id in fields that groupInfo, groupSeenBy and groupImageSeenBy
 * later read, so it has to run first. Screens opened for a result are built by hand from the
 * recorded intent, and their result is fed back with receiveResult. Checks of what another member
 * sees go straight to the backend over HTTP.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.Set;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.ContactsSelectionActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ImagesCropCaptionActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.NewGroupActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/** Jobs 6-8: create a group, its details, the groups list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsJobsTest extends StandInTest {

    /**
     * Creates an account with a fresh phone number and links it as a contact of me on the backend,
     * so the app's contact lists include it.
     */
    private State.Account friendOf(State.Account me, String name) {
        State.Account friend = state().createAccount(newPhone(), name, "secret1");
        state().addContact(me.memberUuid(), friend.memberUuid());
        return friend;
    }

    @Test
    public void createAGroup() {
        State.Account ana = signedIn("Ana");
        State.Account bob = friendOf(ana, "Bob");
        friendOf(ana, "Carl");
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "New group");
        NewGroupActivity newGroup = next(main, NewGroupActivity.class);
        click(newGroup, R.id.done);
        // Pressing done with an empty group name must stay on this screen and set an error on the
        // name field.
        assertNotNull(((TextInputLayout) newGroup.findViewById(R.id.groupNameInputLayout)).getError());

        // Only row 0, the first contact, is picked, so Carl is left out; the group must hold
        // exactly Ana as creator plus Bob, compared as a set so order does not matter.
        Intent chat = createGroup(newGroup, "Hikers", 0);
        assertEquals(Set.of(ana.memberUuid(), bob.memberUuid()), SERVER.chats().groupMembers(chat.getStringExtra("groupId")));
    }

    @Test
    public void aContactStoredWhileThePickerIsOpenIsListedOnce() {
        State.Account ana = signedIn("Ana");
        friendOf(ana, "Bob");
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "New group");
        NewGroupActivity newGroup = next(main, NewGroupActivity.class);
        type(newGroup, R.id.groupNameEditText, "Hikers");
        click(newGroup, R.id.done);
        ContactsSelectionActivity pick = next(newGroup, ContactsSelectionActivity.class);
        RecyclerView list = pick.findViewById(R.id.contactsList);
        waitFor("the contacts", () -> list.getAdapter().getItemCount() > 0);
        // This is the count before the new contact arrives. Waiting for it to grow and then
        // asserting exactly one more catches a contact listed twice.
        int shown = list.getAdapter().getItemCount();
        storeContact("member-ivo", "Ivo");
        waitFor("Ivo listed", () -> list.getAdapter().getItemCount() > shown);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    /** On the new-group screen: the title, done, the contacts at these rows, done → the group chat's intent. */
    static Intent createGroup(NewGroupActivity newGroup, String title, int... rows) {
        // Precondition: the activity is the new-group screen. The rows are positions in the picker
        // list, and the picker must show at least one contact or the wait below never succeeds.
        type(newGroup, R.id.groupNameEditText, title);
        click(newGroup, R.id.done);
        ContactsSelectionActivity pick = next(newGroup, ContactsSelectionActivity.class);
        RecyclerView list = pick.findViewById(R.id.contactsList);
        waitFor("the contacts", () -> list.getAdapter().getItemCount() > 0);
        // Rows are tapped in the given order; with none given, done is pressed with nothing
        // picked.
        for (int row : rows) {
            tap(Screens.row(list, row));
        }
        click(pick, R.id.done);
        // The result is the intent that started the group chat, which carries the new groupId
        // extra.
        return Screens.started(pick, ChatMessagesActivity.class);
    }

    /** Ana makes a group with her first contact, opens its chat and the group's details. */
    private GroupDetailsActivity groupDetails(String title) {
        // Launches a fresh MainActivity and builds the group with row 0, then stores the chat
        // intent and group id for the helpers below.
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "New group");
        Intent chatIntent = createGroup(next(main, NewGroupActivity.class), title, 0);
        // Both fields must be set before groupInfo or the HTTP helpers run, because those helpers
        // read them without checks.
        groupChat = chatIntent;
        groupId = chatIntent.getStringExtra("groupId");
        return groupInfo();
    }

    /** The group's chat, opened from its intent, and its details. */
    private GroupDetailsActivity groupInfo() {
        // Each call builds a new chat activity from the saved intent, so calling it again gives a
        // freshly loaded details screen.
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class, groupChat).setup().get();
        click(chat, R.id.titleLayout);
        return next(chat, GroupDetailsActivity.class);
    }

    /**
     * The intent that opened the group's chat; it stays null until groupDetails runs.
     */
    private Intent groupChat;
    /**
     * The id of the group made by groupDetails, which the HTTP helpers send to the backend.
     */
    private String groupId;

    /** The group as another member's app gets it from the stand-in. */
    private JsonNode groupSeenBy(State.Account member) {
        // Any failure, checked or not, becomes an AssertionError with the cause attached, so
        // callers need no try block.
        try {
            return fetchGroup(member);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonNode fetchGroup(State.Account member) throws Exception {
        // The JSON body names the member who asks and the group. The member's uuid must not be
        // null, because Map.of rejects null values.
        String body = new ObjectMapper().writeValueAsString(Map.of("sender", member.memberUuid(), "groups", groupId));
        HttpResponse<String> reply = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(SERVER.url() + "/api/im/getChatGroupParticipants"))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
        // Only the first entry of the reply's groups array is used; a reply without that array
        // raises a NullPointerException, which groupSeenBy wraps.
        return new ObjectMapper().readTree(reply.body()).get("groups").get(0);
    }

    @Test
    public void changeTitleAndTerms() {
        State.Account ana = signedIn("Ana");
        State.Account bob = friendOf(ana, "Bob");
        GroupDetailsActivity details = groupDetails("Hikers");
        RecyclerView members = details.findViewById(R.id.membersList);
        // The adapter count minus one is taken as the member count, as position also does, so 3
        // rows mean Ana and Bob are both listed.
        waitFor("the participants", () -> members.getAdapter().getItemCount() - 1 == 2);

        click(details, R.id.tc);
        Dialog terms = ShadowDialog.getLatestDialog();
        Screens.type(terms, R.id.tncEditText, "Be kind");
        tap(terms.findViewById(R.id.save));
        // Bob's view of the group is polled until its tnc field holds the saved text.
        waitFor("the terms on the stand-in", () -> "Be kind".equals(groupSeenBy(bob).get("tnc").asText()));

        click(details, R.id.editGroup);
        // Robolectric only records the started-for-result intent, so the edit screen is built from
        // it by hand.
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        NewGroupActivity editScreen = Robolectric.buildActivity(NewGroupActivity.class, edit).setup().get();
        type(editScreen, R.id.groupNameEditText, "Walkers");
        click(editScreen, R.id.done);
        // Hands the edit screen's result code and data back to the details screen, as the system
        // would when the edit screen finishes.
        shadowOf(details).receiveResult(edit, shadowOf(editScreen).getResultCode(), shadowOf(editScreen).getResultIntent());
        // The new title must reach the backend and also show on the open details screen without
        // reopening it.
        waitFor("the title on the stand-in", () -> "Walkers".equals(groupSeenBy(bob).get("title").asText()));
        assertEquals("Walkers", ((TextView) details.findViewById(R.id.title)).getText().toString());
    }

    /** Long-press the member row at this position and pick the menu item. */
    private static void memberMenu(RecyclerView members, int position, String item) {
        // A long press opens the member's popup menu, and popupItem picks the entry by its title.
        Screens.longPress(Screens.row(members, position));
        Screens.popupItem(item);
    }

    /** The row that shows this name, or -1. */
    private static int position(RecyclerView members, String name) {
        // The loop stops one short of the adapter count, so the last row is never matched. Rows
        // without a name view are skipped. An unlisted name gives -1, which must not be passed on
        // to memberMenu.
        for (int i = 0; i < members.getAdapter().getItemCount() - 1; i++) {
            TextView shown = Screens.row(members, i).findViewById(R.id.name);
            if (shown != null && shown.getText().toString().equals(name)) return i;
        }
        return -1;
    }

    @Test
    public void membersAdminsLeaveAndDelete() {
        State.Account ana = signedIn("Ana");
        State.Account bob = friendOf(ana, "Bob");
        State.Account carl = friendOf(ana, "Carl");
        GroupDetailsActivity details = groupDetails("Hikers");
        RecyclerView members = details.findViewById(R.id.membersList);
        waitFor("the participants", () -> members.getAdapter().getItemCount() - 1 == 2);

        click(details, R.id.addMember);
        Intent add = shadowOf(details).getNextStartedActivityForResult().intent;
        ContactsSelectionActivity pick = Robolectric.buildActivity(ContactsSelectionActivity.class, add).setup().get();
        RecyclerView list = pick.findViewById(R.id.contactsList);
        // The picker is expected to offer one contact: Carl, the only friend not yet in the group.
        waitFor("Carl to pick", () -> list.getAdapter().getItemCount() == 1);
        tap(Screens.row(list, 0));
        click(pick, R.id.done);
        shadowOf(details).receiveResult(add, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The backend must list Carl as a member before the screen is checked.
        waitFor("Carl in the group", () -> SERVER.chats().groupMembers(groupId).contains(carl.memberUuid()));
        // The screen redraws the list 3 s after the members are added.
        waitFor("the new list", () -> position(members, "Carl") >= 0 && position(members, "Bob") >= 0
                && position(members, details.getString(net.fenvizo.favorapp.R.string.you)) >= 0);

        // Positions are looked up just before each menu, so every long press uses the current row
        // order.
        memberMenu(members, position(members, "Bob"), "Make admin");
        // This is a plain substring test on the serialized group, so it depends on mbrid being
        // written directly before admin in Bob's entry.
        waitFor("Bob an admin", () -> groupSeenBy(bob).toString().contains("\"mbrid\":\"" + bob.memberUuid() + "\",\"admin\":1"));
        // The removal entry's title includes the member's name.
        memberMenu(members, position(members, "Carl"), "Remove Carl");
        waitFor("Carl removed", () -> !SERVER.chats().groupMembers(groupId).contains(carl.memberUuid()));

        click(details, R.id.leaveGroup);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // After Ana leaves, the backend must hold Bob alone.
        waitFor("Ana gone", () -> SERVER.chats().groupMembers(groupId).equals(Set.of(bob.memberUuid())));
        // Once Ana has left, the same button reads as delete group; pressing it and confirming
        // must start the white-label main screen.
        waitFor("the delete button", () -> ((TextView) details.findViewById(R.id.leaveGroup)).getText().toString()
                .equals(details.getString(net.fenvizo.favorapp.R.string.deleteGroup)));
        click(details, R.id.leaveGroup);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Screens.started(details, WhiteLabelMainActivity.class);
    }

    @Test
    public void removeAnAdmin() {
        State.Account ana = signedIn("Ana");
        State.Account bob = friendOf(ana, "Bob");
        GroupDetailsActivity details = groupDetails("Hikers");
        RecyclerView members = details.findViewById(R.id.membersList);
        // The list is sorted again when the members come back from the stand-in; a long press
        // before that would open the menu of the member then sorted into the row.
        TextView count = details.findViewById(R.id.tvTotalMembers);
        // The count label is compared as exact text, so any change to its format stops this wait
        // from succeeding.
        waitFor("the participants from the stand-in", () -> "2/1000 Members".contentEquals(count.getText()));
        // This is the prefix of Bob's entry in the serialized group; 1 or 0 is appended to test
        // the admin flag.
        String bobAdmin = "\"mbrid\":\"" + bob.memberUuid() + "\",\"admin\":";

        memberMenu(members, position(members, "Bob"), "Make admin");
        waitFor("Bob an admin", () -> groupSeenBy(bob).toString().contains(bobAdmin + "1"));
        // Waits for the admin badge on Bob's row before his menu is opened again.
        waitFor("Bob shown as admin", () -> Screens.row(members, position(members, "Bob"))
                .findViewById(R.id.admin).getVisibility() == android.view.View.VISIBLE);
        // The removal entry is matched by the app's removeAdmin string rather than by a literal.
        memberMenu(members, position(members, "Bob"), details.getString(R.string.removeAdmin));
        waitFor("Bob no longer an admin", () -> groupSeenBy(bob).toString().contains(bobAdmin + "0"));
    }

    /** The group's picture as another member's app gets it from the stand-in. */
    private String groupImageSeenBy(State.Account member) {
        try {
            // This endpoint takes the group id under groupids and identifies the member by the api
            // token and user id headers.
            String body = new ObjectMapper().writeValueAsString(Map.of("groupids", groupId));
            HttpResponse<String> reply = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(SERVER.url() + "/apiv2/im/group_chat/getChatGroupsByGroupId"))
                            .header("Content-Type", "application/json")
                            .header("x-api-token", member.apiToken()).header("x-api-userId", member.memberUuid())
                            .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Returns the first group's group_img_url as text, and the caller polls until it is
            // non-empty; any failure is wrapped as an AssertionError.
            return new ObjectMapper().readTree(reply.body()).get("groups").get(0).get("group_img_url").asText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changeTheGroupPicture() {
        State.Account ana = signedIn("Ana");
        State.Account bob = friendOf(ana, "Bob");
        // Storage and camera permissions are granted up front, so the picture flow is not held at
        // a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        GroupDetailsActivity details = groupDetails("Hikers");
        click(details, R.id.editGroup);
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        NewGroupActivity editScreen = Robolectric.buildActivity(NewGroupActivity.class, edit).setup().get();
        click(editScreen, R.id.editPicture);
        click(editScreen, R.id.photo);
        // Screens.pick answers the edit screen's request with a test picture.
        Screens.pick(editScreen, Screens.picture());
        // The picked picture goes on to the crop screen, which is also started for a result and
        // built by hand.
        Intent crop = shadowOf(editScreen).getNextStartedActivityForResult().intent;
        ImagesCropCaptionActivity cropScreen = Robolectric.buildActivity(ImagesCropCaptionActivity.class, crop).setup().get();
        click(cropScreen, R.id.send);
        // The result is read only after the crop screen has finished handling send.
        waitFor("the picture taken", cropScreen::isFinishing);
        shadowOf(editScreen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        click(editScreen, R.id.done);
        // The edit screen's result carries the change back to the details screen, and the backend
        // must then report a picture URL to Bob.
        shadowOf(details).receiveResult(edit, shadowOf(editScreen).getResultCode(), shadowOf(editScreen).getResultIntent());
        waitFor("the picture on the stand-in", () -> !groupImageSeenBy(bob).isEmpty());

        // Opened again, the group's details fetch the picture from the stand-in, which serves the upload.
        GroupDetailsActivity again = groupInfo();
        waitFor("the picture shown", () -> Screens.showsPicture(again.findViewById(R.id.picture)));
    }
}
