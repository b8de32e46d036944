/*
 * Tests the own QR code and the scanner. The own code is read back by decoding the pixels of the
 * drawn image with zxing, and the JSON it carries is checked. Scanned codes are fed straight into
 * QRCodeScannerActivity.handleResult. They are either built from text by code() or decoded from a
 * bitmap that the app itself draws. Each test then checks which screen is started, which dialog
 * text shows or what the backend records. The main looper is idled after handleResult before any
 * dialog is inspected, since dialogs are shown through it.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cornetresearch.crkinetic.production.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.NewGroupActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeResultActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity;
import net.fenvizo.favorapp.ui.activity.UserProfileDetailsActivity;

import org.json.JSONObject;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import java.util.List;
import net.fenvizo.favorapp.utils.QRUtils;
import standin.backend.AccountsState;
import standin.backend.MeetingEndpoints;
import standin.backend.State;

/** Job 11: the own QR code, and a member's code scanned. */
public class QrCodeJobsTest extends Screens {

    /**
     * What a camera reads from the QR code this image shows, held straight before it (zxing's
     * search for the code's corners misses about one random code in 200; a straight code needs none).
     */
    private static Result scan(ImageView code) {
        // Expects the image view to hold a BitmapDrawable; any other drawable fails with a
        // ClassCastException.
        return scan(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    private static Result scan(Bitmap image) {
        // The array holds one ARGB int per pixel. getPixels fills it row by row with a stride
        // equal to the width, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            // HybridBinarizer turns luminance into black and white. The PURE_BARCODE hint tells
            // the reader that the image holds only an upright code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true));
        } catch (Exception e) {
            // Any decode failure, such as a code that is not found or a checksum or format error,
            // becomes a test failure carrying its cause.
            throw new AssertionError("no QR code readable", e);
        }
    }

    /** More → the own QR code → what it holds. */
    private static Result myCode() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.qrCode);
        QRCodeActivity qr = next(main, QRCodeActivity.class);
        // The picture's id comes from net.fenvizo.favorapp.R, not the production R class used for
        // the other views.
        return scan(qr.findViewById(net.fenvizo.favorapp.R.id.qrCodePicture));
    }

    @Test
    public void myQrCodeCarriesMyId() throws Exception {
        State.Account ana = signedIn("Ana");
        // The member code's text is JSON; isAccount 0 marks a member's code.
        JSONObject payload = new JSONObject(myCode().getText());
        assertEquals(ana.memberUuid(), payload.getString("userID"));
        assertEquals(0, payload.getInt("isAccount"));
    }

    @Test
    public void scanningAMembersCodeOpensTheProfileAndPairs() {
        State.Account ana = signedIn("Ana");
        // Ana's code is decoded while she is signed in, so it can later be scanned by Bob.
        Result anasCode = myCode();

        State.Account bob = signedIn("Bob");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.scanner);
        QRCodeScannerActivity scanner = next(main, QRCodeScannerActivity.class);
        // Plain text that is not a recognised code must show exactly one view with the
        // unrecognised-code message in the latest dialog.
        scanner.handleResult(new Result("just some words", null, null, BarcodeFormat.QR_CODE));
        // Runs the queued main-thread work so the dialog is actually shown before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(shown, scanner.getString(R.string.unrecognizedQR), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        scanner.handleResult(anasCode);
        // started() gives the Intent the scanner sent. Building and setting up the activity with
        // it runs its lifecycle so its views are filled.
        UserProfileDetailsActivity profile = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                started(scanner, UserProfileDetailsActivity.class)).setup().get();
        assertEquals("Ana", text(profile.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.name));
        // Pairing is checked both ways. Only the first direction is waited for; the reverse is
        // then expected at once.
        waitFor("Ana and Bob paired", () -> state().areContacts(bob.memberUuid(), ana.memberUuid()));
        assertTrue(state().areContacts(ana.memberUuid(), bob.memberUuid()));
    }

    /** More → the scanner, the camera allowed. */
    private static QRCodeScannerActivity scanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.scanner);
        return next(main, QRCodeScannerActivity.class);
    }

    private static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    private static boolean dialogShows(String text) {
        ArrayList<View> shown = new ArrayList<>();
        // With no dialog shown yet there is nothing to search, so this reports false.
        if (ShadowDialog.getLatestDialog() == null) return false;
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        return !shown.isEmpty();
    }

    @Test
    public void scanningAGroupCodeJoinsTheGroup() {
        State.Account ana = signedIn("Ana");
        // Bob is made Ana's contact directly in the backend, without any UI step.
        state().addContact(ana.memberUuid(), state().createAccount(newPhone(), "Bob", "secret1").memberUuid());
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "New group");
        Intent chatIntent = GroupsJobsTest.createGroup(next(main, NewGroupActivity.class), "Hikers", 0);
        String groupId = chatIntent.getStringExtra("groupId");
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class, chatIntent).setup().get();
        click(chat, R.id.titleLayout);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        ImageView groupCode = details.findViewById(net.fenvizo.favorapp.R.id.qrCode);
        // The group code is drawn after the screen opens, so the wait ends once the view holds a
        // bitmap.
        waitFor("the group's code", () -> groupCode.getDrawable() instanceof BitmapDrawable);
        Result scanned = scan(groupCode);

        State.Account carl = signedIn("Carl");
        QRCodeScannerActivity scanner = scanner();
        // A join_group code that carries only a group name must be refused as unrecognised.
        scanner.handleResult(code("{\"fa_act\":\"join_group\",\"group_name\":\"Hikers\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogShows(scanner.getString(R.string.unrecognizedQR)));
        scanner.handleResult(scanned);
        shadowOf(Looper.getMainLooper()).idle();
        // Answers yes in the join confirmation dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("Carl in the group", () -> SERVER.chats().groupMembers(groupId).contains(carl.memberUuid()));
        // After joining, the scanner opens the chat for the same groupId that was created.
        assertEquals(groupId, started(scanner, ChatMessagesActivity.class).getStringExtra("groupId"));
    }

    @Test
    public void scanningAMeetingCodeMarksAttendance() throws Exception {
        State.Account ana = signedIn("Ana");
        // Building the token from Ana's memberUuid gives this meeting a token of its own.
        String token = "agm-" + ana.memberUuid();
        MeetingEndpoints.addMeeting(state(), token);
        QRCodeScannerActivity scanner = scanner();
        // The meeting code is JSON holding the token, mark_attendance set to 1 and the meeting's
        // name.
        scanner.handleResult(code(new JSONObject().put("token", token).put("mark_attendance", 1)
                .put("meeting_name", "AGM").toString()));
        // The attendee list must be exactly Ana, recorded once.
        waitFor("the attendance on the stand-in", () -> MeetingEndpoints.attendees(state(), token).equals(List.of(ana.memberUuid())));
        waitFor("the confirmation", () -> dialogShows("Successfully scanned"));
    }

    @Test
    public void scanningAnAccountCodeOpensTheAccount() throws Exception {
        signedIn("Ana");
        AccountsState.Account bakery = AccountsState.of(state()).addAccount(AccountsState.Kind.ADVERTISING, "Harbour Bakery");
        QRCodeScannerActivity scanner = scanner();
        // The code as the account's own screen draws it.
        scanner.handleResult(scan(QRUtils.generateAccountQRBitmap(bakery.id(), bakery.profileId(),
                scanner.getString(R.string.app_name_qr))));
        // The account screen started from the scan must show the added account's name.
        AccountDetailsActivity account = Robolectric.buildActivity(AccountDetailsActivity.class,
                started(scanner, AccountDetailsActivity.class)).setup().get();
        assertEquals("Harbour Bakery", text(account.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.name));
    }

    @Test
    public void scanningACardOrALinkShowsIt() {
        signedIn("Ana");
        QRCodeScannerActivity scanner = scanner();
        // A vCard with CRLF line ends; only containment of "Mei" is checked for the name, while
        // the company must match exactly.
        scanner.handleResult(code("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Tan;Mei\r\nFN:Mei Tan\r\nORG:Acme\r\n"
                + "TEL;TYPE=CELL:+60123456789\r\nEND:VCARD\r\n"));
        QRCodeResultActivity card = Robolectric.buildActivity(QRCodeResultActivity.class,
                started(scanner, QRCodeResultActivity.class)).setup().get();
        assertTrue(text(card.getWindow().getDecorView(), R.id.name).contains("Mei"));
        assertEquals("Acme", text(card.getWindow().getDecorView(), R.id.company));

        // A second scanner is opened for the link case, so its started Intent is not mixed up with
        // the card's.
        QRCodeScannerActivity again = scanner();
        again.handleResult(code("https://example.org/menu"));
        QRCodeResultActivity link = Robolectric.buildActivity(QRCodeResultActivity.class,
                started(again, QRCodeResultActivity.class)).setup().get();
        // The link is shown as text, unchanged.
        assertEquals("https://example.org/menu", text(link.getWindow().getDecorView(), R.id.QrWebText));
    }
}
