/*
 * Creates circle posts with photos, a video and a link through the post screen, then checks what
 * the server stored and what the feed shows and opens. newPost grants storage permissions and
 * opens the post screen. choose answers the pending media picker with the given files, and publish
 * confirms both the post and its audience. Uploaded media are read back through feed and media
 * from Ben's view, and each opened activity is checked by the extras it receives. Two posts are
 * written straight to the server instead: one from Ben and one carrying a place.
 */
package net.fenvizo.favorapp.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;
import net.fenvizo.favorapp.ui.activity.ExoPlayerActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity;
import net.fenvizo.favorapp.ui.activity.YoutubePlayerActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.backend.State;

/**
 * Posts with media: up to nine photos, one video, a link with its preview; and what a reader of
 * the feed does with them: the photos in the viewer, the video in the player, the link in a
 * browser, a YouTube link in the YouTube player. The system's chooser, which hands the picked
 * files back, is played by the test.
 */
public class CirclePostsMediaTest extends CirclesJobTest {

    @Test
    public void aPostWithNinePhotosShowsThemInTheViewer() throws Exception {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        CirclePostActivity post = newPost(openCircles());
        type(post, R.id.postTitle, "Beach day");
        click(post, R.id.mediaPicker);
        List<Uri> photos = new ArrayList<>();
        // Nine distinct files, each a small PNG written to the app's cache directory.
        for (int i = 1; i <= 9; i++) photos.add(photo("beach" + i + ".png"));
        choose(post, photos);
        // With nine photos picked, the count label reads +7.
        assertEquals("+7", ((TextView) post.findViewById(R.id.imagesNumber)).getText().toString());
        click(post, R.id.mediaPicker);
        // Opening the picker again after nine photos is refused with the limit toast.
        assertEquals("Max 9 images allowed", ShadowToast.getTextOfLatestToast());

        WhiteLabelMainActivity home = publish(post);
        // Ben, a contact, sees the post in his feed with all nine uploads.
        waitFor("the nine photos on the stand-in", () -> media(ben, "Beach day").size() == 9);
        View row = waitForRow(home, "Beach day");
        assertEquals("+7", text(row, R.id.imagesNumber));

        tap(row.findViewById(R.id.image1));
        PicturesViewerActivity viewer = opened(home, PicturesViewerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(9, pager.getAdapter().getCount());
        // The pager starts at item 1, counted from zero, for a tap on image1.
        assertEquals(1, pager.getCurrentItem());
        // The viewer gets the URLs in the order the server lists them.
        assertEquals(urls(media(ben, "Beach day")), viewer.getIntent().getStringArrayListExtra("pictures"));
        // Each URL resolves to a non-empty file on the server, so the uploads carried data.
        for (String url : urls(media(ben, "Beach day"))) assertTrue(SERVER.media().file(url).length > 0);
    }

    @Test
    public void aPostWithAVideoPlaysInThePlayer() throws Exception {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        CirclePostActivity post = newPost(openCircles());
        type(post, R.id.postTitle, "Our first dance");
        // 4096 zero bytes are not a real MP4, so the duration and bitrate are registered on
        // Robolectric's retriever shadow, which reports only metadata added this way.
        File video = file("dance.mp4", new byte[4096]);
        // what the device's media framework would read from the file
        DataSource source = DataSource.toDataSource(post, Uri.fromFile(video));
        // Registers a 30000 ms duration and a 2000000 bit/s bitrate for the file's data source.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        click(post, R.id.videoPicker);
        choose(post, List.of(Uri.fromFile(video)));
        // The video preview shows on the post screen once the chooser has returned the file.
        assertEquals(View.VISIBLE, post.findViewById(R.id.circleVideo).getVisibility());

        WhiteLabelMainActivity home = publish(post);
        waitFor("the video on the stand-in", () -> media(ben, "Our first dance").size() == 1);
        JsonNode clip = media(ben, "Our first dance").get(0);
        // The single upload is stored with media_type 2.
        assertEquals(2, clip.get("media_type").asInt());
        View row = waitForRow(home, "Our first dance");
        assertEquals(View.VISIBLE, row.findViewById(R.id.playPause).getVisibility());

        tap(row.findViewById(R.id.videoImageView));
        ExoPlayerActivity player = opened(home, ExoPlayerActivity.class);
        assertEquals(clip.get("media_url").asText(), player.getIntent().getStringExtra("mediaUrl"));
        // The server's copy has the same 4096 bytes as the local file.
        assertEquals(4096, SERVER.media().file(clip.get("media_url").asText()).length);
    }

    @Test
    public void aLinkIsPreviewedPostedAndOpened() throws Exception {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        HttpServer site = page("<html><head><title>Parks</title><meta property=\"og:title\" content=\"Ten picnic spots\">"
                + "<meta property=\"og:description\" content=\"Shade, tables and a lake\"></head><body></body></html>");
        try {
            String link = "http://127.0.0.1:" + site.getAddress().getPort() + "/parks.html";
            CirclePostActivity post = newPost(openCircles());
            type(post, R.id.postTitle, link);
            // The preview takes og:title rather than the page's title element, and the wait passes
            // once it shows.
            waitFor("the link's preview", () -> "Ten picnic spots".contentEquals(((TextView) post.findViewById(R.id.linkTitle)).getText()));

            WhiteLabelMainActivity home = publish(post);
            View row = waitForRow(home, link);
            assertEquals("Ten picnic spots", text(row, R.id.linkTitle));
            assertEquals("Shade, tables and a lake", text(row, R.id.linkDescription));
            // The preview text also reaches the server, since Ben's feed contains it.
            assertTrue(feed(ben).toString().contains("Ten picnic spots"));

            tap(row.findViewById(R.id.linkView));
            // Tapping the link starts a plain view intent for the same URL.
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse(link), browser.getData());
        } finally {
            // Stops the page server with no delay, even when an assertion failed.
            site.stop(0);
        }
    }

