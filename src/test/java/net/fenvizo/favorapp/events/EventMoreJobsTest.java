/*
 * Drives the app's event discovery screens under Robolectric against a backend whose events each
 * test seeds through EventsEndpoints.board. It then checks the intents those screens start and the
 * texts they show. Each test signs a user in and publishes an event. It reaches the event through
 * the Discovery feed opened from the main screen (openDiscovery) or through the event's details
 * (openDetails), then follows one job: a calendar insert, the agenda and sponsor pages, e-booklet
 * files, a comment retry, a sales total, or share, map and attendees. Lists load asynchronously,
 * so every step waits for a visible text before it taps.
 */
package net.fenvizo.favorapp.events;

import static net.fenvizo.favorapp.events.DiscoveryJobsTest.openFromMore;
import static net.fenvizo.favorapp.events.DiscoveryJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;


import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.AgendaDetailsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryAttachmentsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;
import net.fenvizo.favorapp.ui.activity.EventMoreActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.MMSAnalysisActivity;
import net.fenvizo.favorapp.ui.activity.SponsorDetailsActivity;
import net.fenvizo.favorapp.ui.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.EventsEndpoints;
import standin.backend.State;

/** Discovery jobs past the feed: calendar, agenda, sponsors, attachments, comment retry, sales. */
public class EventMoreJobsTest extends StandInTest {

    /**
     * Runs once, before any test in the class launches the app, so SERVER.url() is called ahead of
     * every app start.
     */
    @BeforeClass
    public static void backendUrlBeforeTheApp() {
        SERVER.url();
    }

    /**
     * Wraps the current state() each time it is called, so events seeded through it and reads such
     * as comments(...) use the same state.
     */
    private EventsEndpoints.Board board() {
        return EventsEndpoints.board(state());
    }

    @Test
    public void addAnEventToTheCalendarFromItsRowMenu() {
        signedIn("Kim");
        EventsEndpoints.Event expo = board().publish("Craft Expo", 0, true, false, 1, 0);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Craft Expo"));

        // Without the calendar permission the app asks for it instead.
        tap(DiscoveryJobsTest.row(list, "Craft Expo").findViewById(R.id.more));
        click(discovery, R.id.addToCalendar);
        // The first attempt must start a permission request, an activity whose action ends in
        // REQUEST_PERMISSIONS, and not the calendar insert.
        assertTrue(shadowOf(discovery).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));

        // Once READ_CALENDAR is granted on the application shadow, the same menu path must reach
        // the insert; the row is looked up again before the second tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        tap(DiscoveryJobsTest.row(list, "Craft Expo").findViewById(R.id.more));
        click(discovery, R.id.addToCalendar);
        // The insert intent has to carry the event's title and the from and to times the board
        // returned, so begin and end are compared with expo.from and expo.to.
        Intent insert = shadowOf(discovery).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Craft Expo", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(expo.from, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(expo.to, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void agendaItemShowsItsSubAgendaSpeakersTabAndASponsorItsProfile() {
        signedIn("Lee");
        board().publish("Tech Summit", 0, true, false, 1, 0)
                .agendaItem("Opening", "Welcome words", "Keynote", "Dr Tan")
                .sponsor("Acme Tools", "Gold", "http://acme.invalid/profile.pdf", "http://acme.invalid")
                .speaker("Dr Lim", "Chair", "City Uni");
        DiscoveryDetailsActivity details = openDetails("Tech Summit");

