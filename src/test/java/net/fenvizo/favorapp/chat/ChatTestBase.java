package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.services.ChatMediaUploadService;

import org.junit.After;
import org.junit.Before;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import standin.backend.State;

/**
 * Chat jobs: the app reaches the stand-in's websocket and media host through websocket.url and
 * media.url; a second member takes part through a websocket connection of its own.
 */
public abstract class ChatTestBase extends StandInTest {

    private static boolean appMadeBeforeSettings = true;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    /**
     * The first test of a run gets an app made before this class set backend.url (Robolectric
     * creates the application before the test class is initialised); it is started again here.
     */
    @Before
    public void startAppWithSettings() {
        if (appMadeBeforeSettings) {
            appMadeBeforeSettings = false;
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    @After
    public void closePeers() {
        for (Peer peer : peers) peer.close();
    }

    /** The member has let the app read the phone book, which the chat list's first load waits for. */
    protected static void grantContacts() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_CONTACTS);
    }

    /** The system reports the network up, as when the main screen starts; the app then opens its socket. */
    protected static void networkUp(State.Account me) {
        waitFor("the network listener", () -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return SERVER.connected(me.memberUuid());
        });
    }

    /** Another member, connected to the stand-in's websocket as its own app would be. */
    protected Peer peer(State.Account account) throws InterruptedException {
        Peer peer = new Peer(account);
        peers.add(peer);
        assertTrue(peer.connectBlocking());
        peer.send("{\"req\":\"reg\",\"mbrid\":\"" + account.memberUuid() + "\",\"plfrm\":\"android\"}");
        waitFor("the peer's registration", () -> SERVER.connected(account.memberUuid()));
        return peer;
    }

    protected static final class Peer extends org.java_websocket.client.WebSocketClient {
        private static final ObjectMapper MAPPER = new ObjectMapper();
        final State.Account account;
        final List<JsonNode> frames = new CopyOnWriteArrayList<>();

        Peer(State.Account account) {
            super(URI.create(SERVER.websocketUrl()));
            this.account = account;
        }

        /** Sends a text message to a member as the app does; returns its client id. */
        String sendText(State.Account to, String text) {
            String id = UUID.randomUUID().toString();
            send("{\"req\":\"/api/im/newMediaMsg\",\"method\":\"POST\",\"sender\":\"" + account.memberUuid()
                    + "\",\"cltmsgid\":\"" + id + "\",\"rcpt\":\"" + to.memberUuid() + "\",\"group\":\"0\",\"msg\":\""
                    + text + "\",\"msgtype\":\"1\",\"secret_expiry\":\"-1\",\"version\":\"0\",\"reply_to\":\"\",\"is_forward\":\"0\"}");
            waitFor("the stand-in's ack", () -> received("resp", "/api/im/newMediaMsg") != null);
            return id;
        }

        /** The first frame received with this field value, or null. */
        JsonNode received(String field, String value) {
            for (JsonNode frame : frames) {
                if (value.equals(frame.path(field).asText())) return frame;
            }
            return null;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                frames.add(MAPPER.readTree(message));
            } catch (Exception ignored) {
                // only JSON frames are kept
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The texts of a row view's TextViews with this id, for each row shown by the list. */
    protected static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        View view = holder.itemView.findViewById(id);
        return view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** The screen laid out again at its size, 480×800, as the window does after a change. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The job scheduler's work items are kept (Robolectric drops them) so the test can run them. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<JobWorkItem> WORK = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work);
            return super.enqueue(job, work);
        }
    }

    /** The upload service's queued work, run on a worker thread as the system runs a job. */
    protected static void runUploads() throws Exception {
        ChatMediaUploadService service = Robolectric.buildService(ChatMediaUploadService.class).create().get();
        java.lang.reflect.Method work = ChatMediaUploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        for (JobWorkItem item : JobHost.WORK) {
            JobHost.WORK.remove(item);
            Thread thread = new Thread(() -> {
                try {
                    work.invoke(service, item.getIntent());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            thread.start();
            waitFor("the upload", () -> !thread.isAlive());
        }
    }
}
