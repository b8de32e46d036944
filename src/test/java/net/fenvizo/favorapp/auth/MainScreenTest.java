/*
 * Starts MainActivity with a member already signed in and checks it against the State backend. The
 * tests cover the contact-sync work it schedules, the profile and badge sync and tab switching.
 * They also cover the home web page with pull-to-refresh, and the More tab's name, profile id, QR
 * code and the screens it opens. Two paths end the session: an unknown login token, and logout
 * from settings. Both must return to LoginActivity with the member id cleared, and logging in
 * again must reopen the member's socket to SERVER.
 */
package net.fenvizo.favorapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;
import java.util.List;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;
import net.fenvizo.favorapp.ui.activity.RequestsActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment;
import net.fenvizo.favorapp.ui.fragment.HomeFragment;
import net.fenvizo.favorapp.ui.fragment.MembersOnlyFragment;
import net.fenvizo.favorapp.ui.fragment.MoreFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/**
 * Jobs 4-8: start signed in, the main screen with its badges and tabs, the home and more tabs,
 * log out.
 */
public class MainScreenTest extends AuthTestBase {

    private static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tab(MainActivity main, int id) {
        click(main, id);
    }

    private static void opens(MainActivity main, int id, Class<? extends Activity> screen) {
        click(main, id);
        // The started screen is checked first, then getNextStartedActivity takes it off the queue
        // so the next call to opens sees only the screen its own click starts.
        assertEquals(screen.getName(), startedScreen(main));
        shadowOf(main).getNextStartedActivity();
    }

