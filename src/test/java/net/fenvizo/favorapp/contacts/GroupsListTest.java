/*
 * Checks that a group created through the screens appears in the groups list and opens its chat.
 * It reuses GroupsJobsTest.createGroup with row 0, so Bob joins. It then expects exactly one row
 * titled Hikers, and a tap on it must start the chat with the same group id. Extending Screens
 * lets helpers such as speedDial and row be called unqualified.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.GroupsListActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.NewGroupActivity;

import org.junit.Test;

import standin.backend.State;

/** Job 8: the groups list from the local database. */
public class GroupsListTest extends Screens {

    @Test
    public void groupsList() {
        State.Account ana = signedIn("Ana");
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        state().addContact(ana.memberUuid(), bob.memberUuid());
        MainActivity first = launch(MainActivity.class);
        speedDial(first, "New group");
        String groupId = GroupsJobsTest.createGroup(next(first, NewGroupActivity.class), "Hikers", 0).getStringExtra("groupId");

        // A second MainActivity is launched, so the groups list is opened after the group exists.
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Group contact");
        GroupsListActivity groups = next(main, GroupsListActivity.class);
        RecyclerView list = groups.findViewById(R.id.groupsList);
        waitFor("the group listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hikers", text(row(list, 0), R.id.chatTitle));
        tap(row(list, 0));
        assertEquals(groupId, started(groups, ChatMessagesActivity.class).getStringExtra("groupId"));
    }
}
