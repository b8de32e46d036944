/*
 * Drives group chats end to end. openGroupChat has Bob create a group with Ana and Carl on the
 * server, sends his texts and opens the group from Ana's Chats tab. It stores the accounts, their
 * peers and the group id in fields that the tests then use. Members' messages go through
 * sendToGroup, which returns only after the server's ack, while newGroup calls the server's HTTP
 * endpoint directly. Message lists are read by row, with index 0 holding the newest message.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;

import standin.backend.State;

/**
 * Jobs 2-4 for a group: open a group chat with its history, send to the group, receive from a
 * member; the group's details from its chat.
 */
public class GroupChatTest extends ChatTestBase {

    private State.Account ana;
    private State.Account bob;
    private State.Account carl;
    private Peer bobsApp;
    private Peer carlsApp;
    private String groupId;
    /**
     * Read by openGroupChat, so a test must set it before that call; when true, Bob is added to
     * Ana's contacts before anything else is set up.
     */
    private boolean bobIsAnasContact;

    /** Bob makes a group with Ana and Carl and writes to it; Ana opens it from the Chats tab. */
    private ChatMessagesActivity openGroupChat(String... bobSays) throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        carl = state().createAccount(newPhone(), "Carl", "secret1");
        ana = signedIn("Ana");
        if (bobIsAnasContact) state().addContact(ana.memberUuid(), bob.memberUuid());
        bobsApp = peer(bob);
        carlsApp = peer(carl);
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(ana);
        // The group is made only after the app is running and networkUp has run for Ana; Bob is
        // the maker, and Ana and Carl are the other members.
        groupId = newGroup(bob, "Hikers", ana, carl);
        for (String text : bobSays) sendToGroup(bobsApp, groupId, text);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        // Lays out on each check and waits until the single row is titled Hikers, not merely until
        // one row exists.
        waitFor("the group in the chat list", () -> {
            layout(main);
            return chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1
                    && "Hikers".equals(rowText(chats, 0, R.id.chatTitle));
        });
        tap(row(chats, 0));
        return next(main, ChatMessagesActivity.class);
    }

    private static RecyclerView messages(ChatMessagesActivity chat) {
        return chat.findViewById(R.id.messagesList);
    }

    @Test
    public void openingAGroupChatShowsItsHistoryInOrder() throws Exception {
        ChatMessagesActivity chat = openGroupChat("Ready?", "Meet at nine");
        sendToGroup(carlsApp, groupId, "I'll be there");
        RecyclerView list = messages(chat);
        // three messages and the footer
        waitFor("the history", () -> list.getAdapter().getItemCount() == 4);
        layout(chat);
        // Row 0 is the newest message, so the three texts appear in the reverse of the order they
        // were sent.
        assertEquals("I'll be there", rowText(list, 0, R.id.textMessage));
        assertEquals("Meet at nine", rowText(list, 1, R.id.textMessage));
        assertEquals("Ready?", rowText(list, 2, R.id.textMessage));
        assertEquals("Hikers", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }

    /**
     * Group info from the chat's menu counts the members at once; Bob, a contact, opens his chat,
     * and Carl, whom Ana doesn't know, the friend request screen.
     */
    @Test
    public void theGroupsDetailsCountItsMembersAndAFriendOpensTheChatAStrangerTheRequest() throws Exception {
        bobIsAnasContact = true;
        ChatMessagesActivity chat = openGroupChat("Ready?");
        // the members, then the history (one message and the footer)
        waitFor("the history", () -> messages(chat).getAdapter().getItemCount() == 2);
        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_groupInfo);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        // Three members: Bob, who made the group, plus Ana and Carl.
        assertEquals("3/1000 Members", ((TextView) details.findViewById(R.id.tvTotalMembers)).getText().toString());

        RecyclerView members = details.findViewById(R.id.membersList);
        tap(memberRow(members, "Bob"));
        Intent bobsChat = started(details, ChatMessagesActivity.class);
        assertEquals(bob.memberUuid(), bobsChat.getStringExtra("rcptId"));
        tap(memberRow(members, "Carl"));
        // The stranger's tap opens the friend request screen keyed by his profile id, where Bob's
        // chat took his member id.
        assertEquals(carl.profileId(), started(details, FriendRequestActivity.class).getStringExtra("favorId"));
    }

    /** The member list's row that shows this name. */
    private static android.view.View memberRow(RecyclerView members, String name) {
        // Stops one short of the item count, so the list's last row is never compared.
        for (int i = 0; i < members.getAdapter().getItemCount() - 1; i++) {
            android.view.View shown = row(members, i);
            if (name.equals(((TextView) shown.findViewById(R.id.name)).getText().toString())) return shown;
        }
        throw new AssertionError("no member row shows " + name);
    }

    @Test
    public void aTextSentInTheGroupReachesTheOtherMembers() throws Exception {
        ChatMessagesActivity chat = openGroupChat("Ready?");
        type(chat, R.id.messageEditText, "On my way");
        click(chat, R.id.send);

        for (Peer member : new Peer[]{bobsApp, carlsApp}) {
            // Both Bob's and Carl's peers must receive a msg frame with this text.
            waitFor("the message at " + member.account.name(), () -> member.received("msg", "On my way") != null);
            JsonNode frame = member.received("msg", "On my way");
            assertEquals(ana.memberUuid(), frame.path("sender").asText());
            assertEquals(groupId, frame.path("rcpt").asText());
            // group is 1 and rcpt is the group id, so the frame went to the group and not to a
            // single member.
            assertEquals(1, frame.path("group").asInt());
        }
        RecyclerView list = messages(chat);
        waitFor("the sent label", () -> {
            layout(chat);
            return "Sent".equals(rowText(list, 0, R.id.tvStatus));
        });
    }

    @Test
    public void aGroupMessageFromAnotherMemberAppearsInTheOpenChat() throws Exception {
        ChatMessagesActivity chat = openGroupChat("Ready?");
        RecyclerView list = messages(chat);
        // Waits for Bob's one message plus the footer before Carl writes, so his message arrives
        // in an already loaded list.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        sendToGroup(carlsApp, groupId, "Wait for me");
        waitFor("Carl's message", () -> {
            layout(chat);
            return "Wait for me".equals(rowText(list, 0, R.id.textMessage));
        });
    }

    /** The group as its maker's app creates it on the stand-in. */
    static String newGroup(State.Account maker, String title, State.Account... others) throws Exception {
        StringBuilder ids = new StringBuilder();
        // Joins the other members' ids with commas and no leading comma; for Ana and Carl this
        // gives "anaId,carlId".
        for (State.Account other : others) ids.append(ids.length() > 0 ? "," : "").append(other.memberUuid());
        JsonNode reply = post("/api/im/newChatGroup", "{\"sender\":\"" + maker.memberUuid() + "\",\"title\":\"" + title
                + "\",\"mbrids\":\"" + ids + "\",\"cltmsgid\":\"" + java.util.UUID.randomUUID() + "\"}");
        // Jackson's path gives a missing node for an absent field, so a reply without groupid
        // yields an empty string instead of throwing.
        return reply.path("groupid").asText();
    }

    /** A text to the group as a member's app sends it; waits for the stand-in's ack. */
    static void sendToGroup(Peer member, String groupId, String text) throws InterruptedException {
        Thread.sleep(5); // a later sent time than the message before
        // The ack count is taken before sending, so an ack left over from an earlier message
        // cannot satisfy the wait.
        long acks = acks(member);
        member.send("{\"req\":\"/api/im/newMediaMsg\",\"method\":\"POST\",\"sender\":\"" + member.account.memberUuid()
                + "\",\"cltmsgid\":\"" + java.util.UUID.randomUUID() + "\",\"rcpt\":\"" + groupId + "\",\"group\":\"1\",\"msg\":\""
                + text + "\",\"msgtype\":\"1\",\"secret_expiry\":\"-1\",\"version\":\"0\",\"reply_to\":\"\",\"is_forward\":\"0\"}");
        // Returns only once this member has one more newMediaMsg ack than before the send.
        waitFor("the stand-in's ack", () -> acks(member) > acks);
    }

    static long acks(Peer member) {
        // Counts this peer's frames whose resp names the newMediaMsg endpoint; frames without resp
        // read as an empty string and are not counted.
        return member.frames.stream().filter(f -> "/api/im/newMediaMsg".equals(f.path("resp").asText())).count();
    }

    static JsonNode post(String path, String json) throws Exception {
        java.net.http.HttpResponse<String> reply = java.net.http.HttpClient.newHttpClient().send(
                java.net.http.HttpRequest.newBuilder(java.net.URI.create(SERVER.url() + path))
                        .header("Content-Type", "application/json")
                        .POST(java.net.http.HttpRequest.BodyPublishers.ofString(json)).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());
        // The body is parsed as JSON whatever the status code, so an error body that isn't JSON
        // throws here.
        return new com.fasterxml.jackson.databind.ObjectMapper().readTree(reply.body());
    }
}
