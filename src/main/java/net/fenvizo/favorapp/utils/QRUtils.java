/*
 * Turns small JSON objects into square QR bitmaps. Each public builder fills a JSONObject with
 * keys from Constants or literal names, serializes it and passes the string to encode. encode asks
 * ZXing for a bit matrix and paints dark and light modules with the two colours from Constants.
 * The builders share no state; put can throw JSONException and the encoder WriterException.
 */
package net.fenvizo.favorapp.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR codes the app shows, each a JSON payload that QRCodeScannerActivity reads back: a
 * member's or an account's card (marked with the app's QR name), an invitation to join a group
 * and an event ticket.
 */
public class QRUtils {

    /**
     * Requested width and height in pixels; the bitmap takes the matrix's own dimensions, which
     * ZXing returns at least this large.
     */
    private static final int QR_SIZE = 512;

    public static Bitmap generateMyQRBitmap(String memberId, String favorId, String name, String appName) throws WriterException, JSONException {
        JSONObject payload = new JSONObject();
        payload.put(Constants.QR_FIELD_USER_ID, memberId);
        payload.put(Constants.QR_FIELD_FAVOR_ID, favorId);
        payload.put(Constants.QR_FIELD_NAME, name);
        // The member card and the account card differ in these two flags and in the name: member 0
        // and 1 with a name, account 1 and 0 without one.
        payload.put(Constants.QR_FIELD_IS_ACCOUNT, 0);
        payload.put(Constants.QR_FIELD_SHOW_NAME_CARD, 1);
        payload.put(Constants.QR_FIELD_APP, appName);
        return encode(payload.toString());
    }

    public static Bitmap generateAccountQRBitmap(String accountId, String favorId, String appName) throws WriterException, JSONException {
        JSONObject payload = new JSONObject();
        payload.put(Constants.QR_FIELD_USER_ID, accountId);
        payload.put(Constants.QR_FIELD_FAVOR_ID, favorId);
        payload.put(Constants.QR_FIELD_IS_ACCOUNT, 1);
        payload.put(Constants.QR_FIELD_SHOW_NAME_CARD, 0);
        payload.put(Constants.QR_FIELD_APP, appName);
        return encode(payload.toString());
    }

    /**
     * An invitation from the admin memberId to join the group.
     */
    public static Bitmap generateGroupQRCode(String memberId, String groupId, String groupName) throws WriterException, JSONException {
        JSONObject payload = new JSONObject();
        // Group invitations carry an action field instead of the card flags, and their other keys
        // are literal strings rather than Constants.
        payload.put(Constants.QR_FIELD_ACTION, "join_group");
        payload.put("admin_uuid", memberId);
        payload.put("group_uuid", groupId);
        payload.put("group_name", groupName);
        return encode(payload.toString());
    }

    /**
     * A ticket of an event, checked at the door by the ticket's id.
     */
    public static Bitmap generateTicketQrJson(String ticketId, String ticketNo, String eventId, String eventName) throws WriterException, JSONException {
        JSONObject ticket = new JSONObject();
        ticket.put("ticket_no", ticketNo);
        ticket.put("event_id", eventId);
        ticket.put("event_name", eventName);
        JSONObject payload = new JSONObject();
        payload.put(Constants.QR_FIELD_TICKET_ID, ticketId);
        // The ticket details travel as a JSON string nested inside the outer object, so a reader
        // parses twice: once for the payload, once for this value.
        payload.put(Constants.QR_FIELD_TICKET_DATA_STRING, ticket.toString());
        return encode(payload.toString());
    }

    private static Bitmap encode(String text) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code, narrower than ZXing's default margin.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: index y * width + x matches the stride width passed to
                // setPixels below.
                pixels[y * width + x] = matrix.get(x, y) ? Constants.myQRCodeColor : Constants.myQRCodeColorBack;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
