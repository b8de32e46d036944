/*
 * Takes content shared into the app, either from another app's ACTION_SEND or ACTION_SEND_MULTIPLE
 * intent or from an in-app forward started through the static start methods, and lets the user
 * send it to chats or post it to circles. onViewReady reads the forward extras and wires the
 * buttons, and handleSharedData runs on every resume. It sorts the shared intent by MIME type into
 * messageType and fills the mediaData, circleSharedImages and circleSharedVideos fields, plus the
 * canShareToChat and canShareToCircle flags. The two button handlers read those fields to pick
 * ForwardToActivity or CirclePostActivity, or to show a limit message. A bottom sheet sets the
 * secret-chat timeout, which is passed along with every chat forward.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.model.ChatForwardedData;
import net.fenvizo.favorapp.ui.model.MediaDataToForward;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.MessageUtils;

/**
 * Screen that routes shared or forwarded content to chats or circles, with an optional
 * self-destruct timeout for chat messages.
 */
public class ShareToAppActivity extends BaseActivity {

    @BindView(net.fenvizo.favorapp.R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.back)
    protected ImageView back;

    @BindView(net.fenvizo.favorapp.R.id.sendToChats)
    protected TextView sendToChats;

    @BindView(net.fenvizo.favorapp.R.id.sendToCircles)
    protected TextView sendToCircles;

    @BindView(R.id.wrapperView)
    protected ViewGroup wrapperView;

    @BindView(net.fenvizo.favorapp.R.id.secretChatTimeout)
    protected RelativeLayout secretChatTimeout;

    @BindView(net.fenvizo.favorapp.R.id.circlesLayout)
    protected ViewGroup circlesLayout;

    @BindView(net.fenvizo.favorapp.R.id.secretTimeOutLayout)
    protected ViewGroup secretTimeOutLayout;

    @BindView(net.fenvizo.favorapp.R.id.secretTimeOutLabel)
    protected TextView secretTimeOutLabel;

    @BindView(net.fenvizo.favorapp.R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;

    @BindView(net.fenvizo.favorapp.R.id.bottomSheet)
    protected ViewGroup bottomSheet;

    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * Images bound for a circle post; both buttons reject more than 9, and in-app forwards fill it
     * lazily on the first circles tap.
     */
    private ArrayList<Image> circleSharedImages = new ArrayList<>();
    /**
     * Raw shared URIs handed to ForwardToActivity when the content comes from an external share
     * rather than an in-app forward.
     */
    private ArrayList<Uri> mediaData = new ArrayList<>();
    /**
     * Videos bound for a circle post; the circles button rejects more than 1.
     */
    private ArrayList<Uri> circleSharedVideos = new ArrayList<>();
    /**
     * Overwritten with -1 by onViewReady whenever the intent has extras, then set again by
     * handleSharedData for share intents.
     */
    private int messageType = 0;
    private String sharedText;
    private String action;
    @Inject
    Gson gson;
    /**
     * Created without an explicit Looper, so it posts to the thread that builds the activity; used
     * only to delay collapsing the bottom sheet.
     */
    private Handler handler = new Handler();

    private String toForwardData;
    private String extras;
    private boolean isSecretChatModeEnabled;
    /**
     * Opaque value from the forwarding caller, passed through unchanged to ForwardToActivity.
     */
    private long longExtras;
    /**
     * Timeout in seconds (15, 30, 60 or 120) chosen in the bottom sheet; it stays 0 until an
     * option other than "no" is picked.
     */
    private int secretTime;
    private String loginToken;
    /**
     * Decides whether the circles option is shown for in-app forwards; onViewReady defaults it to
     * true when the key is absent.
     */
    private boolean inAppForward = false;
    /**
     * Cleared only for multi-item shares of videos or of non-image types, which the chat button
     * then refuses with a message.
     */
    private boolean canShareToChat = true;
    private boolean canShareToCircle = true;
    /**
     * Lets the chat button tell a multi-video refusal apart from a multi-file refusal.
     */
    private boolean multipleVideos = false;
    /**
     * Kept in step with the bottom sheet state by its callback, so a tap on the overlay collapses
     * the sheet only while it is open.
     */
    private boolean isBottomSheetMenuExpanded;
    /**
     * Filled only when the caller used the list-based start method; otherwise it stays as the
     * empty list created here.
     */
    private List<ChatForwardedData> dataToForwardList = new ArrayList<>();

    /**
     * Gives the base class the layout resource for this screen.
     */
    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_share_to_app;
    }