    private static List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get();
    }

    @Test
    public void startSignedInSchedulesTheHourlyContactSync() throws Exception {
        signedIn("Gil");
        launch(MainActivity.class);
        // The hourly work may be running its first sync already; cancelled ones are finished.
        int scheduled = 0;
        for (WorkInfo info : work("contactSyncing")) {
            // Counting only unfinished items checks that exactly one live request carries the tag,
            // whatever finished entries remain.
            if (!info.getState().isFinished()) scheduled++;
        }
        assertEquals(1, scheduled);
    }

    @Test
    public void mainScreenShowsBadgesProfileAndSwitchesTabs() {
        State.Account me = signedIn("Hal");
        State.Account other = state().createAccount(newPhone(), "Ida", "secret1");
        // Three on the first counter must appear as the number 3 on the members-only badge; the
        // contact request below must light the More badge and store a count of 1 in the prefs.
        state().setBadges(me.memberUuid(), new State.BadgeCounts(3, 0, 0, 0));
        state().addContactRequest(other.memberUuid(), me.memberUuid(), "hello");
        MainActivity main = launch(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigation);

        waitFor("the profile", () -> prefs().getBoolean("profileSynced", false));
        assertEquals(me.profileId(), prefs().getString("profile_id", ""));
        // The null check comes first because getBadge returns null until a badge has been created
        // for that item, and isVisible would then throw.
        waitFor("the badges", () -> navigation.getBadge(R.id.membersOnly) != null
                && navigation.getBadge(R.id.membersOnly).isVisible()
                && navigation.getBadge(R.id.more).isVisible()
                && prefs().getInt("contact_requests_count", 0) == 1);
        assertEquals(3, navigation.getBadge(R.id.membersOnly).getNumber());

        assertTrue(shownTab(main) instanceof HomeFragment);
        tab(main, R.id.chats);
        assertTrue(shownTab(main) instanceof ChatsFragment);
        tab(main, R.id.circles);
        assertTrue(shownTab(main) instanceof CirclesFragment);
        tab(main, R.id.membersOnly);
        assertTrue(shownTab(main) instanceof MembersOnlyFragment);
        tab(main, R.id.more);
        assertTrue(shownTab(main) instanceof MoreFragment);
        tab(main, R.id.home);
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void aTokenTheStandInNoLongerKnowsLogsOut() {
        signedIn("Jo");
        // Overwriting the saved token with one the backend never issued makes the app's calls be
        // refused, and the test expects that to clear memberId and start LoginActivity.
        prefs().edit().putString("loginToken", "expired").apply();
        MainActivity main = launch(MainActivity.class);

        waitFor("the login screen", () -> startedScreen(main) != null);
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        assertEquals("", prefs().getString("memberId", ""));
    }

    @Test
    public void homeTabLoadsTheHomePageAndPullToRefreshReloadsIt() throws Exception {
        State.Account me = signedIn("Kim");
        MainActivity main = launch(MainActivity.class);
        WebView web = main.findViewById(R.id.webView);
        // The home URL carries the member's uuid and API token, English as the language and the
        // landing flag; it must equal the WebView's last load exactly, parameter order included.
        String home = "https://portal.example/favorappHome?uid=CR&mbr_id=" + me.memberUuid()
                + "&api_key=" + me.apiToken() + "&language=en&is_landing=1";
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        // The page finishes loading, and the user follows a link on it.
        shadowOf(web).getWebViewClient().onPageFinished(web, home);
        // Loading another page first changes the last loaded URL, so the later equality proves the
        // refresh loaded the home URL again rather than the current page.
        web.loadUrl("https://portal.example/news/1");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        pullDown(swipe);
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A finger dragging down the page from its top starts the spinner; the end of the spinner's
     * animation, which needs frames the host does not draw, then calls the refresh listener.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // All events share one down time; each move comes 16 ms and 40 px after the last, so over
        // 20 moves the finger goes from y 10 to 810, and the release must leave isRefreshing true.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 10 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 810, 0));
        assertTrue(swipe.isRefreshing());
        // The listener is read from SwipeRefreshLayout's private mListener field, so a renamed
        // field in that library makes getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void moreTabShowsTheMemberAndOpensItsScreens() throws Exception {
        State.Account me = signedIn("Lee");
        MainActivity main = launch(MainActivity.class);
        waitFor("the profile", () -> prefs().getBoolean("profileSynced", false));
        tab(main, R.id.more);

        assertEquals("Lee", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertEquals(me.profileId(), ((TextView) main.findViewById(R.id.profileId)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, so it decodes without
        // locating it; the decoded text must contain the member uuid.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
        assertTrue(code, code.contains(me.memberUuid()));

        opens(main, R.id.settings, SettingsActivity.class);
        opens(main, R.id.profileLayout, ProfileActivity.class);
        opens(main, R.id.requests, RequestsActivity.class);
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheDevice() throws Exception {
        State.Account me = signedIn("Max");
        State.Account friend = state().createAccount(newPhone(), "Ned", "secret1");
        state().addContact(me.memberUuid(), friend.memberUuid());
        MainActivity main = launch(MainActivity.class);
        // The contacts DAO comes from the App's Room module; a count above zero for the friend
        // shows the sync wrote the row that logout must later delete.
        App app = (App) main.getApplication();
        waitFor("the synced contact",
                () -> app.getRoomModule().provideContactsDao().isUserExist(friend.memberUuid()) > 0);
        tab(main, R.id.more);
        click(main, R.id.settings);
        SettingsActivity settings = next(main, SettingsActivity.class);

        click(settings, R.id.logout);
        click(ShadowDialog.getLatestDialog(), R.id.yes);

        waitFor("the login screen", () -> startedScreen(settings) != null);
        assertEquals(LoginActivity.class.getName(), startedScreen(settings));
        // The backend account must have no API token left, so the session ended on the server as
        // well as on the device.
        assertEquals(null, me.apiToken());
        assertFalse(prefs().contains("memberId"));
        waitFor("the tables cleared",
                () -> app.getRoomModule().provideContactsDao().isUserExist(friend.memberUuid()) == 0);
        // After logout, every item with the contact-sync tag must be CANCELLED, including the one
        // scheduled at launch.
        for (WorkInfo info : work("contactSyncing")) {
            assertEquals(WorkInfo.State.CANCELLED, info.getState());
        }
    }

    @Test
    public void logInAgainAfterLogOutOpensTheSocketForTheMember() {
        State.Account me = signedIn("Ola");
        MainActivity main = launch(MainActivity.class);
        waitFor("the app's socket", () -> socketUp(me));
        tab(main, R.id.more);
        click(main, R.id.settings);
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings, R.id.logout);
        click(ShadowDialog.getLatestDialog(), R.id.yes);
        // The server must see the old connection drop before the new login, so the later wait
        // proves a fresh connection.
        waitFor("the socket closed", () -> !SERVER.connected(me.memberUuid()));

        LoginActivity login = next(settings, LoginActivity.class);
        type(login, R.id.loginEditText, national(me.phone()));
        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.login);
        waitFor("the main screen", () -> startedScreen(login) != null);
        next(login, MainActivity.class);
        waitFor("the socket open for the member again", () -> socketUp(me));
    }

    /** Connectivity broadcast as the system does, which starts the socket's work. */
    private static boolean socketUp(State.Account me) {
        // The broadcast goes out before SERVER is asked, so each time this check is repeated it
        // prompts the app to connect again until the member shows as connected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return SERVER.connected(me.memberUuid());
    }
}
