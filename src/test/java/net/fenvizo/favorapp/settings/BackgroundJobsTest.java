/*
 * Tests the app's background work under Robolectric: VoIP pushes through FireBaseMessagingService,
 * a forced logout sent over the websocket, connectivity broadcasts, and delivery of a message sent
 * while the app was closed. Each test seeds accounts in state() and launches MainActivity. It then
 * feeds a push or fakes connectivity through the ConnectivityManager shadow. Results are read from
 * SettingsEndpoints hang-ups, SERVER's socket connections and its chat store. ringing builds the
 * incoming-call screen that three call tests share, hungUp checks the hang-up those tests record,
 * and the @After hook waits for the networkService work to finish between tests.
 */
package net.fenvizo.favorapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.VOIPCallActivity;
import net.fenvizo.favorapp.ui.activity.VOIPReceivedActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.backend.SettingsEndpoints;
import standin.backend.State;

/** The app's background work: incoming calls, the websocket's life, the network coming back. */
public class BackgroundJobsTest extends StandInTest {

    /**
     * The main screen's network work must finish inside its own test: run later, it would keep
     * the next test's app from registering its network listener (a static of the old process).
     */
    @After
    public void letTheNetworkWorkFinish() {
        // Polls the WorkManager work tagged networkService until each item is finished; an empty
        // list passes, since allMatch over no items is true. A failure from get() becomes an
        // AssertionError so the wait stops.
        waitFor("the network work", () -> {
            try {
                return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("networkService")
                        .get().stream().allMatch(info -> info.getState().isFinished());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The default preferences; the forced-logout test reads memberId from them to check that it
     * was cleared.
     */
    private static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The device's default ringtone, which Robolectric's media player must know to play. */
    private static void deviceHasARingtone() {
        // Registers empty media info for the default ringtone URI, which the shadow media player
        // must know before that URI is played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo());
    }

    /** Ben calls Ana by push while her app is open; the ringing screen it opens, built. */
    private VOIPReceivedActivity ringing(State.Account ben) throws InterruptedException {
        // The push payload: a voip alert from Ben's uuid for room-1 with voip_type "1", titled
        // "Ben", which the screen must show as the contact name.
        Bundle data = new Bundle();
        data.putString("alerttype", "voip");
        data.putString("sender_uuid", ben.memberUuid());
        data.putString("room_id", "room-1");
        data.putString("voip_type", "1");
        data.putString("title", "Ben");
        deviceHasARingtone();
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        // onMessageReceived runs on its own thread, as Firebase delivers messages off the main
        // thread, and that thread is joined; idling the main looper afterwards runs what the
        // service posted there.
        Thread host = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        host.start();
        host.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application shadow because the service, not an activity,
        // started it; that intent is then built into the screen with setup().
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VOIPReceivedActivity.class.getName(), started.getComponent().getClassName());
        VOIPReceivedActivity screen = Robolectric.buildActivity(VOIPReceivedActivity.class, started).setup().get();
        assertEquals("Ben", ((TextView) screen.findViewById(R.id.contactName)).getText().toString());
        assertEquals(screen.getString(R.string.incomingVoiceCall),
                ((TextView) screen.findViewById(R.id.callStatus)).getText().toString());
        return screen;
    }

    /** Waits for a hang-up after the first `before` ones, and checks it is Ana's of this call. */
    private void hungUp(int before, State.Account me, State.Account ben, int voipType) {
        // The hang-up list only grows, so the entry at index before is the first new one, and it
        // must match Ana, Ben, room-1 and the expected type.
        waitFor("the hang-up", () -> SettingsEndpoints.hangUps(state()).size() > before);
        assertEquals(new SettingsEndpoints.HangUp(me.memberUuid(), ben.memberUuid(), "room-1", voipType),
                SettingsEndpoints.hangUps(state()).get(before));
    }

    @Test
    public void incomingCallRingsAndRejectHangsUp() throws Exception {
        State.Account me = signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        launch(MainActivity.class);
        int before = SettingsEndpoints.hangUps(state()).size();
        VOIPReceivedActivity screen = ringing(ben);
        click(screen, R.id.rejectCall);
        // After the reject, 30 seconds of looper time plus a real pause must not add a second
        // hang-up, so the unanswered-call timeout does not also fire.
        assertTrue(screen.isFinishing());
        hungUp(before, me, ben, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(1500);
        assertEquals(before + 1, SettingsEndpoints.hangUps(state()).size());
    }

    @Test
    public void unansweredCallHangsUpAfterThirtySeconds() throws Exception {
        State.Account me = signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        launch(MainActivity.class);
        int before = SettingsEndpoints.hangUps(state()).size();
        VOIPReceivedActivity screen = ringing(ben);
        // At 29 seconds of looper time no hang-up exists; one more second finishes the screen and
        // records a hang-up of type 3, where a reject records type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(before, SettingsEndpoints.hangUps(state()).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        hungUp(before, me, ben, 3);
    }

    @Test
    public void acceptingOpensTheCallScreen() throws Exception {
        signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        launch(MainActivity.class);
        VOIPReceivedActivity screen = ringing(ben);
        // Camera and audio are granted before accepting, so the call screen built from the intent
        // is not finishing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(screen, R.id.acceptCall);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(VOIPCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("room-1", call.getStringExtra("roomId"));
        assertEquals(ben.memberUuid(), call.getStringExtra("senderId"));
        Activity callScreen = Robolectric.buildActivity(VOIPCallActivity.class, call).setup().get();
        assertTrue(!callScreen.isFinishing());
    }

    @Test
    public void forcedLogoutOnTheSocketReturnsToLogin() {
        State.Account me = signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        // The connectivity broadcast is sent again on each poll until Ana's socket is connected,
        // so the connection does not hang on a single broadcast.
        waitFor("the app's socket", () -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return SERVER.connected(me.memberUuid());
        });
        SERVER.alert(me.memberUuid(), "force_logout");
        waitFor("the login screen", () -> {
            // Each poll drains every started intent and looks for one aimed at LoginActivity;
            // intents without a component are skipped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) return true;
            }
            return false;
        });
        assertTrue(main.isFinishing());
        // The forced logout must finish the main screen, void Ana's token on the backend, clear
        // memberId and close her socket.
        assertNull(state().accountForToken(me.memberUuid(), me.apiToken()));
        assertEquals("", prefs().getString("memberId", ""));
        waitFor("the socket closed", () -> !SERVER.connected(me.memberUuid()));
    }

    /** The system's connectivity now, broadcast as the system does (true, to chain in a wait). */
    private static boolean network(boolean up) {
        // Sets the active network to Wi-Fi, connected or disconnected, and broadcasts
        // CONNECTIVITY_ACTION; returning true lets it come first in an && inside a wait, so it
        // runs on every poll.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return true;
    }

    private static boolean offlineNoticeShown(MainActivity main) throws ReflectiveOperationException {
        // Reads the private snackbar field declared on MainActivity's direct superclass by
        // reflection; a missing field throws, and callers turn that into an AssertionError.
        java.lang.reflect.Field field = main.getClass().getSuperclass().getDeclaredField("snackbar");
        field.setAccessible(true);
        return ((Snackbar) field.get(main)).isShownOrQueued();
    }

    @Test
    public void networkComingBackReconnectsTheScreens() {
        State.Account me = signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        // The offline broadcast repeats until the notice is shown, and by then Ana's socket must
        // be closed.
        waitFor("the offline notice", () -> {
            network(false);
            try {
                return offlineNoticeShown(main);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(SERVER.connected(me.memberUuid()));
        // Network-up broadcasts repeat until the socket reconnects, and after that the offline
        // notice must be gone.
        waitFor("the socket", () -> network(true) && SERVER.connected(me.memberUuid()));
        try {
            assertFalse(offlineNoticeShown(main));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void messagesMissedOfflineArriveWhenTheSocketConnects() throws Exception {
        State.Account me = signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        state().addContact(me.memberUuid(), ben.memberUuid());
        // A separate websocket client plays Ben's app; its callbacks are empty because only what
        // the server stores is checked.
        org.java_websocket.client.WebSocketClient bensApp = new org.java_websocket.client.WebSocketClient(
                java.net.URI.create(SERVER.websocketUrl())) {
            @Override public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        assertTrue(bensApp.connectBlocking());
        // Ben first registers his member id on the socket, then sends message m1 addressed to Ana.
        bensApp.send("{\"req\":\"reg\",\"mbrid\":\"" + ben.memberUuid() + "\",\"plfrm\":\"android\"}");
        bensApp.send("{\"req\":\"/api/im/newMediaMsg\",\"method\":\"POST\",\"sender\":\"" + ben.memberUuid()
                + "\",\"cltmsgid\":\"m1\",\"rcpt\":\"" + me.memberUuid() + "\",\"group\":\"0\",\"msg\":\"Are you there\","
                + "\"msgtype\":\"1\",\"secret_expiry\":\"-1\",\"version\":\"0\",\"reply_to\":\"\",\"is_forward\":\"0\"}");
        waitFor("Ben's message stored", () -> SERVER.chats().messages().stream().anyMatch(m -> "m1".equals(m.cltmsgid) && m.sender.equals(ben.memberUuid())));
        // Ben disconnects and Ana's app starts only after m1 is stored, so the message waits
        // undelivered until her socket connects; connectivity is rebroadcast until m1 is marked
        // delivered.
        bensApp.closeBlocking();
        launch(MainActivity.class);
        waitFor("the missed message delivered", () -> network(true) && SERVER.chats().messages().stream()
                .anyMatch(m -> "m1".equals(m.cltmsgid) && m.sender.equals(ben.memberUuid()) && m.delivered));
    }
}
