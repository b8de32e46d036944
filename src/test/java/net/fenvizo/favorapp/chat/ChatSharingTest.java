/*
 * Tests sharing from an open chat under Robolectric: a phone-book contact sent as a card, a link
 * with its fetched preview, a video recorded with the in-app camera and uploaded, and a voice
 * call. Each test starts from openChatWithBob, which sets me, bob and bobsApp, so bobGets and
 * received work only after it. Results are checked on three sides: the frames bob's websocket peer
 * collected, the records SERVER keeps, and the chat rows after layout. Screens started for a
 * result are built with started(), and their result is handed back to the caller through
 * receiveResult.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import net.fenvizo.favorapp.contacts.PhoneBookSyncTest;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ShareContactActivity;
import net.fenvizo.favorapp.ui.activity.VOIPCallActivity;
import net.fenvizo.favorapp.ui.activity.VideoCaptionActivity;
import net.fenvizo.favorapp.ui.activity.VideoRecordingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import standin.backend.SettingsEndpoints;
import standin.backend.State;

/** Job 5 (contact card, link), job 9 (video from the chat's camera) and job 10 (outgoing call) in a chat with another member. */
public class ChatSharingTest extends ChatTestBase {

    /**
     * Parses the JSON strings nested inside frames, such as the card in msg and the preview in
     * linkdesc.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private State.Account me;
    private State.Account bob;
    private Peer bobsApp;

    /** The camera screen the activity opened, with its preview surface made and the camera open. */
    private static VideoRecordingActivity cameraReady(Activity from) {
        VideoRecordingActivity camera = next(from, VideoRecordingActivity.class);
        SurfaceView preview = camera.findViewById(R.id.camera_preview);
        // Each callback registered on the fake holder is told surfaceCreated, so the screen goes
        // on to open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The flash button gets a background only once the camera is open, so that is the ready
        // signal.
        waitFor("the camera to open", () -> camera.findViewById(R.id.button_flash).getBackground() != null);
        return camera;
    }