    @Test
    public void aYoutubeLinkOpensTheYoutubePlayer() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        // Posted by Ben through the server, so only reading the feed is tested here.
        postAs(ben, "Watch this https://youtu.be/AbCdEfGhIjK");
        MainActivity main = openCircles();

        View row = waitForRow(main, "Watch this https://youtu.be/AbCdEfGhIjK");
        assertEquals(View.VISIBLE, row.findViewById(R.id.youtubeView).getVisibility());
        tap(row.findViewById(R.id.youtubeView));
        YoutubePlayerActivity player = opened(main, YoutubePlayerActivity.class);
        // The id is the path of the youtu.be link.
        assertEquals("AbCdEfGhIjK", player.getIntent().getStringExtra("videoId"));
        // The player's result arrives as the SERVICE_MISSING toast, and the test waits for it.
        waitFor("the player's answer", () -> "SERVICE_MISSING".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A post's place shows under it. (The post screen keeps its location button hidden, so here
     * the place comes from another member's device.)
     */
    @Test
    public void aPostsPlaceShowsInTheFeed() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        // Saves the post through the API as Ben's device would, with a place field that the feed
        // must show.
        call("POST", "/apiv2/im/moment/saveMoment", ben, java.util.Map.of("sender", ben.memberUuid(),
                "cltmsgid", java.util.UUID.randomUUID().toString(), "msg", "Sunset by the sea", "place", "Penang , Malaysia",
                "friends_only", 1, "is_draft", 0, "fus", "", "disable_comments", 0));
        MainActivity main = openCircles();

        View row = waitForRow(main, "Sunset by the sea");
        assertEquals(View.VISIBLE, row.findViewById(R.id.circleLocation).getVisibility());
        assertEquals("Penang , Malaysia", text(row, R.id.circleLocation));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static CirclePostActivity newPost(MainActivity main) {
        // The permissions are granted on the application before the post screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.createEFAB);
        return next(main, CirclePostActivity.class);
    }

    /** Done, then Done on the audience screen; the uploads run and the feed opens again. */
    private static WhiteLabelMainActivity publish(CirclePostActivity post) {
        click(post, R.id.doneText);
        CirclesFilterActivity audience = next(post, CirclesFilterActivity.class);
        click(audience, R.id.done);
        // Both confirmations are needed, and the main screen that comes back is a
        // WhiteLabelMainActivity.
        return opened(audience, WhiteLabelMainActivity.class);
    }

    /** The system's chooser answers the picker with these files. */
    private static void choose(Activity activity, List<Uri> files) {
        // Takes the intent the picker started for a result; choose fails unless that was an
        // ACTION_GET_CONTENT request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Needs at least one file, since the first one also becomes the intent's data.
        ClipData clip = ClipData.newRawUri("", files.get(0));
        // The remaining files are added as further clip items; with one file the sublist is empty.
        for (Uri file : files.subList(1, files.size())) clip.addItem(new ClipData.Item(file));
        Intent picked = new Intent().setData(files.get(0));
        picked.setClipData(clip);
        // The result goes back as RESULT_OK with both data and clip data set.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
        // Idles the main looper so the activity's result handling runs before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 64 by 48 RGB image, all pixels black as a new BufferedImage starts, written as PNG.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    private static File file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Overwrites any file of the same name in the cache directory.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The media of a post as a member's feed lists them. */
    private List<JsonNode> media(State.Account who, String postText) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode post : feed(who)) {
            // Every post whose text matches adds all its moment_photos_json entries, so two posts
            // with equal text would merge.
            if (post.get("msg").asText().equals(postText)) post.get("moment_photos_json").forEach(list::add);
        }
        // Empty when no post in the feed has this text.
        return list;
    }

    private static List<String> urls(List<JsonNode> media) {
        List<String> urls = new ArrayList<>();
        // Keeps the media order, which the viewer's pictures extra is compared against.
        for (JsonNode m : media) urls.add(m.get("media_url").asText());
        return urls;
    }
}
