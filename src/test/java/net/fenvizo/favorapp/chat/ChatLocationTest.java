/*
 * Checks that a chat can send the device's location and can show and open a location the other
 * member sends, using the real chat screen against the test backend and a second member's
 * connection (bobsApp). Each test first runs openChatWithBob, which creates both accounts, has the
 * other member write once and opens that chat, so the history holds one message. A sent location
 * is read back from the frames the other member's connection collected, picked out by
 * bobsLocation. A received one is pushed through that connection as a raw request and checked on
 * screen and in the intent its row starts. GeocoderHost replaces geocoding, so any coordinates
 * resolve to one fixed place.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/**
 * Job 11: send the device's location in a chat, and see and open a location the other member
 * sends. The test plays the host's location fix, its geocoder and the member's answer to the
 * permission question.
 */
@Config(shadows = ChatLocationTest.GeocoderHost.class)
public class ChatLocationTest extends ChatTestBase {

    /**
     * Shared Jackson mapper; it parses the nested place JSON of a sent frame and writes the one
     * for a received message.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private State.Account me;
    private State.Account bob;
    /**
     * The other member's connection, whose frames list bobsLocation searches.
     */
    private Peer bobsApp;

    /** The device's geocoding service: every place is the tower. */
    @Implements(Geocoder.class)
    public static class GeocoderHost {
        /**
         * Ignores the coordinates and maxResults and returns the same single address every time,
         * so the sent name and address are known before the test runs.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setFeatureName("Menara KL");
            address.setAddressLine(0, "Jalan Punchak, Kuala Lumpur");
            return Collections.singletonList(address);
        }
    }

    /** Bob has written to the member, who opens the chat from the Chats tab. */
    private ChatMessagesActivity openChatWithBob() throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        bobsApp = peer(bob);
        bobsApp.sendText(me, "Where are you?");
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        // Waits until the Chats tab has an adapter with exactly one chat, so row 0 is the chat
        // with Bob.
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        tap(row(chats, 0));
        ChatMessagesActivity chat = next(main, ChatMessagesActivity.class);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Two items: the one incoming message plus the list's footer row.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        return chat;
    }

    /**
     * Returns the first new_msg frame of type 5, the type a location message carries here, or null
     * while none has arrived; the tests poll it through waitFor.
     */
    private JsonNode bobsLocation() {
        for (JsonNode frame : bobsApp.frames) {
            if ("new_msg".equals(frame.path("alerttype").asText()) && frame.path("msgtype").asInt() == 5) return frame;
        }
        return null;
    }

    @Test
    public void theDevicesLocationIsSentWithItsCoordinatesAndName() throws Exception {
        ChatMessagesActivity chat = openChatWithBob();
        click(chat, R.id.attach);
        click(chat, R.id.location);
        // the system asks the member, who allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // The location entry must ask for fine location before it reads anything.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting alone does not reach the activity, so the result callback is called by hand
        // with the granted code, and the screen goes on as after a real dialog.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // No last known location is set yet, so the screen shows this toast and sends nothing,
        // which the next assertion checks.
        waitFor("the no-fix toast", () -> "Enable Location".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(bobsLocation());

        // the device gets a fix
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The frame's latlong must echo these two values joined by a comma: "3.1528,101.7038".
        fix.setLatitude(3.1528);
        fix.setLongitude(101.7038);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager now reports this location for the GPS provider; permission is
        // already granted, so the second tap goes straight to sending.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(chat, R.id.attach);
        click(chat, R.id.location);

        waitFor("Bob's app to get the location", () -> bobsLocation() != null);
        JsonNode frame = bobsLocation();
        assertEquals(me.memberUuid(), frame.path("sender").asText());
        assertEquals("3.1528,101.7038", frame.path("latlong").asText());
        // The msg field is itself JSON text, so it is parsed a second time; its name and address
        // are the ones GeocoderHost returned.
        JsonNode place = MAPPER.readTree(frame.path("msg").asText());
        assertEquals("Menara KL", place.path("name").asText());
        assertEquals("Jalan Punchak, Kuala Lumpur", place.path("address").asText());
        // The server's copy, found by the server id the frame carries, was stored with the same
        // type 5.
        assertEquals(5, SERVER.chats().bySvruuid(frame.path("svruuid").asText()).msgtype);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Row 0 is the newest message; layout runs on each poll so the sent row's view holder
        // exists before its text is read.
        waitFor("the sent location row", () -> {
            layout(chat);
            return "Menara KL".equals(rowText(list, 0, R.id.locationName)) && "Sent".equals(rowText(list, 0, R.id.tvStatus));
        });
    }

    @Test
    public void aLocationFromTheOtherMemberShowsAndOpensInMaps() throws Exception {
        ChatMessagesActivity chat = openChatWithBob();
        // LinkedHashMap keeps the keys in insertion order when written as JSON.
        Map<String, String> place = new LinkedHashMap<>();
        place.put("name", "Central Market");
        place.put("address", "Jalan Hang Kasturi, Kuala Lumpur");
        // The row's tap must hand this map URL unchanged to the viewing intent, as the last
        // assertion checks.
        place.put("map_Url", "geo:3.1456,101.6953?q=3.1456,101.6953");
        Map<String, String> send = new LinkedHashMap<>();
        // The raw request the other member's app sends for a media message; msgtype 5 marks a
        // location and msg carries the place as a JSON string.
        send.put("req", "/api/im/newMediaMsg");
        send.put("method", "POST");
        send.put("sender", bob.memberUuid());
        send.put("cltmsgid", UUID.randomUUID().toString());
        send.put("rcpt", me.memberUuid());
        send.put("group", "0");
        send.put("msg", MAPPER.writeValueAsString(place));
        send.put("msgtype", "5");
        send.put("latlong", "3.1456,101.6953");
        send.put("secret_expiry", "-1");
        send.put("version", "0");
        send.put("reply_to", "");
        send.put("is_forward", "0");
        bobsApp.send(MAPPER.writeValueAsString(send));

        RecyclerView list = chat.findViewById(R.id.messagesList);
        waitFor("Bob's location", () -> {
            layout(chat);
            return "Central Market".equals(rowText(list, 0, R.id.locationName));
        });
        assertEquals("Jalan Hang Kasturi, Kuala Lumpur", rowText(list, 0, R.id.locationAddress));
        // what was started on the way here is behind us
        while (shadowOf(chat).getNextStartedActivity() != null) ;
        tap(row(list, 0));
        Intent maps = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:3.1456,101.6953?q=3.1456,101.6953", maps.getDataString());
    }
}