    /**
     * Starts a forward of one serialized message string; the flags reuse an existing instance on
     * top of the stack instead of stacking a new one.
     */
    public static void start(Activity activity, String data, int messageType, String extras, long longExtras, boolean inAppForward) {
        Intent shareToApp = new Intent(activity, ShareToAppActivity.class);
        shareToApp.putExtra("data", data);
        shareToApp.putExtra("messageType", messageType);
        shareToApp.putExtra("extras", extras);
        shareToApp.putExtra("longExtras", longExtras);
        shareToApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        shareToApp.putExtra("inAppForward", inAppForward);
        activity.startActivity(shareToApp);
    }

    /**
     * List variant of the forward launcher; the list goes under "dataList", which onViewReady
     * checks with containsKey before reading.
     */
    public static void start(Activity activity, ArrayList<ChatForwardedData> dataList, int messageType, String extras, long longExtras, boolean inAppForward) {
        Intent shareToApp = new Intent(activity, ShareToAppActivity.class);
        shareToApp.putParcelableArrayListExtra("dataList", dataList);
        shareToApp.putExtra("messageType", messageType);
        shareToApp.putExtra("extras", extras);
        shareToApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        shareToApp.putExtra("longExtras", longExtras);
        shareToApp.putExtra("inAppForward", inAppForward);
        activity.startActivity(shareToApp);
    }

    /**
     * Reads the forward extras and installs the click handlers. For an external share the intent
     * still has extras, so data becomes "", messageType -1 and inAppForward true until
     * handleSharedData reclassifies the content.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            toForwardData = intent.getExtras().getString("data", "");
            if (intent.getExtras().containsKey("dataList")) {
                dataToForwardList = intent.getExtras().getParcelableArrayList("dataList");
            }
            messageType = intent.getExtras().getInt("messageType", -1);
            extras = intent.getExtras().getString("extras", "");
            longExtras = intent.getExtras().getLong("longExtras", 0L);
            inAppForward = intent.getExtras().getBoolean("inAppForward", true);
        }
        // Hides the touch overlay until the timeout sheet is opened.
        safeTouchLayout.setVisibility(View.GONE);

        // An empty token means no login; handleSharedData then closes the screen for share
        // intents.
        loginToken = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("loginToken", "");

        back.setOnClickListener(v -> finish());

        // Checks run in this order: the chat permission flag, then the 9-image limit, then the
        // choice of forward form.
        sendToChats.setOnClickListener(v -> {
            if (canShareToChat) {
                // Ten or more collected images, for example from a 12-image multi-share, stop here
                // with a message.
                if (circleSharedImages.size() > 9) {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, "Limit up to 9 images.", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                } else {
                    // Both forward sources empty means an external share, so the shared text, the
                    // raw URIs and the intent action are forwarded instead.
                    if (toForwardData.isEmpty() && dataToForwardList.isEmpty())
                        ForwardToActivity.startForResult(this, sharedText, messageType, mediaData, action, secretTime, isSecretChatModeEnabled);
                    else {
                        // Circle posts and contacts that came as a single string are forwarded as
                        // that string; every other in-app case uses the list form.
                        if ((messageType == Constants.MESSAGE_TYPE_CIRCLES || messageType == Constants.MESSAGE_TYPE_CONTACT) && dataToForwardList.isEmpty())
                            ForwardToActivity.startForResult(this, toForwardData, messageType, extras, longExtras, secretTime, isSecretChatModeEnabled, inAppForward);
                        else
                            ForwardToActivity.startForResult(this, dataToForwardList, messageType, extras, longExtras, secretTime, isSecretChatModeEnabled, inAppForward);
                    }
                }
            } else if(multipleVideos){
                MessageUtils.showDissmisableSnackMessage(wrapperView, "Can't share more than 1 video.", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }else{
                MessageUtils.showDissmisableSnackMessage(wrapperView, "Can't share multiple media files.", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }
        });

        // Circle posts need the image or video lists; they are rebuilt from the forwarded messages
        // when both are still empty.
        sendToCircles.setOnClickListener(v -> {
            if (canShareToCircle) {
                // Runs only on a first tap with both lists empty; later taps reuse the filled
                // lists, so entries are not added twice.
                if (circleSharedImages.isEmpty() && circleSharedVideos.isEmpty())
                    getForwardedCircleImagesAndVideos();
                // Example: forwarding 10 images fills 10 Image entries here, and the post is
                // refused with the limit message.
                if (circleSharedImages.size() > 9) {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, "Limit up to 9 images", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                } else if (circleSharedVideos.size() > 1) {
                    MessageUtils.showDissmisableSnackMessage(wrapperView, "Limit up to 1 video", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
                } else {
                    CirclePostActivity.start(this, sharedText, circleSharedImages, circleSharedVideos);
                }
            } else {
                MessageUtils.showDissmisableSnackMessage(wrapperView, "Can't share this media to circles.", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }
        });

        // handleSharedData may set this again for external shares, based on the MIME type.
        circlesLayout.setVisibility(inAppForward ? View.VISIBLE : View.GONE);

        // The secret timeout applies to chat messages only, so its row is hidden for circle
        // content.
        if(messageType == Constants.MESSAGE_TYPE_CIRCLES)
            secretChatTimeout.setVisibility(View.GONE);
        else
            secretChatTimeout.setVisibility(View.VISIBLE);

        //Secret TimeOut layout
        secretTimeOutLayout.setOnClickListener(v -> onSecretTimeOutClicked());

        // The overlay catches taps outside the open sheet and collapses the sheet after a 100 ms
        // delay.
        safeTouchLayout.setOnClickListener(v -> {
            if (isBottomSheetMenuExpanded) {
                Rect visibilityRect = new Rect();
                bottomSheet.getGlobalVisibleRect(visibilityRect);

                handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 100);
            }
        });
    }

    /**
     * Appends to the circle lists without clearing them first, so the caller only invokes it when
     * both are empty. messageType decides whether the entries become videos or images.
     */
    private void getForwardedCircleImagesAndVideos() {
        for (int i = 0; i < dataToForwardList.size(); i++) {
            // Each forwarded message is JSON for MediaDataToForward; only its media path is kept,
            // and each entry becomes one video URI for type 3, otherwise one Image with id 0 and
            // an empty name.
            MediaDataToForward dataToForward = new Gson().fromJson(dataToForwardList.get(i).getMessage(), MediaDataToForward.class);
            if (messageType == Constants.MESSAGE_TYPE_VIDEO)
                circleSharedVideos.add(Uri.parse(dataToForward.getMediaPath()));
            else
                circleSharedImages.add(new Image(0, "", dataToForward.getMediaPath()));
        }
    }


