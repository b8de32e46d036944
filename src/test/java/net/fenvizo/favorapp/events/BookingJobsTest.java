/*
 * Drives the booking screens from the main screen against seeded backend state. Each test
 * publishes an event, sells a ticket to the signed-in member, then openTickets goes More → booking
 * → the event's row into BookingDetailsActivity. tapInRow taps a child view inside the ticket row
 * that shows a given text. find and rowOf locate a shown text and climb from it to its list row.
 * The test reuses DiscoveryJobsTest's static helpers for tiles, texts, rows and result hand-back.
 */
package net.fenvizo.favorapp.events;

import static net.fenvizo.favorapp.events.DiscoveryJobsTest.openFromMore;
import static net.fenvizo.favorapp.events.DiscoveryJobsTest.returnResult;
import static net.fenvizo.favorapp.events.DiscoveryJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.ui.activity.BookingActivity;
import net.fenvizo.favorapp.ui.activity.BookingDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.FilesListActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.TicketForwardActivity;
import net.fenvizo.favorapp.ui.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.EventsEndpoints;
import standin.backend.State;

/** Bookings (More → booking): a bought ticket, its QR code, and forwarding it to a contact. */
public class BookingJobsTest extends StandInTest {

    /** Sets backend.url (StandInTest's static part) before the run's first application starts. */
    @BeforeClass
    public static void backendUrlBeforeTheApp() {
        SERVER.url();
    }

    private EventsEndpoints.Board board() {
        return EventsEndpoints.board(state());
    }

    @Test
    public void bookingShowsTheTicketAndItsQrCode() {
        State.Account me = signedIn("Gus");
        // The ticket's package name passed to sell ("Standard") matches the package that pkg adds
        // to the event.
        EventsEndpoints.Event jazz = board().publish("Jazz Night", 0, false, false, 5, 52).pkg("p1", "Standard", "RM", "30");
        EventsEndpoints.Ticket ticket = board().sell(jazz, me.memberUuid(), "Standard", 30);

        BookingDetailsActivity details = openTickets("Jazz Night");
        // The ticket's number must be among the texts in the details screen's ticket list.
        assertTrue(texts(details.findViewById(R.id.ticketsList)).contains(ticket.number));

        tapInRow(details, ticket.number, R.id.qrCodeLayout);
        Dialog qr = ShadowDialog.getLatestDialog();
        // The QR dialog's footer is the ticket_no string, one space, then the number.
        assertEquals(details.getString(R.string.ticket_no) + " " + ticket.number,
                ((TextView) qr.findViewById(R.id.footer)).getText().toString());
        // A non-null drawable shows a QR picture was produced for the ticket.
        assertNotNull(((ImageView) qr.findViewById(R.id.qrCodePicture)).getDrawable());
    }

