/*
 * Drives the public discovery feed, the members-only feed, the feed filters, and comments,
 * ratings, RSVPs and answer analysis on feed rows. Each test seeds events through board(), signs
 * in, opens a screen from MainActivity, waits for rows, acts, and checks both the backend and the
 * screen. Robolectric only records screens started for a result, so returnResult hands each
 * finished screen's result back to its opener by hand. texts idles the main looper before
 * collecting visible text, so most checks see settled views. row, returnResult, openFromMore,
 * texts and tab are shared with BookingJobsTest.
 */
package net.fenvizo.favorapp.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.DiscoveryActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity;
import net.fenvizo.favorapp.ui.activity.LocationFilterActivity;
import net.fenvizo.favorapp.ui.activity.MMSAnalysisActivity;
import net.fenvizo.favorapp.ui.activity.MembersOnlyActivity;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.EventsEndpoints;
import standin.backend.State;

/**
 * Discovery jobs from the app's start: the public feed (More → discovery) and the members-only
 * feed (its tab, and More → members only), as organisers published them on the stand-in.
 */
public class DiscoveryJobsTest extends StandInTest {

    /** Sets backend.url (StandInTest's static part) before the run's first application starts. */
    @BeforeClass
    public static void backendUrlBeforeTheApp() {
        SERVER.url();
    }

    private EventsEndpoints.Board board() {
        return EventsEndpoints.board(state());
    }

    @Test
    public void moreDiscoveryShowsPublicEventsFullAndGrouped() {
        signedIn("Ana");
        // The two events differ only in publish's third argument, and only the one published with
        // true may appear in the public feed.
        board().publish("Harbour Open Day", 0, true, true, 1, 0);
        board().publish("Members Gala", 0, false, true, 1, 0);
        MainActivity main = launch(MainActivity.class);

        DiscoveryActivity discovery = openFromMore(main, R.string.discovery, DiscoveryActivity.class);
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the public feed", () -> texts(list).contains("Harbour Open Day"));
        assertFalse(texts(list).contains("Members Gala"));

        // Switching the list type shows the header-grouped list, whose headers include the
        // "Business" category.
        click(discovery, R.id.listType);
        View grouped = discovery.findViewById(R.id.discoveryListWithHeaders);
        assertEquals(View.VISIBLE, grouped.getVisibility());
        assertTrue(texts(grouped).contains("Business"));
    }

    @Test
    public void membersTabShowsMemberEventsAndSurveys() {
        signedIn("Ben");
        board().publish("Committee Dinner", 0, false, true, 2, 0);
        board().publishSurvey("Venue Poll", "http://survey.invalid/1", 2);
        MainActivity main = launch(MainActivity.class);

        // The members-only tab lives on the main screen itself, so its rows are read from the main
        // window.
        tab(main, R.id.membersOnly);
        waitFor("the member feed", () -> texts(main.getWindow().getDecorView()).contains("Committee Dinner")
                && texts(main.getWindow().getDecorView()).contains("Venue Poll"));
    }