    /** Bob has written to the member, who opens the chat from the Chats tab. */
    private ChatMessagesActivity openChatWithBob() throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        bobsApp = peer(bob);
        // Sent before launch, so the chat is listed when the Chats tab first loads.
        bobsApp.sendText(me, "Hi Ana");
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        tap(row(chats, 0));
        ChatMessagesActivity chat = next(main, ChatMessagesActivity.class);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        // what was started on the way here is behind us
        while (shadowOf(chat).getNextStartedActivityForResult() != null) ;
        return chat;
    }

    /** The new_msg frame Bob's app got for the member's message of this type. */
    private JsonNode bobGets(int msgtype) {
        waitFor("Bob's app to get the message", () -> received(msgtype) != null);
        // Looked up again because the wait does not keep the lambda's result.
        JsonNode frame = received(msgtype);
        assertEquals(me.memberUuid(), frame.path("sender").asText());
        // The frame's svruuid must map on SERVER to a stored message of the same type.
        assertEquals(msgtype, SERVER.chats().bySvruuid(frame.path("svruuid").asText()).msgtype);
        return frame;
    }

    private JsonNode received(int msgtype) {
        // Returns the first new_msg frame of that type; frames arrive on the websocket thread into
        // a CopyOnWriteArrayList, so iterating here while they arrive does not throw.
        for (JsonNode frame : bobsApp.frames) {
            if ("new_msg".equals(frame.path("alerttype").asText()) && frame.path("msgtype").asInt() == msgtype) return frame;
        }
        return null;
    }

    /** The screen the activity started for a result, built, with the request it came from. */
    private static <T extends Activity> T started(Activity from, Class<T> expected, ShadowActivity.IntentForResult[] request) {
        // Consumes the next pending request; one must exist, or reading request[0].intent fails.
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), request[0].intent.getComponent().getClassName());
        // The request is returned through the one-slot array so the caller can pass its intent to
        // receiveResult later.
        return Robolectric.buildActivity(expected, request[0].intent).setup().get();
    }

    @Test
    public void aContactFromThePhoneBookIsSentAsACard() throws Exception {
        // Registers PhoneBookSyncTest's provider under the contacts authority so that the picked
        // Uri resolves.
        Robolectric.setupContentProvider(PhoneBookSyncTest.PhoneBook.class, ContactsContract.AUTHORITY);
        Uri carol = PhoneBookSyncTest.inPhoneBook("Carol Tan", "+60 12-777 8899");
        ChatMessagesActivity chat = openChatWithBob();
        click(chat, R.id.attach);
        click(chat, R.id.contact);
        // the contacts app answers the pick with the chosen phone row
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick answers with the Uri of the phone-book row inserted above.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(carol));

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ShareContactActivity share = started(chat, ShareContactActivity.class, request);
        assertEquals("Carol Tan", ((TextView) share.findViewById(R.id.contactName)).getText().toString());
        click(share, R.id.send);
        // Send finishes the share screen; its result code and intent are then delivered to the
        // chat by hand.
        assertTrue(share.isFinishing());
        shadowOf(chat).receiveResult(request[0].intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

        // The card travels as a JSON string inside msg, and this test expects it under msgtype 6.
        Map<?, ?> card = MAPPER.readValue(bobGets(6).path("msg").asText(), Map.class);
        assertEquals("Carol Tan", card.get("Name"));
        assertEquals("+60 12-777 8899", card.get("Number"));
        assertEquals(1, card.get("contact_type"));
        RecyclerView list = chat.findViewById(R.id.messagesList);
        layout(chat);
        // The sent card is expected at adapter position 0 of the messages list.
        assertEquals("Carol Tan", rowText(list, 0, R.id.contactName));
    }

    @Test
    public void aLinkIsPreviewedAndSentWithItsPreview() throws Exception {
        // A local HTTP server answers with a page whose og:title, og:description and og:image tags
        // feed the preview.
        HttpServer site = page("<html><head><title>News</title><meta property=\"og:title\" content=\"Rain on Friday\">"
                + "<meta property=\"og:description\" content=\"Bring an umbrella\">"
                + "<meta property=\"og:image\" content=\"/rain.png\"></head><body></body></html>");
        try {
            // Built from the server's bound port so the link points at that page.
            String link = "http://127.0.0.1:" + site.getAddress().getPort() + "/today";
            ChatMessagesActivity chat = openChatWithBob();
            type(chat, R.id.messageEditText, "Have a look " + link);
            // The preview box and host show as soon as the text is typed; the title needs the page
            // fetch, so it is waited for.
            assertEquals(View.VISIBLE, chat.findViewById(R.id.linkViewLayout).getVisibility());
            assertEquals("127.0.0.1", ((TextView) chat.findViewById(R.id.linkHost)).getText().toString());
            waitFor("the link's preview", () -> "Rain on Friday".contentEquals(((TextView) chat.findViewById(R.id.linkTitle)).getText()));
            assertEquals("Bring an umbrella", ((TextView) chat.findViewById(R.id.linkDescription)).getText().toString());
            click(chat, R.id.send);

            JsonNode frame = bobGets(11);
            assertEquals("Have a look " + link, frame.path("msg").asText());
            // linkdesc is itself a JSON string and is parsed separately.
            JsonNode preview = MAPPER.readTree(frame.path("linkdesc").asText());
            assertEquals("127.0.0.1", preview.path("host").asText());
            assertEquals("Rain on Friday", preview.path("title").asText());
            assertEquals("Bring an umbrella", preview.path("desc").asText());
            // The relative /rain.png is expected resolved against the page's scheme, host and
            // port.
            assertEquals("http://127.0.0.1:" + site.getAddress().getPort() + "/rain.png", preview.path("imgurl").asText());
            assertEquals(View.GONE, chat.findViewById(R.id.linkViewLayout).getVisibility());
            RecyclerView list = chat.findViewById(R.id.messagesList);
            layout(chat);
            assertEquals("Rain on Friday", rowText(list, 0, R.id.linkTitle));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            site.stop(0);
        }
    }

    @Test
    @Config(shadows = JobHost.class)
    public void aVideoRecordedInTheChatIsUploadedAndSent() throws Exception {
        // WORK is static and shared across tests, so it is emptied before this test queues
        // anything.
        JobHost.WORK.clear();
        // the device has a back camera that records 480p video
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(80, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 720, 480,
                MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ChatMessagesActivity chat = openChatWithBob();
        click(chat, R.id.camera);
        VideoRecordingActivity camera = cameraReady(chat);

        // held past half a second it records; released before a second of video, it starts again
        View capture = camera.findViewById(R.id.button_capture);
        assertShown(capture);
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The short take ends this screen; cameraReady(camera) then prepares the replacement it
        // started.
        assertTrue(camera.isFinishing());
        camera = cameraReady(camera);

        capture = camera.findViewById(R.id.button_capture);
        assertShown(capture);
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Lists the .mp4 files in the app's video folder; the last one by name is taken as this
        // recording's file.
        File[] videos = new File(MediaDownloader.getDownloadDestination("Media/EXAMPLEAPP Videos/").getPath())
                .listFiles((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(videos);
        // what the camera's recorder writes to the file the app gave it
        byte[] recorded = new byte[30000];
        // 30000 bytes of 7 give a known content to compare byte for byte with the uploaded file.
        Arrays.fill(recorded, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(videos[videos.length - 1])) {
            out.write(recorded);
        }
        // Real time passes 1.1 s and the looper advances 1.5 s, so both clocks pass one second and
        // the timer label should begin with 0:01.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("0:01", ((TextView) camera.findViewById(R.id.recording_time)).getText().toString().substring(0, 4));
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Releasing after a second of video ends the recording and starts the caption screen for a
        // result.
        VideoCaptionActivity caption = started(camera, VideoCaptionActivity.class, request);
        type(caption, R.id.caption, "Our street");
        click(caption, R.id.send);
        // The caption result is delivered to the camera screen by hand, which then finishes.
        shadowOf(camera).receiveResult(request[0].intent, shadowOf(caption).getResultCode(), shadowOf(caption).getResultIntent());
        assertTrue(camera.isFinishing());
        // The camera screen starts a new chat screen, and that instance is checked from here on.
        ChatMessagesActivity back2chat = next(camera, ChatMessagesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one upload work item must have been queued through JobHost.
        assertEquals(1, JobHost.WORK.size());
        // runUploads runs the service's onHandleWork for that item on a thread of its own and
        // waits for it.
        runUploads();

        JsonNode frame = bobGets(3);
        assertEquals("Our street", frame.path("msg").asText());
        // The file SERVER stored under the frame's media_url must equal the bytes written above.
        assertTrue(Arrays.equals(recorded, SERVER.media().file(frame.path("media_url").asText())));
        RecyclerView list = back2chat.findViewById(R.id.messagesList);
        // Layout is repeated on each poll, because the status is read from a laid-out row that may
        // not exist yet.
        waitFor("the sent video row", () -> {
            layout(back2chat);
            return "Sent".equals(rowText(list, 0, R.id.tvStatus));
        });
    }

    @Test
    public void aVoiceCallIsRequestedAndHungUp() throws Exception {
        ChatMessagesActivity chat = openChatWithBob();
        // Counted first, so this call's hang-up is the entry at index hangUpsBefore.
        int hangUpsBefore = SettingsEndpoints.hangUps(state()).size();
        click(chat, R.id.voiceCall);
        // The call screen starts asynchronously; peek leaves the request in place for started() to
        // consume.
        waitFor("the call screen", () -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        VOIPCallActivity call = started(chat, VOIPCallActivity.class, request);
        assertEquals("Bob", ((TextView) call.findViewById(R.id.contactName)).getText().toString());
        assertEquals(call.getString(R.string.calling), ((TextView) call.findViewById(R.id.callStatus)).getText().toString());

        String room = request[0].intent.getStringExtra("roomId");
        boolean recorded = false;
        // The loop ORs over every call record, so any record with this sender, recipient, room id
        // and voip_type 1 satisfies it.
        for (Map<String, Object> c : SERVER.chats().calls()) {
            recorded |= me.memberUuid().equals(c.get("sender")) && bob.memberUuid().equals(c.get("rcpt"))
                    && room.equals(c.get("room_id")) && Integer.valueOf(1).equals(c.get("voip_type"));
        }
        assertTrue(recorded);
        waitFor("Bob's app to ring", () -> bobsApp.received("alerttype", "voip") != null);
        // bob's ringing frame must carry the same room id, with the caller's name as title.
        assertEquals(room, bobsApp.received("alerttype", "voip").path("room_id").asText());
        assertEquals("Ana", bobsApp.received("alerttype", "voip").path("title").asText());

        click(call, R.id.hangUp);
        assertTrue(call.isFinishing());
        waitFor("the hang-up", () -> SettingsEndpoints.hangUps(state()).size() > hangUpsBefore);
        // assertEquals compares the expected HangUp with the recorded one through HangUp's equals.
        assertEquals(new SettingsEndpoints.HangUp(me.memberUuid(), bob.memberUuid(), room, 0),
                SettingsEndpoints.hangUps(state()).get(hangUpsBefore));
        // The call ends only when bob's peer also receives a voip_hangup frame.
        waitFor("Bob's app to hear the hang-up", () -> bobsApp.received("alerttype", "voip_hangup") != null);
    }
}