    @Test
    public void forwardATicketToAContact() {
        State.Account me = signedIn("Ida");
        State.Account friend = state().createAccount(newPhone(), "Hana", "secret1");
        // Hana is Ida's backend contact, so the forward picker lists her.
        state().addContact(me.memberUuid(), friend.memberUuid());
        EventsEndpoints.Event gala = board().publish("Charity Gala", 0, false, false, 1, 0).pkg("p1", "Seat", "RM", "50");
        EventsEndpoints.Ticket ticket = board().sell(gala, me.memberUuid(), "Seat", 50);

        BookingDetailsActivity details = openTickets("Charity Gala");
        tapInRow(details, ticket.number, R.id.forward);
        TicketForwardActivity picker = next(details, TicketForwardActivity.class);
        RecyclerView contacts = picker.findViewById(R.id.contactsList);
        waitFor("the contact", () -> texts(contacts).contains("Hana"));
        // A contact stored while the picker is open refills the list; Hana stays listed once.
        storeContact("member-ivo", "Ivo");
        waitFor("Ivo listed", () -> texts(contacts).contains("Ivo"));
        // The count of 1 shows the refill replaced the list rather than appending to it.
        assertEquals(1, texts(contacts).stream().filter("Hana"::equals).count());
        tap(DiscoveryJobsTest.row(contacts, "Hana"));
        // The picker's chosen contact goes back to the details screen, which then asks for
        // confirmation in a dialog.
        returnResult(picker, details);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));

        // The backend must move the ticket: Hana holds it and Ida holds none.
        waitFor("Hana to hold the ticket", () -> board().ticketsHeldBy(friend.memberUuid()).contains(ticket));
        assertTrue(board().ticketsHeldBy(me.memberUuid()).isEmpty());
        // Only the "Hana on " prefix is checked, because the rest of the row text varies.
        waitFor("the row to show it forwarded", () -> texts(details.findViewById(R.id.ticketsList)).stream()
                .anyMatch(text -> text.startsWith("Hana on ")));
    }

    @Test
    public void bookingDocumentsListTheEventsBooklet() {
        State.Account me = signedIn("Jae");
        EventsEndpoints.Event fair = board().publish("Job Fair", 0, false, false, 1, 0)
                .booklet("Floor Plan.pdf", "application/pdf", "files/plan.pdf");
        board().sell(fair, me.memberUuid(), "RSVP", 0);

        BookingDetailsActivity details = openTickets("Job Fair");
        click(details, R.id.documentTab);
        FilesListActivity files = next(details, FilesListActivity.class);
        RecyclerView list = files.findViewById(R.id.filesList);
        // Opening the documents tab launches the files list, which must name just the event's
        // booklet.
        assertEquals(List.of("Floor Plan.pdf"), EventMoreJobsTest.names(list));
    }

    @Test
    public void bookingChatTabOpensAChatWithTheOrganiser() {
        State.Account me = signedIn("Kai");
        State.Account organiser = state().createAccount(newPhone(), "Olga", "secret1");
        state().addContact(me.memberUuid(), organiser.memberUuid());
        EventsEndpoints.Event run = board().publish("Fun Run", 0, false, false, 1, 0).pkg("p1", "Runner", "RM", "10");
        // The event's offacc id is the organiser's member id, which the ticket row resolves to the
        // name "Olga".
        run.offaccId = organiser.memberUuid();
        board().sell(run, me.memberUuid(), "Runner", 10);

        App app = (App) RuntimeEnvironment.getApplication();
        // A repository over the app's own contacts DAO, with a direct executor, lets the wait read
        // the local contacts table synchronously.
        ContactsDataRepository contacts = app.getRoomModule().provideContactsDataRepository(
                app.getRoomModule().provideContactsDao(), Runnable::run);
        // The booking opens only once the main screen's sync has stored the organiser locally,
        // since the row's name depends on it.
        BookingDetailsActivity details = openTickets("Fun Run",
                () -> contacts.getUserDetailsById(organiser.memberUuid()) != null);
        RecyclerView tickets = details.findViewById(R.id.ticketsList);
        waitFor("the organiser on the ticket", () -> texts(tickets).contains("Olga"));
        tapInRow(details, "Olga", R.id.chat);
        // The chat id joins both member ids with "+", the smaller one by String order first; ids
        // "a1" and "b2" give "a1+b2" whichever side opens it.
        String chatId = me.memberUuid().compareTo(organiser.memberUuid()) < 0
                ? me.memberUuid() + "+" + organiser.memberUuid() : organiser.memberUuid() + "+" + me.memberUuid();
        waitFor("the chat to open", () -> {
            // peekNextStartedActivity leaves the intent queued, so next() can still take the chat
            // screen afterwards.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity();
            return next != null && chatId.equals(next.getStringExtra("groupId"));
        });
        ChatMessagesActivity chat = next(details, ChatMessagesActivity.class);
        assertEquals("Olga", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void bookingPollTabOpensThePollAndTheSurveyTabSaysThereIsNone() {
        State.Account me = signedIn("Lia");
        EventsEndpoints.Event forum = board().publish("Town Forum", 0, false, false, 1, 0);
        // The event has a poll URL and no survey, so each tab takes its own path.
        forum.pollUrl = "http://poll.invalid/forum";
        board().sell(forum, me.memberUuid(), "RSVP", 0);

        BookingDetailsActivity details = openTickets("Town Forum");
        click(details, R.id.surveyTab);
        // The toast text is built around the survey string resource.
        assertEquals("No " + details.getString(R.string.survey) + " available for this event!", ShadowToast.getTextOfLatestToast());
        // Every activity started by the survey tab must lack an explicit component, and the loop
        // empties the queue before the poll tab is tapped.
        for (android.content.Intent started; (started = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity()) != null; ) {
            assertNull("a page opened", started.getComponent());
        }

        click(details, R.id.pollTab);
        WebActivity poll = next(details, WebActivity.class);
        // The poll tab opens the web screen with the event's poll URL as its "url" extra.
        assertEquals("http://poll.invalid/forum", poll.getIntent().getStringExtra("url"));
    }

    /** More → booking, then the event's row in the upcoming tab. */
    private BookingDetailsActivity openTickets(String eventName) {
        // A supplier that is always true adds no wait beyond the main screen's launch.
        return openTickets(eventName, () -> true);
    }

    /** As above, once the main screen has done what the test waits for. */
    private BookingDetailsActivity openTickets(String eventName, java.util.function.BooleanSupplier ready) {
        MainActivity main = launch(MainActivity.class);
        waitFor("the main screen's sync", ready);
        BookingActivity booking = openFromMore(main, R.string.booking, BookingActivity.class);
        View decor = booking.getWindow().getDecorView();
        // The upcoming tab fills asynchronously, so the event's name is awaited before its row is
        // found and tapped.
        waitFor("the booking", () -> texts(decor).contains(eventName));
        tap(rowOf(find(decor, eventName)));
        return next(booking, BookingDetailsActivity.class);
    }

    private static void tapInRow(BookingDetailsActivity details, String text, int id) {
        RecyclerView list = details.findViewById(R.id.ticketsList);
        tap(DiscoveryJobsTest.row(list, text).findViewById(id));
        // Idling the main looper runs what the tap posted before the caller looks at dialogs or
        // started screens.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown TextView with this text. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, and the first match wins; isShown also needs
        // every ancestor visible, and a miss returns null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView; the walk stops at the child directly under it,
        // which is the row the adapter bound.
        View row = view;
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        return row;
    }
}