    /**
     * Share data is handled on every resume, so the branches below clear their lists before
     * refilling them to avoid duplicate entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleSharedData();
    }

    /**
     * Classifies the launching intent by action and MIME type. It sets messageType, the lists that
     * each destination reads, the circles visibility and the permission flags, and then hides the
     * progress bar.
     */
    private void handleSharedData() {
        Intent intent = getIntent();
        action = intent.getAction();
        String type = intent.getType();

        // Single-item share. A null MIME type falls through to the final else branch, the same
        // path an in-app forward takes.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Sharing needs a logged-in user; otherwise the screen shows a message and closes
            // before any data is stored.
            if (loginToken.isEmpty()) {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message));
                finish();
                return;
            }
            // Plain text that carries a stream is treated as a file; without a stream, only the
            // text is kept.
            if ("text/plain".equals(type)) {
                messageType = Constants.MESSAGE_TYPE_TXT;
                circlesLayout.setVisibility(View.VISIBLE);
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri == null) {
                    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                } else {
                    messageType = Constants.MESSAGE_TYPE_FILE;
                    mediaData.clear();
                    mediaData.add(uri);
                }

            } else if (type.startsWith("image/")) {
                // For images, a file path is needed for the circle post, while the chat forward
                // uses the original URI.
                messageType = Constants.MESSAGE_TYPE_PIC;
                circlesLayout.setVisibility(View.VISIBLE);
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String path;
                List<Image> images = new ArrayList<>();
                // Tries the resolved real path first and then the URI's own path; if resolving
                // throws, the path comes from handleSharedContent instead.
                try {
                    path = ForwardToActivity.getRealPathFromUri(this,uri);
                    if(path == null) {
                        path = uri.getPath();
                    }
                } catch (Exception e) {
                    path = ForwardToActivity.handleSharedContent(uri, true, getApplicationContext());
                }
                // An unresolved path adds nothing, so circleSharedImages keeps its previous
                // contents while mediaData still gets the URI.
                if (path != null && !path.isEmpty()) {
                    images.add(new Image(0, "", path));
                    circleSharedImages.clear();
                    circleSharedImages.addAll(images);
                }
                mediaData.clear();
                mediaData.add(uri);
            } else if (type.startsWith("audio/")) {
                // Audio cannot be posted to circles, so the option is both hidden and blocked.
                circlesLayout.setVisibility(View.GONE);
                canShareToCircle = false;
                messageType = Constants.MESSAGE_TYPE_AUDIO;
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                mediaData.clear();
                mediaData.add(uri);
            } else if (type.startsWith("video/")) {
                messageType = Constants.MESSAGE_TYPE_VIDEO;
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // A video URI with no path component cannot go to circles, so the option is hidden
                // and blocked.
                circlesLayout.setVisibility(uri.getPath() == null ? View.GONE : View.VISIBLE);
                if (uri.getPath() == null)
                    canShareToCircle = false;
                mediaData.clear();
                mediaData.add(uri);
                circleSharedVideos.clear();
                circleSharedVideos.add(uri);
            } else if (type.equals("text/x-vcard")) {
                // A contact is sent as text; a "data" extra takes priority, and otherwise the
                // vCard is read from the shared stream.
                messageType = Constants.MESSAGE_TYPE_CONTACT;
                circlesLayout.setVisibility(View.GONE);
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                sharedText = intent.getStringExtra("data");
                if (sharedText == null || sharedText.isEmpty())
                    sharedText = getVCardContent(uri);
            } else if (type.equals("application/pdf")
                    || type.equals("application/msword")
                    || type.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                    || type.equals("application/vnd.ms-excel")
                    || type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                    || type.equals("application/vnd.ms-powerpoint")
                    || type.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                    || type.equals("*/*")) {
                // Office documents, PDFs and the wildcard type are all sent as files and kept out
                // of circles.
                circlesLayout.setVisibility(View.GONE);
                canShareToCircle = false;
                messageType = Constants.MESSAGE_TYPE_FILE;
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                mediaData.clear();
                mediaData.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                && type != null) {
            // Multi-item shares need a login too, and otherwise close immediately.
            if (loginToken.isEmpty()) {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message));
                finish();
                return;
            }
            // For multiple images, a throw during path resolution falls back to the URI's own
            // path, unlike the single-image branch.
            if (type.startsWith("image/")) {
                messageType = Constants.MESSAGE_TYPE_PIC;
                circlesLayout.setVisibility(View.VISIBLE);
                mediaData.clear();
                String path;
                circleSharedImages.clear();
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                // Each URI goes into mediaData, but only images with a resolved non-empty path go
                // into circleSharedImages, so the two lists can differ in length.
                for (Uri uri : imageUris) {
                    try {
                        path = ForwardToActivity.getRealPathFromUri(this, uri);
                        if(path == null) {
                            path = uri.getPath();
                        }
                    } catch (Exception e) {
                        path = uri.getPath();
                    }
                    if (path != null && !path.isEmpty()) {
                        circleSharedImages.add(new Image(0, "", path));
                    }
                    mediaData.add(uri);
                }
            } else if (type.startsWith("video/")) {
                // Several videos can go to neither destination; the chat button then shows the
                // one-video message.
                canShareToCircle = false;
                canShareToChat = false;
                multipleVideos = true;
                messageType = Constants.MESSAGE_TYPE_VIDEO;
                ArrayList<Uri> videoUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                mediaData.clear();                
                mediaData.addAll(videoUris);
            } else {
                // Any other multi-item type blocks both destinations, and the chat button shows
                // the multiple-files message.
                canShareToCircle = false;
                canShareToChat = false;
                messageType = Constants.MESSAGE_TYPE_FILE;
                mediaData.clear();
                ArrayList<Uri> documentsUri = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                mediaData.addAll(documentsUri);
            }
        } else {
            // Not a share intent, so this is an in-app forward: circles are allowed only for
            // picture, video and link messages.
            canShareToCircle = messageType == Constants.MESSAGE_TYPE_PIC || messageType == Constants.MESSAGE_TYPE_VIDEO || messageType == Constants.MESSAGE_TYPE_LINK;
        }

        // Reached on every path except the login-failure returns, which finish the screen instead.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the whole vCard text, or an empty string when the stream can't be opened. A read
     * error is only printed, so the text may be cut short.
     */
    private String getVCardContent(Uri mVCardUri) {

        ContentResolver contentResolver = getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(mVCardUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        StringBuffer fileContent = new StringBuffer("");
        if (inputStream == null) {
            // No stream means there is nothing to read, so an empty string is returned.
            return new String(fileContent);
        }
        int ch;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // Reads one byte at a time, then decodes the collected bytes as UTF-8.
            while ((ch = inputStream.read()) != -1) {
                bytes.write(ch);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bytes are decoded as UTF-8 only after reading finishes, so multi-byte characters are
        // not split across reads.
        fileContent.append(new String(bytes.toByteArray(), Charset.forName("UTF-8")));
        return new String(fileContent);
    }

    /**
     * Same classification as handleSharedData() with a few differences: it never changes
     * canShareToCircle or canShareToChat, the vCard branch shows circles and skips reading the
     * stream, and the document branch stores mediaData on dataToForward.
     */
    private void handleSharedData(String type, ChatForwardedData dataToForward) {
        Intent intent = getIntent();
        action = intent.getAction();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (loginToken.isEmpty()) {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message));
                finish();
                return;
            }
            if ("text/plain".equals(type)) {
                messageType = Constants.MESSAGE_TYPE_TXT;
                circlesLayout.setVisibility(View.VISIBLE);
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri == null) {
                    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                } else {
                    messageType = Constants.MESSAGE_TYPE_FILE;
                    mediaData.clear();
                    mediaData.add(uri);
                }
            } else if (type.startsWith("image/")) {
                messageType = Constants.MESSAGE_TYPE_PIC;
                circlesLayout.setVisibility(View.VISIBLE);
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String path;
        List<Image> images = new ArrayList<>();
                try {
                    path = ForwardToActivity.getRealPathFromUri(this,uri);
                    if(path == null) {
                        path = uri.getPath();
                    }
                } catch (Exception e) {
                    path = ForwardToActivity.handleSharedContent(uri, true, getApplicationContext());
                }
                if (path != null && !path.isEmpty()) {
                    images.add(new Image(0, "", path));
        circleSharedImages.clear();
                    circleSharedImages.addAll(images);
                }
                mediaData.clear();
                mediaData.add(uri);
            } else if (type.startsWith("audio/")) {
                circlesLayout.setVisibility(View.GONE);
                messageType = Constants.MESSAGE_TYPE_AUDIO;
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                mediaData.clear();
                mediaData.add(uri);
            } else if (type.startsWith("video/")) {
                messageType = Constants.MESSAGE_TYPE_VIDEO;
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // Unlike the no-argument version, a pathless video only hides circles and leaves
                // canShareToCircle unchanged.
                circlesLayout.setVisibility(uri.getPath() == null ? View.GONE : View.VISIBLE);
                mediaData.clear();
                mediaData.add(uri);
        circleSharedVideos.clear();
                circleSharedVideos.add(uri);
            } else if (type.equals("text/x-vcard")) {
                messageType = Constants.MESSAGE_TYPE_CONTACT;
                // Only the "data" extra is used here; the stream URI is fetched but not read.
                circlesLayout.setVisibility(View.VISIBLE);
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                sharedText = intent.getStringExtra("data");
            } else if (type.equals("application/pdf")
                    || type.equals("application/msword")
                    || type.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                    || type.equals("application/vnd.ms-excel")
                    || type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                    || type.equals("application/vnd.ms-powerpoint")
                    || type.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                    || type.equals("*/*")) {
                circlesLayout.setVisibility(View.GONE);
                messageType = Constants.MESSAGE_TYPE_FILE;
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                mediaData.clear();
                mediaData.add(uri);
                // The only branch that attaches the collected URIs to the forwarded item.
                dataToForward.setMediaData(mediaData);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                && type != null) {
            if (loginToken.isEmpty()) {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message));
                finish();
                return;
            }
            if (type.startsWith("image/")) {
                messageType = Constants.MESSAGE_TYPE_PIC;
                circlesLayout.setVisibility(View.VISIBLE);
                mediaData.clear();
                String path;
                circleSharedImages.clear();
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                for (Uri uri : imageUris) {
                    try {
                        path = ForwardToActivity.getRealPathFromUri(this, uri);
                        if(path == null) {
                            path = uri.getPath();
                        }
                    } catch (Exception e) {
                        path = uri.getPath();
                    }
                    if (path != null && !path.isEmpty()) {
                        circleSharedImages.add(new Image(0, "", path));
                    }
                    mediaData.add(uri);
                }
            } else if (type.startsWith("video/")) {
                // Multiple videos only hide the circles row here; the permission flags stay as
                // they were.
                circlesLayout.setVisibility(View.GONE);
                messageType = Constants.MESSAGE_TYPE_VIDEO;
                ArrayList<Uri> videoUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                mediaData.clear();
                mediaData.addAll(videoUris);
            } else {
                circlesLayout.setVisibility(View.GONE);
                messageType = Constants.MESSAGE_TYPE_FILE;
                mediaData.clear();
                ArrayList<Uri> documentsUri = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                mediaData.addAll(documentsUri);
            }
        } else {
            // Non-share intents hide circles here, whereas the no-argument version recomputes
            // canShareToCircle from messageType.
            circlesLayout.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens the timeout picker. Every call takes the behavior from the sheet again, replaces its
     * callback and rebinds the option listeners, then expands the sheet. The overlay is shown
     * first so that outside taps reach its collapse handler.
     */
    private void onSecretTimeOutClicked() {
        safeTouchLayout.setVisibility(View.VISIBLE);
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                switch (newState) {
                    // A hidden sheet is forced back to collapsed, so a swipe-down can't leave it
                    // out of reach.
                    case BottomSheetBehavior.STATE_HIDDEN:

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        isBottomSheetMenuExpanded = false;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        break;
                    // When open, the overlay is shown to catch taps outside the sheet.
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        isBottomSheetMenuExpanded = true;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    // When collapsed, the overlay is removed so the screen behind it takes touches
                    // again.
                    case BottomSheetBehavior.STATE_COLLAPSED: {

                        isBottomSheetMenuExpanded = false;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                    // Intermediate states leave the flag and the overlay untouched until the sheet
                    // settles.
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        // Each option passes its index, 0 to 4, to updateTimeoutLabel and then collapses the
        // sheet.
        TextView optionNo = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.no);
        optionNo.setOnClickListener(v -> {
            updateTimeoutLabel(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });


        TextView optionSec15 = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.sec_15);
        optionSec15.setOnClickListener(v -> {
            updateTimeoutLabel(1);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        TextView optionSec30 = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.sec_30);
        optionSec30.setOnClickListener(v -> {
            updateTimeoutLabel(2);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        TextView optionMin1 = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.min_1);
        optionMin1.setOnClickListener(v -> {
            updateTimeoutLabel(3);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        TextView optionMin2 = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.min_2);
        optionMin2.setOnClickListener(v -> {
            updateTimeoutLabel(4);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        // Expanding triggers the STATE_EXPANDED callback, which sets isBottomSheetMenuExpanded.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Maps a picker index to the label, the secret flag and secretTime in seconds; for example, 3
     * gives "1 minute" and 60. Index 0 turns secret mode off but leaves the last secretTime in
     * place, and unknown indexes change nothing.
     */
    private void updateTimeoutLabel(int option) {
        switch (option) {
            case 0: {
                secretTimeOutLabel.setText(getString(net.fenvizo.favorapp.R.string.no));
                isSecretChatModeEnabled = false;
                break;
            }
            case 1: {
                secretTimeOutLabel.setText(getString(net.fenvizo.favorapp.R.string._15_seconds));
                isSecretChatModeEnabled = true;
                secretTime = 15;
                break;
            }
            case 2: {
                secretTimeOutLabel.setText(getString(net.fenvizo.favorapp.R.string._30_seconds));
                isSecretChatModeEnabled = true;
                secretTime = 30;
                break;
            }
            case 3: {
                secretTimeOutLabel.setText(getString(net.fenvizo.favorapp.R.string._1_minute));
                isSecretChatModeEnabled = true;
                secretTime = 60;
                break;
            }
            case 4: {
                secretTimeOutLabel.setText(getString(net.fenvizo.favorapp.R.string._2_minutes));
                isSecretChatModeEnabled = true;
                secretTime = 120;
                break;
            }
        }
    }
}
