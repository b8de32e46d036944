/*
 * Covers sending photos, videos, files and audio through the media upload host, and viewing
 * received media on the real chat screens. A sending test picks a file through pick, waits in
 * bobReceives for the upload work JobHost holds, runs it, and compares the new_msg frame the other
 * member gets with the bytes the media host serves at its URL. A receiving test uploads through
 * bobSends as the other member's app would, and DownloadHost records the downloads the app asks
 * for; downloadAll then fetches them over HTTP and reports each one done. The static queues of
 * both host shadows outlive a test, so forgetEarlierHostWork empties them before each one. Native
 * graphics mode encodes and decodes bitmaps for real, so picture sizes can be checked.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.GroupMediaActivity;
import net.fenvizo.favorapp.ui.activity.ImagesCropCaptionActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.backend.State;

/**
 * Jobs 5 and 8: send a photo (cropped, with a caption), a video, a file and an audio clip through
 * the media host to the other member; open a picture, the chat's media screen, and a received
 * file after downloading it. The test plays the two system services Robolectric leaves idle: the
 * job scheduler that runs the upload service's work, and the download manager.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ChatTestBase.JobHost.class, ChatMediaTest.DownloadHost.class})
public class ChatMediaTest extends ChatTestBase {

    // Shared mapper for reading frames and their nested msg JSON and for building the requests
    // bobSends sends.
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private State.Account me;
    private State.Account bob;
    private Peer bobsApp;

    // JobHost.WORK, QUEUED and DONE are static; without this a test would see the uploads and
    // downloads of the one before.
    @Before
    public void forgetEarlierHostWork() {
        JobHost.WORK.clear();
        DownloadHost.QUEUED.clear();
        DownloadHost.DONE.clear();
    }

    // ---------------------------------------------------------------- job 5: sending media

    @Test
    public void aPhotoIsCroppedCaptionedAndReachesTheOtherMember() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Show me the garden");
        // A 40 by 20 picture, wider than tall, so the quarter turn below shows up as a swapped
        // aspect ratio.
        pick(chat, R.id.gallery, picture("garden.png", 40, 20));

        // The gallery pick opens the crop and caption screen for a result; that screen is built
        // from the same intent and run on its own.
        ImagesCropCaptionActivity crop = startedForResult(chat, ImagesCropCaptionActivity.class);
        click(crop, R.id.crop);
        click(crop, R.id.rotateRight);
        click(crop, R.id.done);
        type(crop, R.id.caption, "Our garden");
        click(crop, R.id.send);
        waitFor("the crop screen to close", crop::isFinishing);
        // The crop screen's result is not delivered by itself; it is handed to the chat screen
        // with the same code and intent, as the system would.
        shadowOf(chat).receiveResult(new Intent(chat, ImagesCropCaptionActivity.class),
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Type 2 is a photo message here, and the caption travels in msg.
        JsonNode frame = bobReceives(2);
        assertEquals("Our garden", frame.path("msg").asText());
        // Decoded from the bytes the host serves, not from the local file, so the check covers the
        // uploaded copy. 40 by 20 turned a quarter gives 20 by 40, so height over width is 2.0;
        // served fetches the URL again on each call.
        Bitmap sent = BitmapFactory.decodeByteArray(served(frame), 0, served(frame).length);
        // the landscape picture was turned a quarter on the crop screen
        assertEquals(2.0, (double) sent.getHeight() / sent.getWidth(), 0.05);
    }

    @Test
    public void aVideoReachesTheOtherMember() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Send the clip");
        // 5000 patterned bytes, compared byte for byte after the round trip through the host.
        File clip = file("clip.mp4", 5000);
        pick(chat, R.id.video, Uri.fromFile(clip));

        // Type 3 is a video; the media URL ends with the picked file's name.
        JsonNode frame = bobReceives(3);
        assertTrue(frame.path("media_url").asText().endsWith("clip.mp4"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(frame));
    }

    @Test
    public void aFileReachesTheOtherMember() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Send the notes");
        File notes = file("notes.pdf", 3000);
        pick(chat, R.id.document, Uri.fromFile(notes));

        // Type 7 is a file; its msg is JSON whose filename keeps the picked name.
        JsonNode frame = bobReceives(7);
        assertEquals("notes.pdf", MAPPER.readTree(frame.path("msg").asText()).path("filename").asText());
        assertArrayEquals(Files.readAllBytes(notes.toPath()), served(frame));
    }

    @Test
    public void anAudioClipReachesTheOtherMemberButOtherFilesAreRefused() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Record it");
        // A .txt file picked from the audio entry is refused with a toast, and JobHost.WORK stays
        // empty, so nothing was uploaded.
        pick(chat, R.id.audio, Uri.fromFile(file("notes.txt", 100)));
        assertEquals(chat.getString(R.string.not_supported_file_type_message), ShadowToast.getTextOfLatestToast());
        assertTrue(JobHost.WORK.isEmpty());

        File clip = file("song.mp3", 4000);
        // the host's media framework reads the clip's length from the copy the app makes
        File copy = new File(MediaDownloader.getDownloadDestination("Media/KINETIC Audio/").getPath(), "song.mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(chat, Uri.fromFile(copy)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        pick(chat, R.id.audio, Uri.fromFile(clip));

        // Type 4 is an audio clip.
        JsonNode frame = bobReceives(4);
        // The 75000 ms registered above is 75 seconds, sent as minutes and seconds: 1:15.
        assertEquals("1:15", frame.path("msg").asText());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(frame));
    }

    // ---------------------------------------------------------------- job 8: viewing media

    @Test
    public void aReceivedPictureOpensInTheViewerAndOnTheMediaScreen() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Look");
        // A 2048-byte type 7 file whose msg carries its metadata as JSON; it shows up later only
        // on the documents tab.
        bobSends(7, "{\"filename\":\"plan.pdf\",\"filetype\":\"pdf\",\"mimetype\":\"application/pdf\"}", "plan.pdf",
                new byte[2048]);
        // A 30 by 20 sunrise and a 20 by 30 sunset, both type 2; only the sunset's bytes are kept
        // to compare with what the viewer shows.
        bobSends(2, "Sunrise", "sunrise.png", Files.readAllBytes(new File(picture("sunrise.png", 30, 20).getPath()).toPath()));
        byte[] sunset = Files.readAllBytes(new File(picture("sunset.png", 20, 30).getPath()).toPath());
        bobSends(2, "Sunset", "sunset.png", sunset);
        // A type 3 video with an empty caption; it is not fetched on arrival, so only two
        // downloads are expected.
        bobSends(3, "", "clip.mp4", new byte[4096]);
        // pictures are fetched as they come in, videos when asked for
        waitFor("the pictures' downloads", () -> DownloadHost.QUEUED.size() == 2);
        // Fetches both pictures and broadcasts their completion so their rows can open them.
        downloadAll();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // five messages and the footer; the sunset is the second newest
        waitFor("Bob's messages", () -> list.getAdapter().getItemCount() == 6);
        // Row 0 is the video, the newest; row 1 is the sunset. The tap is retried because a row
        // opens only once its file is on the device.
        tapUntilSomethingOpens(chat, list, 1);
        assertArrayEquals(sunset, shownPicture(next(chat, PicturesViewerActivity.class)));

        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_media);
        GroupMediaActivity media = next(chat, GroupMediaActivity.class);
        // The media screen is titled with the other member's name.
        assertEquals("Bob", ((TextView) media.findViewById(R.id.screenTitle)).getText().toString());
        RecyclerView grid = media.findViewById(R.id.mediaList);
        // newest first: the video, the sunset, the sunrise
        waitFor("the media tab", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Waits for the thumbnail so the grid row is bound to the sunset before it is tapped.
        waitFor("the sunset's thumbnail", () -> ((ImageView) row(grid, 1).findViewById(R.id.imageView)).getDrawable() != null);
        tap(row(grid, 1));
        assertArrayEquals(sunset, shownPicture(next(media, PicturesViewerActivity.class)));

        // Tab 1 lists documents: the one PDF is there, the pictures and the video are not.
        tapTab(media.findViewById(R.id.tabs), 1);
        layout(media);
        RecyclerView documents = media.findViewById(R.id.documentsList);
        assertEquals(1, documents.getAdapter().getItemCount());
        assertEquals("plan.pdf", rowText(documents, 0, R.id.fileName));
    }

    @Test
    public void deletingAChatDeletesItsDownloadedPicture() throws Exception {
        // Stays on the Chats tab, because the chat is deleted from its list.
        MainActivity main = chatsWithBob("Look");
        RecyclerView chats = main.findViewById(R.id.chatList);
        bobSends(2, "Sunrise", "sunrise.png", Files.readAllBytes(new File(picture("sunrise.png", 30, 20).getPath()).toPath()));
        waitFor("the picture's download", () -> DownloadHost.QUEUED.size() == 1);
        downloadAll();
        // The request's destination is where downloadAll wrote the picture, so this is the file
        // the deletion must remove.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloadManager().getRequest(DownloadHost.QUEUED.get(0)));
        File saved = new File(request.getDestination().getPath());
        assertTrue(saved.exists());

        // A long press selects the chat row and offers delete; the yes button of the confirmation
        // dialog carries it out.
        longPress(row(chats, 0));
        click(main, R.id.delete);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Polled, as the file need not be gone by the time the tap returns.
        waitFor("the picture's file deleted", () -> !saved.exists());
    }

    /** The file of the page the viewer opens on. */
    private static byte[] shownPicture(PicturesViewerActivity viewer) throws Exception {
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        // The viewer gets its pictures as Uri strings in the pictures extra; the current page
        // index picks the shown one, whose path is read back as a file.
        String shown = viewer.getIntent().getStringArrayListExtra("pictures").get(pages.getCurrentItem());
        return Files.readAllBytes(new File(Uri.parse(shown).getPath()).toPath());
    }

    @Test
    public void aReceivedFileIsDownloadedAndOpened() throws Exception {
        // The device's animations are off, as on a test device: the download's endless spinner
        // then holds no frames that would keep the main looper busy after the tap.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        ChatMessagesActivity chat = openChatWithBob("Here are the minutes");
        byte[] minutes = "Minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        bobSends(7, "{\"filename\":\"minutes.txt\",\"filetype\":\"txt\",\"mimetype\":\"text/plain\"}", "minutes.txt", minutes);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // The download button is checked for visibility only once row 0 is bound to the received
        // file; layout runs on each poll.
        waitFor("the file with its download button", () -> {
            layout(chat);
            View button = row(list, 0, R.id.downloadFile);
            return button != null && button.getVisibility() == View.VISIBLE;
        });
        tap(row(list, 0, R.id.downloadFile));
        // The tap asks the download manager for the file; exactly one request is expected.
        waitFor("the download to be asked for", () -> DownloadHost.QUEUED.size() == 1);
        downloadAll();

        // The row opens a viewer only after its file is downloaded, which is why the tap is
        // retried.
        tapUntilSomethingOpens(chat, list, 0);
        Intent view = shadowOf(chat).getNextStartedActivity();
        // A content Uri the viewer app can read, as a file Uri may not leave the app.
        assertEquals("content", view.getData().getScheme());
        // Reading the content Uri through the app's resolver must give back the sent text
        // unchanged.
        try (java.io.InputStream opened = chat.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(minutes, opened.readAllBytes());
        }
    }

    // ---------------------------------------------------------------- the chat and the other member

    /** Bob has written to the member, who opens the Chats tab and sees his chat there. */
    private MainActivity chatsWithBob(String bobSays) throws Exception {
        // The other member writes before the app starts, so the chat already exists when the Chats
        // tab loads.
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        bobsApp = peer(bob);
        bobsApp.sendText(me, bobSays);
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        // Exactly one chat, so row 0 is the chat with Bob.
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        return main;
    }

    /** Bob has written to the member, who opens the chat from the Chats tab. */
    private ChatMessagesActivity openChatWithBob(String bobSays) throws Exception {
        MainActivity main = chatsWithBob(bobSays);
        tap(row(main.findViewById(R.id.chatList), 0));
        ChatMessagesActivity chat = next(main, ChatMessagesActivity.class);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Two items: the first message plus the list's footer.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        return chat;
    }

    /** Opens the attachment menu, taps an entry and picks this file in the system's chooser. */
    private static void pick(ChatMessagesActivity chat, int entry, Uri picked) {
        click(chat, R.id.attach);
        click(chat, entry);
        // The entry must start a chooser for a result with ACTION_GET_CONTENT; the picked Uri then
        // comes back as the result's data.
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // Idles the main looper so the screen handles the result before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Takes the next activity started for a result, checks its class, and builds that activity
    // from the same intent through setup, as if the system had started it; the caller must deliver
    // its result back.
    private static <T extends Activity> T startedForResult(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the queued uploads as the system would, then waits for Bob's app to get the message. */
    private JsonNode bobReceives(int msgtype) throws Exception {
        // Waiting for queued work first means the run that follows has the upload to carry out.
        waitFor("the upload to be queued", () -> !JobHost.WORK.isEmpty());
        runUploads();
        waitFor("Bob's app to get the media message", () -> mediaFrame(msgtype) != null);
        return mediaFrame(msgtype);
    }

    // The first new_msg frame with this msgtype, or null while none has arrived; polled by
    // bobReceives.
    private JsonNode mediaFrame(int msgtype) {
        for (JsonNode frame : bobsApp.frames) {
            if ("new_msg".equals(frame.path("alerttype").asText()) && frame.path("msgtype").asInt() == msgtype) {
                return frame;
            }
        }
        return null;
    }

    /** The bytes the media host serves at the message's media URL. */
    private static byte[] served(JsonNode frame) throws Exception {
        String url = frame.path("media_url").asText();
        // The URL must point at the test media host; the assertion message shows the URL when it
        // does not.
        assertTrue(url, url.startsWith(SERVER.mediaUrl()));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Bob's app uploads a file to the media host and sends it to the member. */
    private void bobSends(int msgtype, String msg, String fileName, byte[] bytes) throws Exception {
        // Uploads in three calls: InitUpload announces name and size and returns a session key,
        // ContUpload sends all bytes in one PUT at offset 0, TermUpload closes the session and
        // returns the media URL and data. For a 2048-byte plan.pdf the first body is
        // file_name=plan.pdf&byte_size=2048.
        JsonNode init = MAPPER.readTree(http("POST", "/api/upload/InitUpload", null,
                ("file_name=" + fileName + "&byte_size=" + bytes.length).getBytes(StandardCharsets.UTF_8)));
        String key = init.path("sess_key").asText();
        http("PUT", "/api/upload/ContUpload", key, bytes);
        JsonNode data = MAPPER.readTree(http("POST", "/api/upload/TermUpload", null,
                ("sess_key=" + key + "&file_meta=1&msg_type=" + msgtype).getBytes(StandardCharsets.UTF_8))).path("data");
        // The newMediaMsg request goes through the other member's connection with the returned
        // media_url and media_data; msgtype is sent as a string.
        bobsApp.send(MAPPER.createObjectNode().put("req", "/api/im/newMediaMsg").put("method", "POST")
                .put("sender", bob.memberUuid()).put("cltmsgid", java.util.UUID.randomUUID().toString())
                .put("rcpt", me.memberUuid()).put("group", "0").put("msg", msg).put("msgtype", String.valueOf(msgtype))
                .put("secret_expiry", "-1").put("version", "0").put("media_url", data.path("media_url").asText())
                .put("media_data", data.path("media_data").asText()).put("reply_to", "").put("is_forward", "0").toString());
    }

    // Sends body to a media host path and returns the response as UTF-8 text. With a session key
    // the headers carry it and a zero offset for raw bytes; without one the body is sent form
    // encoded. HttpURLConnection throws on an error status, which fails the test.
    private static String http(String method, String path, String sessionKey, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.mediaUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        if (sessionKey != null) {
            connection.setRequestProperty("Sess-Key", sessionKey);
            connection.setRequestProperty("File-Offset", "0");
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps a row until it opens a screen (it does once its file is on the device). */
    private static void tapUntilSomethingOpens(Activity activity, RecyclerView list, int position) {
        // Each poll taps the row once, then peeks at the next started activity without taking it.
        waitFor("the row to open", () -> {
            tap(row(list, position));
            Intent next;
            // the main screen behind may have asked for a permission meanwhile
            while ((next = shadowOf(activity).peekNextStartedActivity()) != null
                    && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // Drops the permission requests Robolectric records as started activities with
                // this action, so they are not taken for the opened screen.
                shadowOf(activity).getNextStartedActivity();
            }
            // The opened intent stays queued for the caller to take.
            return next != null;
        });
    }

    private static View row(RecyclerView list, int position, int id) {
        // Null until the row is laid out, which callers polling with waitFor rely on.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    // ---------------------------------------------------------------- files on the device

    private static File file(String name, int size) throws Exception {
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        byte[] bytes = new byte[size];
        // Byte i is i*31 plus the name's length, cut to a byte: for notes.pdf, 9 characters, the
        // bytes start 9, 40, 71. Names of different lengths thus give different content.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + name.length());
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static Uri picture(String name, int width, int height) throws Exception {
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        // A solid green bitmap of the given size saved as PNG in a fresh temporary folder; PNG is
        // lossless, so the size and pixels survive exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // ---------------------------------------------------------------- the system's part

    /** Downloads are fetched and reported as the system's download manager does. */
    @Implements(DownloadManager.class)
    public static class DownloadHost extends ShadowDownloadManager {
        /**
         * Download ids in the order the app enqueued them; copy-on-write, so downloadAll iterates
         * a snapshot and ids added during a pass wait for the next call.
         */
        static final List<Long> QUEUED = new CopyOnWriteArrayList<>();
        /**
         * Finished downloads by id: local Uri, content type and size in bytes, in the order query
         * reports them.
         */
        static final Map<Long, String[]> DONE = new ConcurrentHashMap<>();

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // The base shadow keeps the request, so downloadAll can read its Uri and destination
            // later.
            long id = super.enqueue(request);
            QUEUED.add(id);
            return id;
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
            // Only a query for exactly one id that downloadAll finished is answered here; any
            // other goes to the base shadow.
            String[] done = ids != null && ids.length == 1 ? DONE.get(ids[0]) : null;
            if (done == null) return super.query(query);
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            // One successful row whose size fills both the total and the downloaded columns, so
            // the download reads as complete.
            cursor.addRow(new Object[]{ids[0], DownloadManager.STATUS_SUCCESSFUL, done[0], done[1], done[2], done[2]});
            return cursor;
        }
    }

    private static ShadowDownloadManager downloadManager() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Fetches every queued download to its destination and broadcasts its completion. */
    private static void downloadAll() throws Exception {
        ShadowDownloadManager manager = downloadManager();
        for (long id : DownloadHost.QUEUED) {
            // Finished ids are skipped, so a later call fetches only what was queued since.
            if (DownloadHost.DONE.containsKey(id)) continue;
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(manager.getRequest(id));
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            File destination = new File(request.getDestination().getPath());
            // The destination folder may not exist yet.
            destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.write(destination.toPath(), in.readAllBytes());
            }
            // Recorded before the broadcast, so a receiver that queries this id sees it as
            // successful.
            DownloadHost.DONE.put(id, new String[]{request.getDestination().toString(), connection.getContentType(),
                    String.valueOf(destination.length())});
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Runs the main looper so the completion broadcasts are delivered before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