        // The details screen's More button opens EventMoreActivity; idling the main looper lets
        // its agenda list bind before its texts are read.
        click(details, R.id.more);
        EventMoreActivity more = next(details, EventMoreActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView agenda = more.findViewById(R.id.agendaList);
        // The list's texts are the assertion message, so a failure shows what the agenda held.
        assertTrue(texts(agenda).toString(), texts(agenda).contains("Opening"));
        tap(DiscoveryJobsTest.row(agenda, "Opening"));
        // Tapping the "Opening" row opens its item page, whose speakers list must show the
        // sub-agenda "Keynote" entry with its speaker "Dr Tan".
        AgendaDetailsActivity item = next(more, AgendaDetailsActivity.class);
        assertEquals("Opening", ((TextView) item.findViewById(R.id.name)).getText().toString());
        RecyclerView sub = item.findViewById(R.id.speakersList);
        assertTrue(texts(sub).toString(), texts(sub).contains("Keynote") && texts(sub).toString().contains("Dr Tan"));
        // Tab index 2 must show the speaker added with speaker(...): the name "Dr Lim", with the
        // role and affiliation joined as "Chair, City Uni".
        tapTab(more.findViewById(R.id.eventMoreTabs), 2);
        assertTrue(texts(more.getWindow().getDecorView()).containsAll(List.of("Dr Lim", "Chair, City Uni")));

        // The details screen is still reachable under the screens started from it, so its sponsors
        // list is used next.
        RecyclerView sponsors = details.findViewById(R.id.sponsorsList);
        tap(DiscoveryJobsTest.row(sponsors, "Acme Tools"));
        SponsorDetailsActivity sponsor = next(details, SponsorDetailsActivity.class);
        assertEquals("Acme Tools", ((TextView) sponsor.findViewById(R.id.sponsorName)).getText().toString());
        assertTrue(texts(sponsor.getWindow().getDecorView()).containsAll(List.of("Gold", "http://acme.invalid")));
        // The summary button must open the third sponsor(...) argument, the profile PDF URL, and
        // not the site URL that the page shows as text.
        click(sponsor, R.id.summary);
        assertEquals("http://acme.invalid/profile.pdf", shadowOf(sponsor).getNextStartedActivity().getDataString());
    }

