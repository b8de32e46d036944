/*
 * Static helpers used across the app: picking display names for stored contacts, building
 * chat-list previews of the last message, checking and normalizing phone numbers and URLs,
 * highlighting search hits in text, and small device, keyboard and resource look-ups. Most methods
 * are stateless and only read their arguments. The name helpers also read the shared
 * Constants.aliasList map. saveUserDetailToDatabase writes through the ContactsDao resolved from
 * Koin, and passwordHash derives a PBKDF2 value with the platform's SecretKeyFactory.
 */
package net.fenvizo.favorapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.mvp.model.User;

import org.koin.java.KoinJavaComponent;

public class Helper {
    /**
     * Opaque RGB blue (52, 152, 219) that callers can pass as the color argument of the array
     * overload of getFilterSpannable.
     */
    public final static int TEXT_HIGHLIGHT_COLOR_BLUE = Color.rgb(52, 152, 219);
    private static final String[] imageExtensions = {"jpg", "png", "gif", "jpeg", "webp"};

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Only the lower-cased model string is returned, e.g. a model of "Pixel 7" gives "pixel
        // 7".
        return model.toLowerCase();

    }

    /**
     * Picks the first usable name in this order: the entity's own name, then a non-blank alias
     * from Constants.aliasList keyed by memberId, then aliasName, and finally displayName. Blank
     * means empty after trimming, so a name of "  " falls through to the next source. A null
     * entity gives "".
     */
    public static String getUserName(ContactsEntity contactsEntity) {
        if (contactsEntity == null) {
            return "";
        } else if (contactsEntity.name != null && !contactsEntity.name.trim().isEmpty()) {
            return contactsEntity.name;
        } else if (Constants.aliasList.containsKey(contactsEntity.memberId) && !Constants.aliasList.get(contactsEntity.memberId).trim().isEmpty()) {
            return Constants.aliasList.get(contactsEntity.memberId);
        } else if (contactsEntity.aliasName != null && !contactsEntity.aliasName.trim().isEmpty()) {
            return contactsEntity.aliasName;
        }
        return contactsEntity.displayName;
    }

    /**
     * Same order as getUserName, but it stops at aliasName and never uses displayName; when no
     * source has a value the result is "" rather than null.
     */
    public static String getRecipientName(ContactsEntity contactsEntity) {
        if (contactsEntity == null) {
            return "";
        } else if (contactsEntity.name != null && !contactsEntity.name.trim().isEmpty()) {
            return contactsEntity.name;
        } else if (Constants.aliasList.containsKey(contactsEntity.memberId) && !Constants.aliasList.get(contactsEntity.memberId).trim().isEmpty()) {
            return Constants.aliasList.get(contactsEntity.memberId);
        }
        return contactsEntity.aliasName != null ? contactsEntity.aliasName : "";
    }

    /**
     * Asks the contacts provider's phone-lookup filter URI for rows matching the encoded number,
     * and returns true as soon as the cursor has a first row. Errors while reading are logged, and
     * the cursor is closed in finally.
     */
    public static boolean contactExists(Context context, String number) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        boolean contactExists = false;
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                contactExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return contactExists;
    }

    /**
     * Builds the one-line preview of a room's last message. Text-like types show the notification
     * itself, and pictures and videos show it unless it is empty. Other known media types map to a
     * fixed string resource, and unknown types give "". For the text-like types, the notification
     * and fromMemberId must be non-null because they are dereferenced.
     */
    public static String processLastMessage(Context context, String myMemberId, int messageType, String notification, String fromMemberId, boolean isGroupRoom, String fromMemberName) {
        String message = "";
        // Text-like message types show the notification text itself
        if (messageType == Constants.MESSAGE_TYPE_TXT || messageType == Constants.MESSAGE_TYPE_LINK || messageType == Constants.MESSAGE_TYPE_HTML || messageType == Constants.MESSAGE_TYPE_STATUS || messageType == Constants.MESSAGE_TYPE_MISSED_VOICE_CALL || messageType == Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL) {
            message = notification;
            // A case-insensitive "<!doctype" marker means the body is an HTML document, so it is
            // rendered to plain text and the preview does not show raw tags.
            if (notification.toLowerCase().contains("<!doctype")) {
                // FROM_HTML_MODE_COMPACT only exists from API 24, so older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    message = Html.fromHtml(notification, Html.FROM_HTML_MODE_COMPACT).toString();
                } else {
                    message = Html.fromHtml(notification).toString();
                }
            }
        } else if (messageType == Constants.MESSAGE_TYPE_PIC) {
            if (notification.isEmpty()) {
                message = context.getString(R.string.message_picture);
            } else {
                message = notification;
            }
        } else if (messageType == Constants.MESSAGE_TYPE_VIDEO) {
            if (notification.isEmpty()) {
                message = context.getString(R.string.message_video);
            } else {
                message = notification;
            }
        } else if (messageType == Constants.MESSAGE_TYPE_AUDIO) {
            message = context.getString(R.string.message_audio);
        } else if (messageType == Constants.MESSAGE_TYPE_CONTACT) {
            message = context.getString(R.string.message_contact);
        } else if (messageType == Constants.MESSAGE_TYPE_LOCATION) {
            message = context.getString(R.string.message_location);
        } else if (messageType == Constants.MESSAGE_TYPE_FILE) {
            message = context.getString(R.string.message_file);
        } else if (messageType == Constants.MESSAGE_TYPE_CIRCLES) {
            message = context.getString(R.string.message_circle);
        } else if (messageType == Constants.MESSAGE_TYPE_ACCOUNT_REQUEST) {
            message = context.getString(R.string.message_account);
        }

        // Empty previews are returned unprefixed, so an unknown type never turns into a bare
        // "Name: ".
        if (message.isEmpty()) {
            return message;
        } else if (!fromMemberId.equals(myMemberId) && isGroupRoom && messageType != Constants.MESSAGE_TYPE_STATUS && fromMemberName != null && !fromMemberName.isEmpty()) {
            // In group rooms, prefix messages from others with the sender's name
            message = fromMemberName + ": " + message;
        }
        return message;
    }

    /**
     * Returns every match, in order of appearance, of a scheme (http, https, ftp, gopher, telnet
     * or file) followed by "//" or backslashes and a run of allowed characters. Matching is
     * case-insensitive and the list is empty when nothing matches.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();

        String REGEX = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    public static boolean isValidPhoneNo(String phoneNo) {
        // Needs 6 to 13 characters and a full match against Android's PHONE pattern. For example,
        // "+1234567" (8 chars) passes the length test, while "12345" fails before the pattern is
        // tried.
        return phoneNo != null && phoneNo.length() >= 6 && phoneNo.length() <= 13 && !TextUtils.isEmpty(phoneNo) && Patterns.PHONE.matcher(phoneNo).matches();
    }

    /**
     * The bitmap is first run through Utils.getScaledBitmap with 30 and 30, then compressed as
     * JPEG at quality 100. NO_WRAP keeps the Base64 output on one line with no embedded newlines.
     */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap = Utils.getScaledBitmap(bitmap, 30, 30);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }


    public static boolean isValidString(String stringToBeCompared) {
        // Unlike most helpers here, a null argument is not handled and throws.
        return !stringToBeCompared.isEmpty();
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the network's ISO country code upper-cased ("us" becomes "US"), and falls back to
        // the fixed code "MY" when it is null or empty.
        if (tel.getNetworkCountryIso() != null && !tel.getNetworkCountryIso().equals("")) {
            return tel.getNetworkCountryIso().toUpperCase();
        } else {
            return "MY";
        }
    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard as a non-explicit request for the given view.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * When no view has focus, a throwaway View is created so that getWindowToken is never called
     * on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads as many bytes as available() reports in a single read and decodes them as UTF-8. Any
     * IOException is logged and gives "".
     */
    public static String readRawResource(int resourse_id, Context context) {
        InputStream is = context.getResources().openRawResource(resourse_id);
        byte[] arr = null;
        try {
            arr = new byte[is.available()];
            is.read(arr);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return new String(arr, StandardCharsets.UTF_8);
    }

    // file extension part
    public static boolean isImage(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        switch (extension) {
            case "bmp":
            case "gif":
            case "jpg":
            case "png":
            case "jpeg":
            case "webp":
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps only '+' and ASCII digits wherever they occur, e.g. " +1 (234) 567-89 " becomes
     * "+123456789". A null input gives "".
     */
    public static String normalizePhoneNumber(String value) {
        if (value == null) return "";
        String input = value.trim();

        // Keep only '+' and digits.
        StringBuilder out = new StringBuilder();
        int n = input.length();
        for (int i = 0; i < n; i++) {
            char c = input.charAt(i);
            if (c == '+' || (c >= '0' && c <= '9')) {
                out.append(c);
            }
        }
        return out.toString();
    }


    public static boolean isURL(String url) {
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }

        try {
            new URL(url).toURI();
            return Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException | URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean validateUrl(String url) {
        boolean isStartWithHttps = URLUtil.isHttpsUrl(url);
        boolean isStartWithHttp = URLUtil.isHttpUrl(url);
        return isStartWithHttps || isStartWithHttp;
    }

    /**
     * Returns a spannable that highlights each query term if it appears in text.
     *
     * @param text        text to highlight
     * @param query       terms to highlight
     * @param color       highlight color
     * @param findExcerpt whether to cut the text to an excerpt around the first hit
     */
    public static Spannable getFilterSpannable(String text, String[] query, int color, boolean findExcerpt) {
        // A null text becomes "", and a null query returns the text unstyled.
        if (text == null) text = "";
        if (query == null) return new SpannableString(text);
        if (findExcerpt) {
            // The excerpt is cut before the Spannable is built, so every span index refers to the
            // shortened text.
            text = getExcerpt(text, query);
        }
        Spannable result = new SpannableString(text);
        // The Spannable keeps the original casing; only the search copy is lower-cased, which
        // makes matching case-insensitive.
        text = text.toLowerCase();
        if (query != null) {
            // Each term is bolded and colored at its first occurrence only; later repeats of the
            // same term stay plain.
            for (String q : query) {
                q = q.toLowerCase();
                int hitAt = text.indexOf(q);
                if (hitAt > -1) {
                    int hitEnd = text.indexOf(q) + q.length();
                    result.setSpan(new StyleSpan(Typeface.BOLD), hitAt, hitEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new ForegroundColorSpan(color), hitAt, hitEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return result;
    }

    /**
     * Finds the earliest hit of any term and walks back from it at most 10 characters. It stops
     * after a line break, or after the second space, and starts just after that point. For
     * example, "fox" in "the quick brown fox jumps" is at 16: the space at 15 is the first, the
     * space at 9 the second, so the excerpt is "brown fox jumps". With no hit, or when the walk
     * reaches the start, the whole text is returned.
     */
    private static String getExcerpt(String text, String[] query) {
        String lowerText = text.toLowerCase();
        int firstHitIndex = -1;
        if (query != null) {
            for (String q : query) {
                q = q.toLowerCase();
                int idx = lowerText.indexOf(q.toLowerCase());
                if (idx != -1 && (firstHitIndex == -1 || idx < firstHitIndex)) {
                    firstHitIndex = idx;
                }
            }
        }
        int linesBefore = 2;
        int charactersBefore = 10;
        int i = firstHitIndex;
        while (i >= 0) {
            if (charactersBefore-- <= 0)
                break;
            char c = lowerText.charAt(i);
            if (c == '\r' || c == '\n' || (c == ' ' && --linesBefore == 0)) {
                i++;
                break;
            }
            i--;
        }
        // If the walk used up all 10 characters without a break, i sits 10 before the hit and the
        // cut falls mid-word.
        return (i >= 0) ? text.substring(i) : text;
    }

    /**
     * Single-term variant that colors only the first match with the app's colorPrimary resource
     * instead of a caller-supplied color.
     */
    public static Spannable getFilterSpannable(Context context, String text, String query, boolean findExcerpt) {
        if (text == null) text = "";
        if (query == null) return new SpannableString(text);
        if (findExcerpt) {
            text = getExcerpt(text, query);
        }
        Spannable result = new SpannableString(text);
        text = text.toLowerCase();
        query = query.toLowerCase();
        int hitAt = text.indexOf(query);
        if (hitAt > -1) {
            int hitEnd = text.indexOf(query) + query.length();
            result.setSpan(new StyleSpan(Typeface.BOLD), hitAt, hitEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), hitAt, hitEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return result;
    }

    /**
     * Same backward walk as the array version, but anchored on the first hit of a single query.
     */
    private static String getExcerpt(String text, String query) {
        String lowerText = text.toLowerCase();
        int firstHitIndex = lowerText.indexOf(query.toLowerCase());
        firstHitIndex = (firstHitIndex == -1) ? -1 : firstHitIndex;
        int linesBefore = 2;
        int charactersBefore = 10;
        int i = firstHitIndex;
        while (i >= 0) {
            if (charactersBefore-- <= 0)
                break;
            char c = lowerText.charAt(i);
            if (c == '\r' || c == '\n' || (c == ' ' && --linesBefore == 0)) {
                i++;
                break;
            }
            i--;
        }
        return (i >= 0) ? text.substring(i) : text;
    }

    /**
     * Returns null, not an empty string, if the package manager cannot find this app's own
     * package.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getAndroidVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String appFlavor() {
        // Always returns the same fixed string.
        return "kenetic";
    }


    /**
     * Maps a ContactsContract phone type to an English label. TYPE_CUSTOM gives null, so callers
     * must supply the contact's own custom label. Any unlisted value falls back to "Other".
     */
    public static String getNumberType(int type) {
        String numberType;
        switch (type) {
            case Phone.TYPE_HOME:
                numberType = "Home";
                break;
            case Phone.TYPE_MOBILE:
                numberType = "Mobile";
                break;
            case Phone.TYPE_WORK:
                numberType = "Work";
                break;
            case Phone.TYPE_FAX_WORK:
                numberType = "Fax Work";
                break;
            case Phone.TYPE_FAX_HOME:
                numberType = "Fax Home";
                break;
            case Phone.TYPE_OTHER:
                numberType = "Other";
                break;
            case Phone.TYPE_COMPANY_MAIN:
                numberType = "Company Main";
                break;
            case Phone.TYPE_MMS:
                numberType = "MMS";
                break;
            case Phone.TYPE_OTHER_FAX:
                numberType = "Other Fax";
                break;
            case Phone.TYPE_CALLBACK:
                numberType = "Callback";
                break;
            case Phone.TYPE_CAR:
                numberType = "Car";
                break;
            case Phone.TYPE_TELEX:
                numberType = "Telex";
                break;
            case Phone.TYPE_TTY_TDD:
                numberType = "TTY";
                break;
            case Phone.TYPE_ISDN:
                numberType = "ISDN";
                break;
            case Phone.TYPE_PAGER:
                numberType = "Pager";
                break;
            case Phone.TYPE_WORK_PAGER:
                numberType = "Work Pager";
                break;
            case Phone.TYPE_ASSISTANT:
                numberType = "Assistant";
                break;
            case Phone.TYPE_MAIN:
                numberType = "Main";
                break;
            case Phone.TYPE_WORK_MOBILE:
                numberType = "Work Mobile";
                break;
            case Phone.TYPE_RADIO:
                numberType = "Radio";
                break;
            case Phone.TYPE_CUSTOM:
                numberType = null;
                break;
            default:
                numberType = "Other";
        }
        return numberType;
    }

    public static void printLog(String tag, String message) {
        // Always logs at debug level.
        Log.d(tag, message);
    }

    /**
     * Keeps a member fetched from the server in the local contacts table, so later look-ups of
     * the member id find the name and pictures.
     */
    public static void saveUserDetailToDatabase(User user) {
        // Only the six fields below are set; every other ContactsEntity field keeps its default
        // value.
        ContactsEntity contact = new ContactsEntity();
        contact.memberId = user.getMemberUuid();
        contact.name = user.getName();
        contact.phoneNumber = user.getPhoneNumber();
        contact.profileId = user.getProfileId();
        contact.imageUrl = user.getImageUrl();
        contact.thumbUrl = user.getThumbUrl();
        // The DAO is looked up from Koin at call time, so the Koin graph must already be started
        // when this runs.
        KoinJavaComponent.get(ContactsDao.class).insertContacts(contact);
    }

    /**
     * A salted PBKDF2 hash of a password, in Base64, kept in its place so that the password itself
     * is not stored on the device. The salt is the member id.
     */
    public static String passwordHash(String password, String memberId) {
        try {
            // Uses 10000 iterations and a 256-bit key length. The result is 32 bytes, which
            // NO_WRAP Base64 turns into a 44-character string.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), memberId.getBytes(StandardCharsets.UTF_8), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps a missing algorithm or bad key spec in an unchecked exception, so callers
            // never get a null hash.
            throw new IllegalStateException(e);
        }
    }
}