    @Test
    public void moreMembersOnlyShowsMemberEventsWithABackArrow() {
        signedIn("Bo");
        board().publish("Trustee Lunch", 0, false, true, 2, 0);
        board().publishSurvey("Parking Poll", "http://survey.invalid/3", 2);
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.more);
        // The More tab's fragment in the container holds a members-only tile with the same id as
        // the bottom tab, so the tile is looked up in that fragment's view.
        tap(main.getSupportFragmentManager().findFragmentById(R.id.container).requireView()
                .findViewById(R.id.membersOnly));
        MembersOnlyActivity members = next(main, MembersOnlyActivity.class);
        View screen = members.getWindow().getDecorView();
        waitFor("the member feed", () -> texts(screen).contains("Trustee Lunch") && texts(screen).contains("Parking Poll"));
        // Opened as its own screen, the members feed shows a back arrow that finishes it.
        assertEquals(View.VISIBLE, members.findViewById(R.id.back).getVisibility());
        click(members, R.id.back);
        assertTrue(members.isFinishing());
    }


    @Test
    public void eventDetailsRsvpAttendsAndTheStandInCountsIt() {
        State.Account me = signedIn("Cai");
        EventsEndpoints.Event run = board().publish("Riverside Run", 0, true, true, 1, 0)
                .pkg("p1", "Runner", "RM", "0");
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Riverside Run"));

        // Only the row's clickable layout opens the details, so the tap goes to that child rather
        // than the whole row.
        tap(row(list, "Riverside Run").findViewById(R.id.clickableLayout));
        DiscoveryDetailsActivity details = next(discovery, DiscoveryDetailsActivity.class);
        TextView title = details.findViewById(R.id.title);
        waitFor("the details", () -> "Riverside Run".contentEquals(title.getText()));
        // Opening the details also marks the event read on the backend for this member.
        waitFor("the feed marks it read", () -> board().isRead(run, me.memberUuid()));

        click(details, R.id.rsvp);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_attend));
        // Attending is recorded on the backend as 3 for this member.
        waitFor("the RSVP", () -> board().rsvp(run, me.memberUuid()) == 3);
        TextView rsvp = details.findViewById(R.id.rsvp);
        waitFor("the button to show it", () -> details.getString(R.string.willBeAttending).contentEquals(rsvp.getText()));
    }

    @Test
    public void commentOnAnEventFromTheFeed() {
        State.Account me = signedIn("Dee");
        EventsEndpoints.Event talk = board().publish("Garden Talk", 0, true, false, 1, 0);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Garden Talk"));

        tap(row(list, "Garden Talk").findViewById(R.id.discoveryCommentLayout));
        DiscoveryCommentsActivity comments = next(discovery, DiscoveryCommentsActivity.class);
        // The first send has an empty box, and the backend must end up holding exactly the one
        // typed comment.
        click(comments, R.id.sendComment);
        type(comments, R.id.commentEditText, "See you there");
        click(comments, R.id.sendComment);

        waitFor("the stand-in to hold the comment", () -> board().comments(talk).equals(List.of("See you there")));
        RecyclerView shown = comments.findViewById(R.id.commentsList);
        waitFor("the list to show it", () -> texts(shown).contains("See you there"));
    }

    @Test
    public void rateAnEventFromTheFeed() {
        State.Account me = signedIn("Eli");
        EventsEndpoints.Event fair = board().publish("Book Fair", 0, true, false, 1, 0);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Book Fair"));

        tap(row(list, "Book Fair").findViewById(R.id.rateLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        tap(dialog.findViewById(R.id.btn_submit));
        waitFor("the rating", () -> board().rate(fair, me.memberUuid()) == 4);
    }

    @Test
    public void filterByCountryAndStateOrNearbyShowsOnlyEventsThere() {
        signedIn("Fay");
        EventsEndpoints.Event penang = board().publish("Penang Food Walk", 0, true, false, 2, 0);
        penang.countryId = 128;
        // Both Malaysian events share a country id and differ in state id, so only the state
        // choice separates them.
        penang.stateId = 2;
        penang.lat = 5.4141;
        penang.lng = 100.3288;
        EventsEndpoints.Event market = board().publish("KL Night Market", 0, true, false, 2, 0);
        market.countryId = 128;
        market.stateId = 1;
        market.lat = 3.1478;
        market.lng = 101.6953;
        // This event has no country, state or coordinates, so any place filter drops it.
        board().publish("Elsewhere Expo", 0, true, false, 2, 0);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the feed", () -> texts(list).contains("Elsewhere Expo"));

        click(discovery, R.id.filter);
        DiscoveryFilterActivity filter = next(discovery, DiscoveryFilterActivity.class);
        click(filter, R.id.categoryFilter);
        // The category list loads asynchronously, so "Lifestyle" is awaited before the events
        // filter is switched on.
        waitFor("the categories", () -> texts(filter.findViewById(R.id.categoriesList)).contains("Lifestyle"));
        click(filter, R.id.eventsFilter);
        click(filter, R.id.countryPanel);
        LocationFilterActivity countries = next(filter, LocationFilterActivity.class);
        pick(countries, "Malaysia");
        // Each location picker finishes with its choice and hands it back to the filter screen
        // before the next panel opens.
        returnResult(countries, filter);
        click(filter, R.id.statePanel);
        LocationFilterActivity states = next(filter, LocationFilterActivity.class);
        waitFor("the states", () -> texts(states.findViewById(R.id.locationList)).contains("Penang"));
        pick(states, "Penang");
        returnResult(states, filter);
        click(filter, R.id.search);

        // The filter screen finishes on search, and its result makes the feed reload with the
        // place filter.
        returnResult(filter, discovery);
        waitFor("the filtered feed", () -> texts(list).contains("Penang Food Walk") && !texts(list).contains("Elsewhere Expo"));
        // Searching again without picking anything keeps the saved country and state.
        click(discovery, R.id.filter);
        DiscoveryFilterActivity again = next(discovery, DiscoveryFilterActivity.class);
        click(again, R.id.search);
        returnResult(again, discovery);
        click(discovery, R.id.filter);
        DiscoveryFilterActivity saved = next(discovery, DiscoveryFilterActivity.class);
        assertEquals("Malaysia", ((TextView) saved.findViewById(R.id.selectedCountry)).getText().toString());
        click(saved, R.id.search);
        returnResult(saved, discovery);

        // Nearby: only the events close to where the device is (in Kuala Lumpur), not all with a place.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.1528);
        fix.setLongitude(101.7038);
        // The fix carries the current time, so the app sees it as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) discovery.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // With the permission granted, the app may read the last known GPS location set just
        // above.
        shadowOf(discovery.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(discovery, R.id.filter);
        DiscoveryFilterActivity nearby = next(discovery, DiscoveryFilterActivity.class);
        click(nearby, R.id.eventsFilter);
        click(nearby, R.id.nearbySearch);
        returnResult(nearby, discovery);
        waitFor("the feed nearby", () -> texts(list).contains("KL Night Market") && !texts(list).contains("Penang Food Walk"));
        // The expo has no coordinates, so a nearby search can never include it.
        assertFalse(texts(list).contains("Elsewhere Expo"));
    }

    @Test
    public void uncheckingNewsHidesOnlyTheNewsOfItsCategory() {
        signedIn("Gil");
        // The two events differ only in publish's second argument; only the one in the News
        // category should be hidden.
        board().publish("Harbour Bulletin", 1, true, false, 1, 0);
        board().publish("Harbour Fair", 0, true, false, 1, 0);
        MainActivity main = launch(MainActivity.class);
        DiscoveryActivity discovery = openFromMore(main, R.string.discovery, DiscoveryActivity.class);
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the feed", () -> texts(list).contains("Harbour Bulletin") && texts(list).contains("Harbour Fair"));

        click(discovery, R.id.filter);
        DiscoveryFilterActivity filter = next(discovery, DiscoveryFilterActivity.class);
        click(filter, R.id.activityFilter);
        // The checkbox in the News row of the activity list unticks that category.
        tap(row(filter.findViewById(R.id.activityList), "News").findViewById(R.id.accountCheck));
        click(filter, R.id.search);
        returnResult(filter, discovery);

        // The saved filter applies when Discovery opens next.
        DiscoveryActivity again = openFromMore(main, R.string.discovery, DiscoveryActivity.class);
        RecyclerView filtered = again.findViewById(R.id.discoveryList);
        waitFor("the feed of events", () -> texts(filtered).contains("Harbour Fair"));
        assertFalse(texts(filtered).contains("Harbour Bulletin"));
    }

    @Test
    public void surveyFromTheMembersTabShowsItsDetails() {
        State.Account me = signedIn("Gia");
        EventsEndpoints.Survey survey = board().publishSurvey("Canteen Survey", "http://survey.invalid/2", 1);
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.membersOnly);
        RecyclerView list = main.findViewById(R.id.discoveryList);
        waitFor("the survey row", () -> texts(list).contains("Canteen Survey"));

        tap(row(list, "Canteen Survey").findViewById(R.id.clickableLayout));
        SurveyDetailsActivity details = next(main, SurveyDetailsActivity.class);
        TextView title = details.findViewById(R.id.surveyTitle);
        waitFor("the survey details", () -> "Canteen Survey".contentEquals(title.getText()));
        // Once the details have loaded, the progress bar is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());

        // A survey the server no longer has, as a notification may open it: the error, no progress.
        SurveyDetailsActivity gone = org.robolectric.Robolectric.buildActivity(SurveyDetailsActivity.class,
                new android.content.Intent(main, SurveyDetailsActivity.class).putExtra("id", "no-such-survey")).setup().get();
        // Any toast counts as the error; afterwards the progress bar must also be hidden.
        waitFor("the error", () -> org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
        assertEquals(View.GONE, gone.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void rsvpAnalysisCountsTheAnswersForThePublisherOnly() {
        State.Account hal = signedIn("Hal");
        EventsEndpoints.Event meeting = board().publish("Annual Meeting", 0, true, true, 1, 0);
        // Hal publishes this event, so his row offers the analysis; Kim publishes Club Dinner.
        meeting.publisher = hal.memberUuid();
        board().answer(meeting, state().createAccount(newPhone(), "Ivy", "secret1").memberUuid(), 3);
        board().answer(meeting, state().createAccount(newPhone(), "Jon", "secret1").memberUuid(), 4);
        EventsEndpoints.Event dinner = board().publish("Club Dinner", 0, true, true, 1, 0);
        dinner.publisher = state().createAccount(newPhone(), "Kim", "secret1").memberUuid();
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event rows", () -> texts(list).contains("Annual Meeting") && texts(list).contains("Club Dinner"));

        // Another member's event offers Hal no analysis.
        View others = row(list, "Club Dinner").findViewById(R.id.analysisLayout);
        assertFalse(others.isEnabled());
        // performClick runs a click listener even on a disabled view, so this proves no listener
        // opens the analysis screen.
        others.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded start is drained, and none may name MMSAnalysisActivity.
        for (android.content.Intent next; (next = shadowOf(discovery).getNextStartedActivity()) != null; ) {
            assertFalse("no analysis", String.valueOf(next.getComponent()).contains("MMSAnalysisActivity"));
        }

        tap(row(list, "Annual Meeting").findViewById(R.id.analysisLayout));
        MMSAnalysisActivity analysis = next(discovery, MMSAnalysisActivity.class);
        waitFor("the head count", () -> texts(analysis.getWindow().getDecorView()).contains("Ivy"));
        // Ivy answered 3 and Jon answered 4, so each total is one.
        assertEquals("1", ((TextView) analysis.findViewById(R.id.totalAttending)).getText().toString());
        assertEquals("1", ((TextView) analysis.findViewById(R.id.totalRejected)).getText().toString());
    }

    @Test
    public void rsvpAnalysisSearchesTheAttendingList() {
        State.Account sam = signedIn("Sam");
        EventsEndpoints.Event quiz = board().publish("Quiz Night", 0, true, true, 1, 0);
        quiz.publisher = sam.memberUuid();
        for (String name : List.of("Tara", "Tom", "Uma")) {
            board().answer(quiz, state().createAccount(newPhone(), name, "secret1").memberUuid(), 3);
        }
        // Tim's answer of 4 places him in the rejected list, and the other three go to attending.
        board().answer(quiz, state().createAccount(newPhone(), "Tim", "secret1").memberUuid(), 4);
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView list = discovery.findViewById(R.id.discoveryList);
        waitFor("the event row", () -> texts(list).contains("Quiz Night"));

        tap(row(list, "Quiz Night").findViewById(R.id.analysisLayout));
        MMSAnalysisActivity analysis = next(discovery, MMSAnalysisActivity.class);
        RecyclerView attending = analysis.findViewById(R.id.attending_list);
        RecyclerView rejected = analysis.findViewById(R.id.rejected_list);
        // The attending list is expected in name order.
        waitFor("the attending list", () -> titles(attending).equals(List.of("Tara", "Tom", "Uma")));

        type(analysis, R.id.searchField, "t");
        // Matching ignores case: "t" keeps Tara, Tom and Tim, all written with a capital T, and
        // drops Uma.
        waitFor("the search", () -> titles(attending).equals(List.of("Tara", "Tom")) && titles(rejected).equals(List.of("Tim")));
        type(analysis, R.id.searchField, "to");
        // "to" keeps only Tom, which empties the rejected list.
        waitFor("a narrower search", () -> titles(attending).equals(List.of("Tom")) && titles(rejected).isEmpty());
        click(analysis, R.id.clear);
        // Clearing the search restores the full attending list.
        waitFor("the whole list again", () -> titles(attending).equals(List.of("Tara", "Tom", "Uma")));
    }

    private static List<String> titles(RecyclerView list) {
        // Only each row's title view is read, so other texts in a row do not affect the
        // comparison.
        return EventMoreJobsTest.names(list, R.id.rowTitle);
    }

    // ---- helpers --------------------------------------------------------------------------

    private static DiscoveryActivity openDiscovery() {
        // Each call launches a new main screen before going through the More tab.
        return openFromMore(launch(MainActivity.class), R.string.discovery, DiscoveryActivity.class);
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // The texts call is made only for its looper idle, so the rows are laid out; only attached
        // rows are searched.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The error lists every text in the list, which shows what was there when no row matched.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    static void returnResult(Activity finished, Activity opener) {
        // The finished screen must already be finishing, or its result code and data are not final
        // yet.
        assertTrue(finished.isFinishing());
        // Robolectric finds the request code through the intent the opener started, which is why
        // the finished screen's own intent is passed back.
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Idling runs the work the opener's onActivityResult posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches the location list for this name and taps the first match. */
    private static void pick(LocationFilterActivity screen, String name) {
        // The search button opens the search field, and the typed name filters the list
        // asynchronously.
        click(screen, R.id.search);
        type(screen, R.id.searchField, name);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.locationList);
        waitFor(name, () -> texts(list).contains(name));
        // The first attached row showing the name is tapped, which finishes the picker with that
        // place.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                tap(list.getChildAt(i));
                return;
            }
        }
    }

    /** Opens the More tab and taps the tile with this title. */
    static <T extends Activity> T openFromMore(MainActivity main, int title, Class<T> screen) {
        // The tiles sit in the More tab, so the tab is opened first and the title is resolved from
        // its string resource.
        tab(main, R.id.more);
        RecyclerView tiles = main.findViewById(R.id.thirdPartyAppsRecyclerView);
        String wanted = main.getString(title);
        texts(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (texts(tile).contains(wanted)) {
                tap(tile);
                // Idling lets the tap's posted start happen before next() takes the started
                // screen.
                shadowOf(Looper.getMainLooper()).idle();
                return next(main, screen);
            }
        }
        // The error lists the tile texts seen, since a missing title is otherwise hard to tell
        // apart from an unloaded list.
        throw new AssertionError("no tile " + wanted + " in " + texts(tiles));
    }

    /** Every text shown under this view, once the screen has been laid out. */
    static List<String> texts(View root) {
        // Pending main-looper work runs first, so adapters have bound their rows before the texts
        // are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Taps the main screen's bottom tab with this id. */
    static void tab(MainActivity main, int id) {
        // Searching only inside the bottom navigation avoids views elsewhere with the same id,
        // such as the More tab's members-only tile.
        tap(main.findViewById(R.id.bottomNavigation).findViewById(id));
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE prunes its whole subtree, and TextView subclasses such
        // as buttons count too, in depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