    /** After an RSVP, which loads the details again, each booklet file is listed once. */
    @Test
    public void eBookletSplitsDocumentsFromMediaAndOpensADocument() {
        signedIn("Mei");
        board().publish("Science Week", 0, true, true, 1, 0)
                .booklet("Programme.pdf", "application/pdf", "files/programme.pdf")
                .booklet("Poster.png", "image/png", "files/poster.png");
        DiscoveryDetailsActivity details = openDetails("Science Week");
        // The RSVP dialog's attend button triggers a reload of the details; the wait ends when the
        // RSVP button reads willBeAttending, so the booklet is opened only after that reload.
        click(details, R.id.rsvp);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_attend));
        TextView rsvp = details.findViewById(R.id.rsvp);
        waitFor("the details again", () -> details.getString(R.string.willBeAttending).contentEquals(rsvp.getText()));

        click(details, R.id.eBooklet);
        DiscoveryAttachmentsActivity attachments = next(details, DiscoveryAttachmentsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView documents = attachments.findViewById(R.id.filesList);
        // Of the two booklet entries, only the PDF is in filesList, and exactly once, so a reload
        // that added its files twice would fail here.
        assertEquals(List.of("Programme.pdf"), names(documents));
        tap(DiscoveryJobsTest.row(documents, "Programme.pdf"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(attachments).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the extras' text is checked, for the stored path's file name "programme.pdf" and
        // not the display name.
        assertTrue(String.valueOf(web.getExtras()), web.getExtras().toString().contains("programme.pdf"));
    }

    @Test
    public void retryAFailedCommentFromTheFeed() {
        signedIn("Nia");
        EventsEndpoints.Event walk = board().publish("Night Walk", 0, true, false, 1, 0);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Night Walk"));

        // With comments disabled on the event, the next comment is refused and the comment screen
        // shows a retry entry.
        walk.commentsDisabled = true;
        tap(DiscoveryJobsTest.row(list, "Night Walk").findViewById(R.id.discoveryCommentLayout));
        DiscoveryCommentsActivity comments = next(discovery, DiscoveryCommentsActivity.class);
        type(comments, R.id.commentEditText, "Bring torches");
        click(comments, R.id.sendComment);
        waitFor("the refusal", () -> texts(comments.findViewById(R.id.commentsList)).contains(comments.getString(R.string.retry)));
        // Going back and handing the comment screen's result to the feed is what carries the
        // failed state to the row, whose ivRetry must then be visible.
        comments.onBackPressed();
        DiscoveryJobsTest.returnResult(comments, discovery);
        View retry = DiscoveryJobsTest.row(list, "Night Walk").findViewById(R.id.ivRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Comments are enabled again before the retry, so the resend is accepted; the backend must
        // hold that one comment only, and the row's status layout must become GONE.
        walk.commentsDisabled = false;
        tap(retry);
        waitFor("the stand-in to hold it", () -> board().comments(walk).equals(List.of("Bring torches")));
        waitFor("the row to drop the retry", () -> DiscoveryJobsTest.row(list, "Night Walk").findViewById(R.id.llCommentStatus).getVisibility() == View.GONE);
    }

    @Test
    public void salesAnalysisTotalsTheTicketsSold() {
        State.Account ola = signedIn("Ola");
        EventsEndpoints.Event concert = board().publish("Park Concert", 0, true, false, 1, 0)
                .pkg("p1", "Standard", "RM", "30").pkg("p2", "VIP", "RM", "50");
        // Ola, the signed-in user, is made the publisher before the feed is opened, so the event
        // the feed loads already has her as its publisher.
        concert.publisher = ola.memberUuid();
        // Each new buyer takes one package at its price, 30 for Standard and 50 for VIP, so the
        // screen must show 30 + 50 = 80 with two decimals, "80.00", and list both packages and
        // both buyers.
        board().sell(concert, state().createAccount(newPhone(), "Pia", "secret1").memberUuid(), "Standard", 30);
        board().sell(concert, state().createAccount(newPhone(), "Quin", "secret1").memberUuid(), "VIP", 50);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Park Concert"));

        tap(DiscoveryJobsTest.row(list, "Park Concert").findViewById(R.id.analysisLayout));
        MMSAnalysisActivity analysis = next(discovery, MMSAnalysisActivity.class);
        TextView total = analysis.findViewById(R.id.totalSales);
        waitFor("the sales total", () -> "80.00".contentEquals(total.getText()));
        List<String> shown = texts(analysis.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Standard", "VIP", "Pia", "Quin")));
    }

    @Test
    public void eventDetailsShareMapAndAttendees() {
        signedIn("Ray");
        EventsEndpoints.Event picnic = board().publish("Lake Picnic", 0, true, true, 1, 0);
        // The location URL is set before the details load, and the map button must open exactly
        // this URL.
        picnic.locationUrl = "https://maps.invalid/?q=Lake+Park";
        // Zed and amy answer 3 and Bo answers 4; the count must read "2" and the attendee list
        // shows two names, so here only answers of 3 count as attending.
        board().answer(picnic, state().createAccount(newPhone(), "Zed", "secret1").memberUuid(), 3);
        board().answer(picnic, state().createAccount(newPhone(), "amy", "secret1").memberUuid(), 3);
        board().answer(picnic, state().createAccount(newPhone(), "Bo", "secret1").memberUuid(), 4);
        DiscoveryDetailsActivity details = openDetails("Lake Picnic");

        click(details, R.id.share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the event link built from picnic.id.
        assertEquals("http://events.invalid/e/" + picnic.id, send.getStringExtra(Intent.EXTRA_TEXT));

        click(details, R.id.map);
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(picnic.locationUrl, map.getDataString());

        assertEquals("2", ((TextView) details.findViewById(R.id.number)).getText().toString());
        click(details, R.id.memberEventBar);
        MMSAnalysisActivity attendees = next(details, MMSAnalysisActivity.class);
        RecyclerView list = attendees.findViewById(R.id.attendingList);
        waitFor("the attendees", () -> texts(list).contains("Zed"));
        // The expected order is amy, then Zed: the reverse of the order in which they answered,
        // and not plain String order, where "Zed" would come first.
        assertEquals(List.of("amy", "Zed"), names(list, R.id.rowTitle));
    }

    // ---- helpers --------------------------------------------------------------------------

    private static DiscoveryActivity openDiscovery() {
        // Launches MainActivity and opens the More entry labelled R.string.discovery, returning
        // the DiscoveryActivity it starts.
        return openFromMore(launch(MainActivity.class), R.string.discovery, DiscoveryActivity.class);
    }

    /** The file names a files list shows. */
    static List<String> names(RecyclerView list) {
        // Reads each row's fileName view, the view that file lists use for a file's name.
        return names(list, R.id.fileName);
    }

    /** The texts of this view in each row of a list. */
    static List<String> names(RecyclerView list, int id) {
        texts(list);
        List<String> out = new java.util.ArrayList<>();
        // Only rows attached as child views are read, in their on-screen order; each row must
        // contain a TextView with the given id.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Opens the event's details from the public feed and waits for them. */
    private static DiscoveryDetailsActivity openDetails(String name) {
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains(name));
        // The row's clickableLayout opens the details, which load asynchronously, so the title is
        // awaited before the screen is returned.
        tap(DiscoveryJobsTest.row(list, name).findViewById(R.id.clickableLayout));
        DiscoveryDetailsActivity details = next(discovery, DiscoveryDetailsActivity.class);
        TextView title = details.findViewById(R.id.title);
        waitFor("the details", () -> name.contentEquals(title.getText()));
        return details;
    }
}
