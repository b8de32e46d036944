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

import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity;
import net.fenvizo.favorapp.ui.activity.UserProfileDetailsActivity;

import org.json.JSONObject;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/** Job 11: the own QR code, and a member's code scanned. */
public class QrCodeJobsTest extends Screens {

    /** What a camera reads from the QR code this image shows. */
    private static Result scan(ImageView code) {
        Bitmap image = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        } catch (Exception e) {
            throw new AssertionError("no QR code readable", e);
        }
    }

    /** More → the own QR code → what it holds. */
    private static Result myCode() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.qrCode);
        QRCodeActivity qr = next(main, QRCodeActivity.class);
        return scan(qr.findViewById(net.fenvizo.favorapp.R.id.qrCodePicture));
    }

    @Test
    public void myQrCodeCarriesMyId() throws Exception {
        State.Account ana = signedIn("Ana");
        JSONObject payload = new JSONObject(myCode().getText());
        assertEquals(ana.memberUuid(), payload.getString("userID"));
        assertEquals(0, payload.getInt("isAccount"));
    }

    @Test
    public void scanningAMembersCodeOpensTheProfileAndPairs() {
        State.Account ana = signedIn("Ana");
        Result anasCode = myCode();

        State.Account bob = signedIn("Bob");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.scanner);
        QRCodeScannerActivity scanner = next(main, QRCodeScannerActivity.class);
        scanner.handleResult(new Result("just some words", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(shown, scanner.getString(R.string.unrecognizedQR), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        scanner.handleResult(anasCode);
        UserProfileDetailsActivity profile = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                started(scanner, UserProfileDetailsActivity.class)).setup().get();
        assertEquals("Ana", text(profile.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.name));
        waitFor("Ana and Bob paired", () -> state().areContacts(bob.memberUuid(), ana.memberUuid()));
        assertTrue(state().areContacts(ana.memberUuid(), bob.memberUuid()));
    }
}
