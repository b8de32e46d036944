/*
 * Drives the screen where a user writes a new circle post or edits an existing one. A post can
 * hold free text with a live link preview, a set of images or one video, an optional place name
 * and a comments toggle. The static start methods pack intent extras; onViewReady unpacks them,
 * restores the edited post's media and wires every listener. Gallery, camera and video capture go
 * through permission handling first, and their results come back through onActivityResult into
 * handleImageSelection, which lays out the thumbnails. All handlers share selectedImages
 * (everything shown, by slot), _selectedImages (picked this session), mediaToBeRemovedFromCircle,
 * the video fields and lastActionPerformed. Done hands this state to CirclesFilterActivity, while
 * removing a stored image during an edit calls the presenter and changes the layout only in
 * onMediaDeletedLoadedSuccessfully.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cornetresearch.crkinetic.production.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;
import io.github.ponnamkarthik.richlinkpreview.RichPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerCirclePostingComponent;
import net.fenvizo.favorapp.di.module.CirclePostingModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.presenter.CirclePostingPresenter;
import net.fenvizo.favorapp.mvp.view.CirclePostingContract;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view of the circle posting contract: the injected presenter reports deletions
 * through onMediaDeletedLoadedSuccessfully and onDeleteMediaFailure, and toggles the spinner
 * through showProgress and hideProgress.
 */
public class CirclePostActivity extends BaseActivity implements CirclePostingContract.CirclePostingView {
    /**
     * Permission request code for camera, microphone and storage before recording. It has the same
     * value as INTENT_REQUEST_LOCATION, but one is read in onRequestPermissionsResult and the
     * other in onActivityResult, so the two never meet in the same switch.
     */
    public static final int MY_MULTIPLE_REQUESTS_PERMISSION_CAMERA_MICROPHONE_STORAGE = 3;
    /**
     * Storage request codes sent by setReadStoragePermission2; onRequestPermissionsResult has no
     * case for them, so their results go to the default branch and the super implementation.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 5;
    /**
     * Activity result code whose branch in onActivityResult only reveals the current
     * selectedLocation text.
     */
    private static final int INTENT_REQUEST_LOCATION = 3;
    /**
     * Result code for the still-photo capture started by openCamera; the CAMERA_REQUEST branch of
     * onActivityResult reads the file field to find the photo.
     */
    private static final int CAMERA_REQUEST = 111;
    /**
     * Result code for the video capture started by dispatchTakeVideoIntent and handled
     * asynchronously in onActivityResult.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 4;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    CirclePostingPresenter presenter;
    @BindView(R.id.wrapperView)
    ViewGroup wrapperView;
    /**
     * Target file of the current photo capture, assigned in openCamera just before the camera app
     * starts. It must still hold that file when CAMERA_REQUEST returns, because the result intent
     * carries no path.
     */
    private File file;
    /**
     * Request code getLocation uses when it asks for fine location; no switch case handles it, so
     * after granting, the user has to tap location again.
     */
    private static final int REQUEST_LOCATION = 22;
    /**
     * Requested together under code 3 by requestMultiplePermissionCameraMicrophoneStorage,
     * although only CAMERA and RECORD_AUDIO decide whether recording may start at once.
     */
    private static final String MULTIPLE_PERMISSION_CAMERA_MICROPHONE_STORAGE[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for checkMultiplePermissions; its result handler reads grantResults by position
     * in the order camera, read storage, write storage, which is the order of the PERMISSIONS
     * array there.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    /**
     * Permission names checked together for the photo camera and looked up one by one for the
     * rationale check after a denial.
     */
    String CAMERA_PERMISSION = android.Manifest.permission.CAMERA;
    String READ_EXTERNAL_STORAGE_PERMISSION = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    String WRITE_EXTERNAL_STORAGE_PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Message and button texts for openAlertDialog: the request text goes with the retry button,
     * the settings text with the button that opens the app's system settings.
     */
    private final String mPermissionRejectWarning = "Cannot Proceed Without Permissions";
    private final String mRequestPermissions = "We are requesting the camera and Gallery permission as it is absolutely necessary for the app to perform it's functionality.\nPlease select \"Grant Permission\" to try again and \"Cancel \" to exit the application.";
    private final String mRequsetSettings = "You have rejected the camera and Gallery permission for the application. As it is absolutely necessary for the app to perform you need to enable it in the settings of your device.\nPlease select \"Go to settings\" to go to application settings in your device and \"Cancel \" to exit the application.";
    private final String mGrantPermissions = "Grant Permissions";
    private final String mCancel = "Cancel";
    private final String mGoToSettings = "Go To Settings";
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.done)
    protected ImageView done;
    @BindView(net.fenvizo.favorapp.R.id.enableCommentsLayout)
    protected ViewGroup enableCommentsLayout;
    @BindView(net.fenvizo.favorapp.R.id.commentsSwitch)
    protected SwitchCompat commentsSwitch;
    @BindView(net.fenvizo.favorapp.R.id.profilePicture)
    protected CircleImageView profilePicture;
    @BindView(net.fenvizo.favorapp.R.id.userName)
    protected TextView userName;
    @BindView(net.fenvizo.favorapp.R.id.postTitle)
    protected EditText postTitle;
    @BindView(net.fenvizo.favorapp.R.id.mediaPicker)
    protected TextView mediaPicker;
    @BindView(net.fenvizo.favorapp.R.id.video)
    protected TextView video;
    @BindView(net.fenvizo.favorapp.R.id.videoPicker)
    protected TextView videoPicker;
    @BindView(net.fenvizo.favorapp.R.id.videoImageView)
    protected ImageView videoImageView;
    @BindView(net.fenvizo.favorapp.R.id.videoImageViewRemove)
    protected ImageView videoImageViewRemove;
    @BindView(net.fenvizo.favorapp.R.id.camera)
    protected TextView camera;
    @BindView(net.fenvizo.favorapp.R.id.location)
    protected TextView location;
    @BindView(net.fenvizo.favorapp.R.id.locationName)
    protected TextView locationName;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.doneText)
    protected TextView doneText;
    @BindView(net.fenvizo.favorapp.R.id.ivClearLocation)
    protected ImageView ivClearLocation;
    @BindView(net.fenvizo.favorapp.R.id.circleVideo)
    protected ViewGroup videoView;
    @BindView(net.fenvizo.favorapp.R.id.linkImage)
    protected ImageView linkImage;
    @BindView(net.fenvizo.favorapp.R.id.linkTitle)
    protected TextView linkTitle;
    @BindView(net.fenvizo.favorapp.R.id.linkDescription)
    protected TextView linkDescription;
    @BindView(net.fenvizo.favorapp.R.id.linkHost)
    protected TextView linkHost;
    @BindView(net.fenvizo.favorapp.R.id.linkViewProgress)
    protected ProgressBar linkViewProgress;
    @BindView(net.fenvizo.favorapp.R.id.linkViewLayout)
    protected ViewGroup linkViewLayout;
    /**
     * Spinner fragment added by showProgressDialog and dismissed by hideProgressDialog; both do
     * nothing while it is null.
     */
    private ProgressDialog progressDialog;
    /**
     * Fragment manager used by showProgressDialog to add the spinner; set at the start of
     * onViewReady.
     */
    private FragmentManager fm;
    /**
     * {@link String} holds the login token stored in the shared preferences.
     */
    private String loginToken = "";
    /**
     * Starting text of the post; null when the intent had no such extra, which is why it is
     * null-checked before being put into postTitle.
     */
    private String postText = "";
    /**
     * Identifier of the post being edited; Done forwards it only for edits and sends an empty
     * string for new posts.
     */
    private String clientMessageId = "";
    /**
     * True for a new post, false for an edit. It selects between local removal and server
     * deletion, whether the comments switch shows, and whether handleImageSelection lays out from
     * its argument or from selectedImages.
     */
    private boolean isNew = true;
    /**
     * Comments flag sent with the post; the switch updates it, but the switch is shown only for
     * new posts.
     */
    private boolean isCommentsEnabled = true;
    /**
     * Every media path currently shown, in slot order: remote URLs of the edited post's stored
     * media and local paths picked in this session. Slot 0 is the first big image and slots 1 and
     * 2 are the small images or the second big image, matching the remove buttons.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Stored media of the edited post, used to map a shown URL back to its svruuid for server
     * deletion and to detect a stored video at index 0.
     */
    private List<CirclesPhotos> circleOriginalImages = new ArrayList<>();
    /**
     * svruuid values of stored media to drop from the edited post; sent to CirclesFilterActivity
     * on an edit, and a non-empty list alone lets Done proceed for an edit.
     */
    private final ArrayList<String> mediaToBeRemovedFromCircle = new ArrayList<String>();
    /**
     * Media paths that Done sends for upload. Removing a slot takes its path out by value, so a
     * stored URL that was never in this list leaves it unchanged.
     */
    private final ArrayList<String> _selectedImages = new ArrayList<String>();
    /**
     * Which permission dialog is showing, set just before openAlertDialog and read by
     * onPositiveButtonClicked to choose between asking again and opening settings.
     */
    private int mDialogType;
    @BindView(net.fenvizo.favorapp.R.id.moreImagesLayout)
    ViewGroup moreImagesLayout;
    @BindView(net.fenvizo.favorapp.R.id.circleBigImage)
    ImageView circleBigImage;
    @BindView(net.fenvizo.favorapp.R.id.circleBigImageRemove)
    ImageView circleBigImageRemove;
    @BindView(net.fenvizo.favorapp.R.id.circleBigImage2Remove)
    ImageView circleBigImage2Remove;
    @BindView(net.fenvizo.favorapp.R.id.circleBigImage2)
    ImageView circleBigImage2;
    @BindView(net.fenvizo.favorapp.R.id.image1)
    ImageView image1;
    @BindView(net.fenvizo.favorapp.R.id.image1Remove)
    ImageView image1Remove;
    @BindView(net.fenvizo.favorapp.R.id.image2)
    ImageView image2;
    @BindView(net.fenvizo.favorapp.R.id.image2Remove)
    ImageView image2Remove;
    @BindView(net.fenvizo.favorapp.R.id.bigImagesLayout)
    ViewGroup bigImagesLayout;
    @BindView(net.fenvizo.favorapp.R.id.imagesNumber)
    TextView imagesNumber;
    @BindView(net.fenvizo.favorapp.R.id.shade)
    ViewGroup shade;
    /**
     * Only assigned when the intent carried extras.
     */
    private ContentResolver contentResolver;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Fetches page metadata for the first URL typed in postTitle and reports it through the
     * listener built in onViewReady.
     */
    private RichPreview richPreview;
    /**
     * Link preview fields filled from the fetched metadata and sent with the post; the text
     * watcher clears the title, author and description fields when the text no longer holds a
     * link.
     */
    String metaTitle = "", metaImage = "", metaAuthor = "", metaDescription = "";
    /**
     * Place name shown under the post; empty means none, and a non-empty value alone is enough for
     * Done to proceed.
     */
    private String selectedLocation = "";
    /**
     * Video of the post: a content URI, a local file path, or, for an edit, the stored video's
     * remote URL. It is null when there is no video.
     */
    private Uri videoUri = null;
    /**
     * False while videoUri is the edited post's stored video and true once a video is recorded,
     * picked or shared. Done on an edit sends no video unless this is true, and the video remove
     * button deletes on the server only while it is false.
     */
    private boolean isVideoChanged = false;
    private Uri videoThumbnailUri = null;
    /**
     * First URL extracted from the post text; the preview listener fills the card only while this
     * is non-empty.
     */
    private String urlString = "";
    /**
     * Identify the edited post in the presenter's delete calls; they are set only by the start
     * variant that receives them and stay null otherwise.
     */
    private String sender, svruuid;
    /**
     * Set when the screen is opened with content shared from outside; onViewReady then calls
     * handleSharedData.
     */
    private boolean isShared = false;
    /**
     * Shared images and videos from the intent; they become null when those extras are absent, and
     * handleSharedData checks for that.
     */
    private ArrayList<Image> sharedImages = new ArrayList<>();
    private ArrayList<Uri> sharedVideo = new ArrayList<>();
    // -1: no media, 1: images attached, 2: video attached
    private int lastActionPerformed = -1;

    public CirclePostActivity() {
    }

    /**
     * Opens an empty new post. The flags start it in its own new task that is left out of the
     * recents list, and every start variant below uses the same flags.
     */
    public static void start(Activity activity, boolean isNew) {
        Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("isNew", isNew);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Opens an edit without sender and svruuid, so both read as null in onViewReady.
     */
    public static void start(Activity activity, String postText, String clientMessageId, boolean isNew, boolean isCommentsEnabled, ArrayList<String> selectedImages, String selectedLocation, ArrayList<CirclesPhotos> allCirclePhotos) {
        Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("postText", postText);
        intent.putExtra("clientMessageId", clientMessageId);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isCommentsEnabled", isCommentsEnabled);
        intent.putExtra("selectedImages", selectedImages);
        intent.putExtra("selectedLocation", selectedLocation);
        intent.putExtra("allCirclePhotos", allCirclePhotos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Opens a new post that has been shared in from outside; isShared makes onViewReady pass the
     * text, images and video to handleSharedData.
     */
    public static void start(Activity activity, String postText, ArrayList<Image> sharedImages, ArrayList<Uri> sharedVideo) {
        Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("postText", postText);
        intent.putExtra("isNew", true);
        intent.putExtra("sharedImages", sharedImages);
        intent.putExtra("isShared", true);
        intent.putExtra("sharedVideo", sharedVideo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Opens an edit with everything the screen uses, including sender and svruuid, which the
     * delete calls need.
     */
    public static void start(Activity activity, String postText, String clientMessageId, String svruuid, String sender, boolean isNew, boolean isCommentsEnabled, ArrayList<String> selectedImages, String selectedLocation, ArrayList<CirclesPhotos> allCirclePhotos) {
        Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("postText", postText);
        intent.putExtra("clientMessageId", clientMessageId);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isCommentsEnabled", isCommentsEnabled);
        intent.putExtra("selectedImages", selectedImages);
        intent.putExtra("selectedLocation", selectedLocation);
        intent.putExtra("allCirclePhotos", allCirclePhotos);
        intent.putExtra("sender", sender);
        intent.putExtra("svruuid", svruuid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the intent, restores an edited post's media and location, then wires the preview, the
     * text watcher, the buttons and the remove actions. Shared data is applied after the text
     * watcher is registered, so shared text containing a link also triggers a preview.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // The empty string is the fallback when no token is stored.
        loginToken = sharedPreferences.getString("loginToken", "");
        fm = getSupportFragmentManager();

        // Without extras the defaults stand: a new post with no text, no media and comments on.
        if (intent.getExtras() != null) {
            postText = intent.getExtras().getString("postText");
            clientMessageId = intent.getExtras().getString("clientMessageId");
            // Defaults to a new post when the flag is absent.
            isNew = intent.getExtras().getBoolean("isNew", true);
            isShared = intent.getExtras().getBoolean("isShared", false);
            // getParcelableArrayList returns null for a missing key, so these lists may be null
            // from here on.
            sharedImages = intent.getExtras().getParcelableArrayList("sharedImages");
            sharedVideo = intent.getExtras().getParcelableArrayList("sharedVideo");
            contentResolver = this.getContentResolver();
            if (!isNew)
                title.setText("Edit Circle");
            if (!isNew) {
                // For an edit, a missing flag reads as false, which turns comments off.
                isCommentsEnabled = intent.getExtras().getBoolean("isCommentsEnabled");
                // May be null when the extra is missing; replaced by an empty list a few lines
                // below so later size calls work.
                selectedImages = intent.getStringArrayListExtra("selectedImages");
                svruuid = intent.getExtras().getString("svruuid");
                sender = intent.getExtras().getString("sender");
                // The two-argument getString returns the fallback both for a missing key and for a
                // stored null, so selectedLocation is non-null here.
                selectedLocation = intent.getExtras().getString("selectedLocation", "");
                // Replaced by an empty list when the extra is missing, so the stored media lookups
                // below can iterate it without a null check.
                circleOriginalImages = (List<CirclesPhotos>) intent.getSerializableExtra("allCirclePhotos");
                if (circleOriginalImages == null)
                    circleOriginalImages = new ArrayList<>();

                if (selectedImages == null)
                    selectedImages = new ArrayList<>();
                System.out.println("#CircleTrack: onViewReady, circleOriginalImages = " + circleOriginalImages.size());
                System.out.println("#CircleTrack: onViewReady, selectedImages = " + selectedImages.size());
                // A media type of 2 on the first stored item is treated as a video post: its URL
                // and thumbnail are loaded, and the image layout is skipped. Any other case lays
                // out the stored image URLs through handleCircleMediaPostEdit.
                if (circleOriginalImages != null && circleOriginalImages.size() > 0 && circleOriginalImages.get(0).getMedia_type() == 2) {
                    videoUri = Uri.parse(circleOriginalImages.get(0).getMedia_url());
                    videoThumbnailUri = Uri.parse(circleOriginalImages.get(0).getMedia_thumb_url());
                    // Marks the video as the stored one, so Done leaves it out and its remove
                    // button deletes it on the server.
                    isVideoChanged = false;
                    System.out.println("#CircleTrack: onViewReady, circleOriginalImages have video on the first position  ");

                    GlideApp
                            .with(CirclePostActivity.this)
                            .load(videoThumbnailUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(videoImageView);
                    videoView.setVisibility(View.VISIBLE);
                    // Blocks the image picker and camera until the video is removed.
                    lastActionPerformed = 2;
                } else {
                    handleCircleMediaPostEdit(selectedImages);
                }
                // Shows the stored place name with its clear button, or hides both when it is
                // empty.
                if (!selectedLocation.isEmpty()) {
                    locationName.setVisibility(View.VISIBLE);
                    locationName.setText(selectedLocation);
                    ivClearLocation.setVisibility(View.VISIBLE);
                } else {
                    locationName.setVisibility(View.GONE);
                    ivClearLocation.setVisibility(View.GONE);
                }
            }
            // Clearing the place name only resets the local field and label, and this listener is
            // wired only when the intent had extras.
            ivClearLocation.setOnClickListener(v -> {
                locationName.setVisibility(View.GONE);
                ivClearLocation.setVisibility(View.GONE);
                selectedLocation = "";
                locationName.setText("");
            });
        }
        // Used by getLocation for the last known device position.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Preview callback. It fills the link card from the fetched metadata, checking each view
        // for null before touching it, and hides the card when no metadata arrives.
        richPreview = new RichPreview(new ResponseListener() {
            @Override
            public void onData(final MetaData metaData) {
                if (metaData != null) {
                    // An empty urlString means the text watcher has not picked a link, so late
                    // metadata is ignored.
                    if (!urlString.isEmpty()) {
                        if (linkViewLayout != null)
                            linkViewLayout.setVisibility(View.VISIBLE);
                        if (linkViewProgress != null)
                            linkViewProgress.setVisibility(View.VISIBLE);
                        // Shows the page image only when the metadata has a non-empty image URL;
                        // otherwise the image view is hidden and metaImage keeps its last value.
                        if (metaData.getImageurl() != null && !metaData.getImageurl().isEmpty()) {
                            if (linkImage != null) {
                                linkImage.setVisibility(View.VISIBLE);

                                GlideApp
                                        .with(getApplicationContext())
                                        .load(metaData.getImageurl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(linkImage);
                            }
                            metaImage = metaData.getImageurl();
                        } else {
                            if (linkImage != null)
                                linkImage.setVisibility(View.GONE);
                        }
                        // An empty title hides the whole card, even when an image or description
                        // was found.
                        if (!metaData.getTitle().isEmpty()) {
                            if (linkViewLayout != null)
                                linkViewLayout.setVisibility(View.VISIBLE);
                            if (linkTitle != null)
                                linkTitle.setText(metaData.getTitle());
                        } else {
                            if (linkViewLayout != null)
                                linkViewLayout.setVisibility(View.GONE);
                        }
                        if (linkDescription != null) {
                            if (metaData != null) {
                                linkDescription.setText(metaData.getDescription());
                            }
                        }

                        // The host of the typed URL becomes the author shown on the card; a
                        // malformed URL leaves both the host label and metaAuthor unchanged.
                        try {
                            URL url = new URL(urlString);
                            if (linkHost != null)
                                linkHost.setText(url.getHost());
                            metaAuthor = url.getHost();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        // Stores the fetched values so Done can send them with the post.
                        metaTitle = metaData.getTitle();
                        if (metaData != null) {
                            System.out.println("#preview: CirclePostActivity.onPos : desc " + metaData.getDescription());
                            metaDescription = metaData.getDescription();
                        } else {
                            System.out.println("#preview: CirclePostActivity.onPos : desc  null");
                            metaDescription = "";
                        }
                        if (metaData.getTitle() != null)
                            System.out.println("#preview: CirclePostActivity.onPos : title = " + metaData.getTitle());
                        else
                            System.out.println("#preview: CirclePostActivity.onPos : title = null");
                        // The spinner shown at the start of this callback is hidden once the card
                        // is filled.
                        if (linkViewProgress != null)
                            linkViewProgress.setVisibility(View.GONE);
                    }
                } else if (linkViewLayout != null) {
                    // Null metadata hides the card.
                    linkViewLayout.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so the card keeps whatever state it had.
            @Override
            public void onError(Exception e) {

            }
        });
        // Looks for a link after each edit and asks for a preview when one appears.
        this.postTitle.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    int iPos = s.toString().indexOf('.');
                    if (iPos >= 0 && iPos < s.toString().length() - 1
                            && (s.toString().toUpperCase().contains("HTTP://") && s.toString().toUpperCase().length() > 7
                            || s.toString().toUpperCase().contains("HTTPS://") && s.toString().toUpperCase().length() > 8)) {
                        linkViewLayout.setVisibility(View.VISIBLE);
                        urlString = Helper.extractUrls(s.toString()).get(0);
                        // Each qualifying keystroke starts a new fetch for the first extracted
                        // URL, and the latest result to arrive fills the card.
                        richPreview.getPreview(urlString);
                    } else {
                        linkViewLayout.setVisibility(View.GONE);
                        metaDescription = "";
                        metaTitle = "";
                        metaAuthor = "";
                    }
                } else {
                    // Empty text clears the preview fields but leaves the card's visibility as it
                    // was.
                    metaDescription = "";
                    metaTitle = "";
                    metaAuthor = "";
                }
            }

            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });

        if (isShared) {
            handleSharedData(postText, sharedImages, sharedVideo);
        }
        // The comments switch is shown only for new posts; an edit keeps the flag it was opened
        // with.
        enableCommentsLayout.setVisibility(isNew ? View.VISIBLE : View.GONE);
        commentsSwitch.setChecked(isCommentsEnabled);
        commentsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCommentsEnabled = isChecked;
        });
        // Both branches finish the activity, shared or not.
        back.setOnClickListener(view -> {
            if (isShared) {
                finish();

            } else
                finish();
        });
        // Done proceeds when there is anything to post: media picked this session, a changed
        // video, non-blank text, a place name, or pending removals on an edit. Otherwise an edit
        // asks whether to leave, and a new post shows a toast.
        doneText.setOnClickListener(view -> {
            if (_selectedImages.size() > 0 || (videoUri != null && isVideoChanged) || postTitle.getText().toString().trim().length() > 0 || !selectedLocation.isEmpty() || (!mediaToBeRemovedFromCircle.isEmpty() && !isNew)) {
                System.out.println("#CircleTrack: OnDone local selection images= " + _selectedImages.size());
                System.out.println("#CircleTrack: OnDone local video found = " + (videoUri != null || isVideoChanged));
                System.out.println("#CircleTrack: OnDone local Text found = " + (postTitle.getText().toString().trim().length() > 0));
                System.out.println("#CircleTrack: OnDone media to removed = " + mediaToBeRemovedFromCircle.size());
                if (isNew) {
                    // A new post is sent with an empty message id and no removals.
                    CirclesFilterActivity.start(this, postTitle.getText().toString(), _selectedImages, videoUri != null ? videoUri.toString() : null, selectedLocation, "", true, isNew, metaTitle, metaImage, metaAuthor, metaDescription, isCommentsEnabled, new ArrayList<>());
                } else {
                    // An unchanged stored video is not sent again. Clearing videoUri here also
                    // means a later tap on Done sees no video at all.
                    if (!isVideoChanged) {
                        videoUri = null;
                    }

                    System.out.println("#CircleTrack: CirclePostActivity.onViewReady _selectedImages = " + _selectedImages.size());
                    for (int i = 0; i < _selectedImages.size(); i++) {
                        System.out.println("#CircleTrack: ========> in selectedImages = " + _selectedImages.get(i));
                    }
                    System.out.println("#CircleTrack: CirclePostActivity.onViewReady selectedImages = " + selectedImages.size());
                    for (int i = 0; i < selectedImages.size(); i++) {
                        System.out.println("#CircleTrack: ========> in selectedImages = " + selectedImages.get(i));
                    }
                    System.out.println("#CircleTrack: CirclePostActivity.onViewReady mediaToBeRemovedFromCircle = " + mediaToBeRemovedFromCircle.size());
                    for (int i = 0; i < mediaToBeRemovedFromCircle.size(); i++) {
                        System.out.println("#CircleTrack: ========> in mediaToBeRemovedFromCircle = " + mediaToBeRemovedFromCircle.get(i));
                    }


                    // An edit is sent with its message id and the list of stored media to remove.
                    CirclesFilterActivity.start(this, postTitle.getText().toString(), _selectedImages, videoUri != null ? videoUri.toString() : null, selectedLocation, clientMessageId, true, isNew, metaTitle, metaImage, metaAuthor, metaDescription, isCommentsEnabled, mediaToBeRemovedFromCircle);
                }
            } else {
                if (!isNew) {
                    showAlert();
                } else {
                    MessageUtils.showLongToastMessage(this, "Please create a circle to post.");
                }
            }
        });
        // Name and avatar of the signed-in user, read from shared preferences.
        userName.setText(sharedPreferences.getString("name", ""));
        GlideApp
                .with(this)
                .load(sharedPreferences.getString("profileImage", ""))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profilePicture);
        // Focuses the text field and shows the keyboard; any starting text is put in before the
        // keyboard opens.
        postTitle.requestFocus();
        if (postText != null && !postText.isEmpty()) {
            this.postTitle.setText(postText);
        }
        Helper.showKeyboard(this, this.postTitle);

        // Images cannot join a video post; otherwise the gallery opens while fewer than nine paths
        // are shown.
        mediaPicker.setOnClickListener(view -> {

            if (lastActionPerformed == 2) {
                askToClearPreviousMediaDialog(null);
            } else {
                // For example, with nine paths shown a toast appears, and with four shown the
                // picker opens with a limit of five, as computed in setReadStoragePermission1.
                if (selectedImages != null && selectedImages.size() < 9)
                    setReadStoragePermission1(true);
                else
                    MessageUtils.showToastMessage(this, "Max 9 images allowed");
            }

        });
        // The gallery video picker is refused when images are attached, when an edit already has a
        // video, or when the video preview is visible.
        videoPicker.setOnClickListener(view -> {
            if (lastActionPerformed == 1) {
                askToClearPreviousMediaDialog(null);
                return;
            }
            if (!isNew) {
                if (videoUri != null && !videoUri.equals("")) {
                    askToClearPreviousMediaDialog("Max 1 video allowed");
                    return;
                }
            }

            if (videoView.getVisibility() == View.VISIBLE)
                askToClearPreviousMediaDialog("Max 1 video allowed");
            else
                setReadStoragePermission1(false);
        });
        // Photo capture follows the same rules as the image gallery but goes through the camera
        // permission path.
        camera.setOnClickListener(view -> {

            if (lastActionPerformed == 2) {
                askToClearPreviousMediaDialog(null);
            } else {
                if (selectedImages != null && selectedImages.size() < 9)
                    setReadStoragePermission(true);
                else
                    MessageUtils.showToastMessage(this, "Max 9 images allowed");
            }

        });
        // Both the location button and the place label start hidden, so getLocation is reached
        // only through onLocationClicked.
        locationName.setVisibility(View.GONE);
        location.setVisibility(View.GONE);
        location.setOnClickListener(v -> onLocationClicked());

        // Recording is refused under the same rules as the video picker. If camera and microphone
        // are already granted, storage is checked next; otherwise permissions are requested and
        // the result handler for code 3 starts recording.
        video.setOnClickListener(view -> {

            if (lastActionPerformed == 1) {
                askToClearPreviousMediaDialog(null);
                return;
            }
            if (!isNew) {
                if (videoUri != null && !videoUri.equals("")) {
                    askToClearPreviousMediaDialog(null);
                    return;
                }
            }

            if (videoView.getVisibility() == View.VISIBLE) {
                askToClearPreviousMediaDialog("Max 1 video allowed");
            } else if (requestMultiplePermissionCameraMicrophoneStorage()) {
                setReadStoragePermission2();
            }
        });

        // When editing, removing stored media is a server delete, and the layout changes only in
        // onMediaDeletedLoadedSuccessfully. New posts and images picked in this session remove the
        // slot locally.
        circleBigImageRemove.setOnClickListener(v -> {
            // A null result means slot 0 holds media picked this session, which is removed
            // locally. Otherwise the stored item is deleted on the server, and the same slot
            // number comes back in onMediaDeletedLoadedSuccessfully.
            if (!isNew && findOriginalAt(0) != null) {
                // Any exception from the delete call is only logged, leaving the slot in place.
                try {
                    if (NetworkUtil.isConnected(this)) {
                        showProgressDialog();
                        presenter.deleteMediaList(0, sender, svruuid, findOriginalAt(0).getSvruuid());
                    } else {
                        MessageUtils.showToastMessage(CirclePostActivity.this, getString(net.fenvizo.favorapp.R.string.noConnection));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                removeItemAtIndex(0);
            }

        });
        // The second big image is slot 1.
        circleBigImage2Remove.setOnClickListener(v -> {
            if (!isNew && findOriginalAt(1) != null) {
                try {
                    if (NetworkUtil.isConnected(this)) {
                        showProgressDialog();
                        presenter.deleteMediaList(1, sender, svruuid, findOriginalAt(1).getSvruuid());
                    } else {
                        MessageUtils.showToastMessage(CirclePostActivity.this, getString(net.fenvizo.favorapp.R.string.noConnection));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                removeItemAtIndex(1);
            }
        });
        // In the three-or-more layout image1 shows slot 1, so it uses the same slot as the second
        // big image in the two-image layout.
        image1Remove.setOnClickListener(v -> {
            if (!isNew && findOriginalAt(1) != null) {
                if (NetworkUtil.isConnected(this)) {
                    showProgressDialog();
                    presenter.deleteMediaList(1, sender, svruuid, findOriginalAt(1).getSvruuid());
                } else {
                    MessageUtils.showToastMessage(CirclePostActivity.this, getString(net.fenvizo.favorapp.R.string.noConnection));
                }
            } else {
                removeItemAtIndex(1);
            }
        });
        // image2 shows slot 2; it has a remove button only in the exactly-three layout.
        image2Remove.setOnClickListener(v -> {
            if (!isNew && findOriginalAt(2) != null) {
                if (NetworkUtil.isConnected(this)) {
                    showProgressDialog();
                    presenter.deleteMediaList(2, sender, svruuid, findOriginalAt(2).getSvruuid());
                } else {
                    MessageUtils.showToastMessage(CirclePostActivity.this, getString(net.fenvizo.favorapp.R.string.noConnection));
                }
            } else {
                removeItemAtIndex(2);
            }
        });
        // Deletes the stored video on the server when an edit still shows it, then clears the
        // preview at once in every case. A successful server reply with -10 runs
        // removeCurrentVideo again.
        videoImageViewRemove.setOnClickListener(v -> {
            if (!isNew && !isVideoChanged) {
                if (NetworkUtil.isConnected(this)) {
                    showProgressDialog();
                    // -10 is the sentinel that onMediaDeletedLoadedSuccessfully maps back to
                    // removing the video instead of an image slot.
                    presenter.deleteMediaList(-10, sender, svruuid, circleOriginalImages.get(0).getSvruuid());
                } else {
                    MessageUtils.showToastMessage(CirclePostActivity.this, getString(net.fenvizo.favorapp.R.string.noConnection));
                }
            }
            removeCurrentVideo();
        });
    }

    /**
     * Confirmation shown when Done is tapped on an edit with nothing to send; yes closes the
     * screen and no only closes the dialog.
     */
    private void showAlert() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.logout_warning_confirm_layout);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView yes = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.yes);
        TextView dialogTitle = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.dialogTitle);
        TextView summary = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.summary_1);
        dialogTitle.setText("Alert");
        summary.setText("Do you want to exit without any change ? ");

        yes.setOnClickListener(view -> {
            finish();
            dialog.dismiss();
        });
        TextView no = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.no);
        no.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Drops the video and lays out an empty selection. Passing true as the second flag empties
     * selectedImages but keeps _selectedImages, and the empty list hides both image layouts and
     * leaves the video view invisible. isVideoChanged is not reset here.
     */
    private void removeCurrentVideo() {
        videoUri = null;
        handleImageSelection(new ArrayList<>(), true, false);
        lastActionPerformed = -1;
    }

    /**
     * Removes slot i and lays out what remains. For example, with selectedImages [A, B, C] and i =
     * 1, the list becomes [A, C] and is wrapped as Image(0, "0", A) and Image(1, "1", C), giving
     * the two-image layout. A slot past the end throws at the first get, before anything changes,
     * and the exception is only logged.
     */
    private void removeItemAtIndex(int i) {
        System.out.println("#CircleTrack: removeItemAtIndex remove this= " + i);
        try {
            System.out.println("#CircleTrack: want to remove = " + selectedImages.get(i));
            System.out.println("#CircleTrack: the updated selected images size before = " + selectedImages.size());
            for (int x = 0; x < selectedImages.size(); x++) {
                System.out.println("#CircleTrack: ========> in selectedImages = " + selectedImages.get(x));
            }
            // The path is taken out of the shown list by position and then out of the session list
            // by value, since the two lists can be in different orders.
            String removedMediaLocalPath = selectedImages.remove(i);
            System.out.println("#CircleTrack: the updated selected images size after = " + selectedImages.size());
            for (int x = 0; x < selectedImages.size(); x++) {
                System.out.println("#CircleTrack: ========> in selectedImages = " + selectedImages.get(x));
            }

            System.out.println("#CircleTrack: the updated _selectedImages size before = " + _selectedImages.size());

            _selectedImages.remove(removedMediaLocalPath);
            System.out.println("#CircleTrack: the updated _selectedImages size after= " + _selectedImages.size());

            // Rebuilds Image objects with index ids, because handleImageSelection lays out from
            // Image paths.
            List<Image> selectedImagesToBeHandled = new ArrayList<>();

            for (int x = 0; x < selectedImages.size(); x++) {
                selectedImagesToBeHandled.add(new Image(x, x + "", selectedImages.get(x)));
            }
            // handleImageSelection refills selectedImages from the rebuilt list, since its second
            // flag is true.
            if (!isNew) {
                selectedImages.clear();
            }
            handleImageSelection(selectedImagesToBeHandled, true, false);
            // The lock that keeps images and video apart is lifted once nothing picked this
            // session remains.
            if (_selectedImages.size() == 0) {
                this.lastActionPerformed = -1;
            }
        } catch (Exception e) {
            System.out.println("#CircleTrack: exception happened here");
            e.printStackTrace();
        }
    }

    /**
     * Adds the svruuid of every stored item whose URL equals the path at this slot; a slot past
     * the end adds nothing, and the same item can be added more than once.
     */
    private void updateRemovalList(int position) {
        if (position >= selectedImages.size())
            return;

        String selectedMediaToBeRemoved = selectedImages.get(position);
        for (int i = 0; i < circleOriginalImages.size(); i++) {
            if (selectedMediaToBeRemoved.equals(circleOriginalImages.get(i).getMedia_url())) {
                mediaToBeRemovedFromCircle.add(circleOriginalImages.get(i).getSvruuid());
            }
        }
    }

    /**
     * Returns the original media whose URL is the path shown at this slot, or null for a slot
     * past the end or a path picked in this session.
     */
    private CirclesPhotos findOriginalAt(int position) {
        if (position >= selectedImages.size())
            return null;
        // The first stored item with an exactly equal URL wins, so a path that differs only in
        // encoding finds no match.
        for (CirclesPhotos photo : circleOriginalImages) {
            if (selectedImages.get(position).equals(photo.getMedia_url()))
                return photo;
        }
        return null;
    }


    @Override
    protected int getContentView() {
        // Layout inflated by the base activity for this screen.
        return net.fenvizo.favorapp.R.layout.activity_circle_post;
    }

    /**
     * Any exception from the location lookup is only logged.
     */
    public void onLocationClicked() {
        try {
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two request codes. Code 1 opens the camera when all three results are granted, and
     * otherwise shows a retry or a settings dialog. Code 3 starts recording when every result is
     * granted and does nothing when the list is empty because the request was cancelled. Other
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allowed;
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    boolean showRequest1 = shouldShowRequestPermissionRationale(CAMERA_PERMISSION);
                    boolean showRequest2 = shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE_PERMISSION);
                    boolean showRequest3 = shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE_PERMISSION);
                    // Android reports no rationale for a permission that is refused with "don't
                    // ask again". So a retry is offered only when all three still allow asking,
                    // and any one refused permanently leads to the settings dialog instead.
                    if (showRequest1 && showRequest2 && showRequest3) {
                        mDialogType = DialogType.DIALOG_DENY;
                        openAlertDialog(mRequestPermissions, mGrantPermissions, mCancel, this);
                    } else {
                        mDialogType = DialogType.DIALOG_NEVER_ASK;
                        openAlertDialog(mRequsetSettings, mGoToSettings, mCancel, this);
                    }
                }
                break;
            case MY_MULTIPLE_REQUESTS_PERMISSION_CAMERA_MICROPHONE_STORAGE:
                if (grantResults.length > 0) {
                    allowed = true;

                    for (int res :
                            grantResults) {
                        if (res != PackageManager.PERMISSION_GRANTED) {
                            allowed = false;
                            break;
                        }
                    }

                    if (allowed) {
                        onClickVideo();
                    }
                }
                // Returning here ends the method just as a break would.
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates a target file named by the current time in milliseconds in external storage, exposes
     * it through the FileProvider authority, and keeps it in the file field for the CAMERA_REQUEST
     * result. The authority string must match the provider the app declares, or getUriForFile
     * throws.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri rootUri = FileProvider.getUriForFile(this, "com.cornetresearch.crkinetic.production.fileProvider", file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, rootUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Requests all three permissions under the given code when any is missing; otherwise it opens
     * the camera directly.
     */
    private void checkMultiplePermissions(int permissionCode, Context context) {
        String[] PERMISSIONS = {CAMERA_PERMISSION, READ_EXTERNAL_STORAGE_PERMISSION, WRITE_EXTERNAL_STORAGE_PERMISSION};
        if (!hasPermissions(context, PERMISSIONS)) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, permissionCode);
        } else {
            openCamera();
        }
    }

    /**
     * Below Android M, and for a null context or permission list, reports everything as granted,
     * so only missing runtime grants on newer systems cause a request.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When neither fine nor coarse location is granted, asks for fine location and stops, so the
     * lookup needs another tap after granting. With permission, the last known position is turned
     * into "locality , country" by the geocoder, and a null part appears as the text null.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                Geocoder geocoder = new Geocoder(CirclePostActivity.this, Locale.getDefault());
                try {
                    // At most one address is requested; an empty result makes get(0) throw, which
                    // is caught and logged, leaving the place name unchanged.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    Address address = addresses.get(0);
                    selectedLocation = address.getLocality() + " , " + address.getCountryName();
                    locationName.setVisibility(View.VISIBLE);
                    locationName.setText(selectedLocation);
                    ivClearLocation.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    System.out.println("#CircleTrack: exception happened here 1");
                    e.printStackTrace();
                }

            } else {
                // A null last location, such as when location services are off, only shows a
                // toast.
                MessageUtils.showToastMessage(CirclePostActivity.this, "Enable Location");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Gallery results are checked before the switch, whatever the request code. The new picks
        // come first and the paths already shown are appended, so for shown [A, B] and a new pick
        // C the list becomes [C, A, B]. Because handleImageSelection is then called with both
        // flags false, _selectedImages ends up holding every path, including stored URLs.
        if (ImagePicker.shouldHandle(requestCode, resultCode, intent)) {
            lastActionPerformed = 1;
            List<Image> selectedImagesFromLibrary = ImagePicker.getImages(intent);
            if (!selectedImages.isEmpty()) {
                for (int x = 0; x < selectedImages.size(); x++) {

                    // Uses the part after the last slash as the image name, and the loop index as
                    // its id.
                    String nameExtracted[] = selectedImages.get(x).split("/");
                    selectedImagesFromLibrary.add(new Image(x, nameExtracted[nameExtracted.length - 1], selectedImages.get(x)));
                }
                // Cleared so handleImageSelection can rebuild it from the merged list without
                // duplicates.
                selectedImages.clear();
            }
            handleImageSelection(selectedImagesFromLibrary, false, false);
        }

        switch (requestCode) {
            // Only reveals the current selectedLocation text; the returned intent's data is not
            // read.
            case INTENT_REQUEST_LOCATION:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    locationName.setVisibility(View.VISIBLE);
                    locationName.setText(selectedLocation);
                    ivClearLocation.setVisibility(View.VISIBLE);
                }
                break;
            // A captured photo joins the shown images as the first entry, with a random id from 0
            // to 999 and the file created in openCamera; the existing paths follow in order.
            case CAMERA_REQUEST:

                if (resultCode == RESULT_OK) {
                    Random random = new Random();
                    int id = random.nextInt(1000);
                    Image imgToBeHandled = new Image(id, file.getName(), file.toString());
                    List<Image> selectedImagesToBeHandled = new ArrayList<>();
                    selectedImagesToBeHandled.add(imgToBeHandled);
                    if (!selectedImages.isEmpty()) {
                        for (int x = 0; x < selectedImages.size(); x++) {

                            String nameExtracted[] = selectedImages.get(x).split("/");
                            selectedImagesToBeHandled.add(new Image(x, nameExtracted[nameExtracted.length - 1], selectedImages.get(x)));
                        }
                        selectedImages.clear();
                    }
                    handleImageSelection(selectedImagesToBeHandled, false, false);
                } else {
                    // A cancelled capture goes to the superclass.
                    super.onActivityResult(requestCode, resultCode, intent);
                }

                break;

            case REQUEST_VIDEO_CAPTURE:
                // Resolves the recorded video's file path on an IO thread and then reads its
                // duration on the main thread. The video is accepted only when getVideoDurtion
                // allows that duration; accepting it clears all images and switches the layout to
                // the video view.
                if (resultCode == RESULT_OK) {
                    try {
                        rx.Observable.fromCallable(() -> {
                            return getRealPathFromURI(intent.getData());
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(this, Uri.fromFile(new File(Uri.parse(s).getPath())));
                                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    // The duration metadata is in milliseconds; a missing value
                                    // makes parseLong throw, which reaches the error callback and
                                    // is logged.
                                    long timeInmillisec = Long.parseLong(time);
                                    try { retriever.release(); } catch (IOException ignored) { }
                                    boolean isDurationMet = getVideoDurtion(timeInmillisec);
                                    if (isDurationMet) {
                                        if (!selectedImages.isEmpty()) {
                                            selectedImages.clear();
                                        }
                                        if (!_selectedImages.isEmpty()) {
                                            _selectedImages.clear();
                                        }
                                        // The content URI is kept first so Glide can draw the
                                        // thumbnail, and then replaced with the file path from
                                        // MediaStore, which is what Done sends.
                                        videoUri = intent.getData();
                                        isVideoChanged = true;
                                        lastActionPerformed = 2;
                                        videoView.setVisibility(View.VISIBLE);
                                        bigImagesLayout.setVisibility(View.GONE);
                                        moreImagesLayout.setVisibility(View.GONE);
                                        linkViewLayout.setVisibility(View.GONE);

                                        GlideApp
                                                .with(CirclePostActivity.this)
                                                .load(videoUri)
                                                .into(videoImageView);
                                        // This path lookup runs again on the main thread, this
                                        // time through the original intent data.
                                        videoUri = Uri.parse(getRealPathFromURI(intent.getData()));
                                    } else {
                                        // A video that fails the duration check also drops every
                                        // image path from both lists, but the layout is not
                                        // redrawn.
                                        _selectedImages.clear();
                                        selectedImages.clear();
                                        MessageUtils.showToastMessage(CirclePostActivity.this, "Video duration is more than 2 minutes.");
                                    }
                                }, throwable -> Log.e(CirclePostActivity.class.getName(), "Could not read the recorded video", throwable));
                    } catch (Exception p) {
                        // Only failures raised while building the chain reach here; failures
                        // inside the chain go to the error callback above.
                        Log.d(CirclePostActivity.class.getName(), p.getLocalizedMessage());
                        MessageUtils.showToastMessage(this, p.getLocalizedMessage());
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, intent);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Copies the content behind a URI into the app's files directory under its display name and
     * returns that file's path. A later copy with the same name replaces the earlier one. The path
     * is returned even when the copy fails, in which case the file may be empty or missing.
     */
    private String getFilePathForN(Uri uri, Context context) {
        Uri returnUri = uri;
        Cursor returnCursor = context.getContentResolver().query(returnUri, null, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);


        // Only the first row is used; the size is read but not used afterwards.
        returnCursor.moveToFirst();
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        File file = new File(context.getFilesDir(), name);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            // Buffer of at most 1 MiB (1 * 1024 * 1024 = 1,048,576 bytes), or smaller when
            // available() reports a smaller positive count.
            int maxBufferSize = 1 * 1024 * 1024;
            // available() is only an estimate, so it limits the buffer size but not the number of
            // bytes copied; the loop reads until end of stream.
            int bytesAvailable = inputStream.available();

            // For example, 300,000 available bytes gives a 300,000-byte buffer, while 5,000,000
            // bytes or an estimate of 0 gives 1,048,576.
            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            System.out.println("#CircleTrack: exception happened here 4");
            e.printStackTrace();
        }
        // Returned whether or not the copy succeeded.
        return file.getPath();
    }

    /**
     * Reads the DATA column of the first row for the URI, which holds a file path on systems that
     * still fill it; managedQuery ties the cursor to the activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Video.Media.DATA};
        Cursor cursor = this.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Requests read and write storage, in two separate calls, only when both are missing; if
     * either one is granted, recording starts at once.
     */
    private void setReadStoragePermission2() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            onClickVideo();
        }
    }

    /**
     * Checks storage access through TedPermission and then opens the image picker, in video-only
     * mode with a limit of 1 when isImage is false. Denial shows the library's denied message and
     * nothing else.
     */
    private void setReadStoragePermission1(boolean isImage) {
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Both branches give 9 minus the number of shown paths, and an empty new
                        // post keeps 9. For example, an edit showing three stored images allows
                        // six more.
                        int limit = 9;
                        if (selectedImages != null && !isNew) {
                            int metLimit = selectedImages.size();
                            limit = 9 - metLimit;
                        } else if (selectedImages != null && selectedImages.size() > 0) {
                            int metLimit = selectedImages.size();
                            limit = 9 - metLimit;
                        }
                        try {
                            ImagePicker.create(CirclePostActivity.this)
                                    .returnMode(ReturnMode.CAMERA_ONLY) // set whether pick action or camera action should return immediate result or not
                                    .folderMode(true) // set folder mode
                                    .showCamera(false) // show camera or not
                                    .includeVideo(!isImage) // Show video on image picker
                                    .onlyVideo(!isImage) // show only videos when picking a video
                                    .includeAnimation(true) // include animation files
                                    .limit(isImage ? limit : 1) // max images can be selected
                                    .start();
                        } catch (Exception e) {
                            MessageUtils.showToastMessage(CirclePostActivity.this, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                })
                .setDeniedMessage(getString(net.fenvizo.favorapp.R.string.str_permission_denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Shows a one-button alert with the given message, or the rule against mixing photos and video
     * when message is null; the selected media is left as it is.
     */
    private void askToClearPreviousMediaDialog(String message) {
        String submessage = message != null ? message : "You are not allowed to merge photos and videos in a single post.";
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.custom_dialog_error);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView dialogTitle = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.dialogTitle);
        TextView summary = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.summary);
        dialogTitle.setText("Alert");
        summary.setText(submessage);

        TextView ok = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        ok.setOnClickListener(view -> {
            showProgressDialog();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * On API 23 and above the camera and storage grants are checked first; older systems grant at
     * install time, so the camera opens directly.
     */
    private void setReadStoragePermission(boolean isImage) {
        if (Build.VERSION.SDK_INT >= 23)
            checkMultiplePermissions(REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, this);
        else
            openCamera();
    }

    /**
     * Updates the media lists and redraws the thumbnails. With isFromOnARSuite false the call is a
     * fresh selection, and both lists are replaced by the given paths. With it true the call is a
     * rebuild after removal: selectedImages is replaced and _selectedImages is kept. With
     * isFromDelete true both lists are left alone and only the layout is redrawn.
     */
    private void handleImageSelection(List<Image> images, Boolean isFromOnARSuite, Boolean isFromDelete) {
        // The link card is hidden whenever the media changes.
        linkViewLayout.setVisibility(View.GONE);
        if (!isFromDelete) {
            if (!isFromOnARSuite) {
                _selectedImages.clear();
            }

            if (images.size() > 0) {
                // When the first path is not an image, everything shown is dropped, so a picked
                // video replaces any images.
                if (!Helper.isImage(images.get(0).getPath())) {
                    selectedImages.clear();
                }
            }

            if (isFromOnARSuite) {
                selectedImages.clear();
            }

            for (int i = 0; i < images.size(); i++) {
                selectedImages.add(images.get(i).getPath());
                if (!isFromOnARSuite) {
                    _selectedImages.add(images.get(i).getPath());
                }
            }
        }


        // New posts lay out from the given list, and edits from selectedImages, which can mix
        // stored URLs and local paths.
        if (isNew ? images.size() > 0 : selectedImages.size() > 0) {
            videoView.setVisibility(View.GONE);
            if (isNew ? images.size() == 1 : selectedImages.size() == 1) {

                boolean isUrl = false;
                String path = "";
                // For an edit, a first entry that starts with http or https makes every slot load
                // as a URL from selectedImages; otherwise the local paths of the given list are
                // used.
                if (isNew) {
                    path = images.get(0).getPath();
                    isUrl = false;
                } else if (selectedImages.get(0).toUpperCase().startsWith("HTTP://") || selectedImages.get(0).toUpperCase().startsWith("HTTPS://")) {
                    path = selectedImages.get(0);
                    isUrl = true;
                } else {
                    path = images.get(0).getPath();
                    isUrl = false;
                }
                if (Helper.isImage(path)) {
                    setImage(path, circleBigImage, isUrl);
                    circleBigImage.setVisibility(View.VISIBLE);
                    circleBigImage2.setVisibility(View.GONE);
                    moreImagesLayout.setVisibility(View.GONE);
                    bigImagesLayout.setVisibility(View.VISIBLE);
                    circleBigImageRemove.setVisibility(View.VISIBLE);
                    circleBigImage2Remove.setVisibility(View.GONE);
                    // Only the single-image case sets the lock here; the larger layouts rely on
                    // the value set by the caller.
                    lastActionPerformed = 1;
                } else {
                    // A single non-image path is treated as a video and size-checked from its
                    // metadata before it is accepted.
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(this, Uri.fromFile(new File(Uri.parse(path).getPath())));
                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        // getVideoDurtionSeconds returns whole seconds, so this holds seconds.
                        long timeInMilliseconds = getVideoDurtionSeconds(Long.parseLong(time));
                        // Estimated size in megabits: bitrate divided by 1,000,000 with integer
                        // division, times seconds. For example, 8,500,000 bps for 90 s gives 8 ×
                        // 90 = 720. A bitrate under 1,000,000 gives 0, which always passes.
                        int videoSizeBit = Integer.parseInt(width) / 1000000 * (int) timeInMilliseconds;
                        retriever.release();

                        // Multiplying by 0.125 turns megabits into megabytes: 720 × 0.125 = 90,
                        // which passes, while 12 Mbps for 120 s gives 1,440 × 0.125 = 180, which
                        // is rejected.
                        if (videoSizeBit * 0.125 <= 100) {
                            selectedImages.clear();
                            _selectedImages.clear();
                            videoUri = null;
                            videoUri = Uri.parse(path);
                            isVideoChanged = true;
                            videoView.setVisibility(View.VISIBLE);
                            bigImagesLayout.setVisibility(View.GONE);
                            moreImagesLayout.setVisibility(View.GONE);
                            linkViewLayout.setVisibility(View.GONE);

                            // A new post shows a bitmap thumbnail made from the file; an edit
                            // gives Glide the path itself.
                            Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            GlideApp
                                    .with(CirclePostActivity.this)
                                    .load(isNew ? thumbImage : path)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(videoImageView);
                        } else {
                            // A rejected video empties the given list and both path lists, so the
                            // lock below goes back to -1, but the visible layout is not redrawn.
                            images.clear();
                            _selectedImages.clear();
                            selectedImages.clear();
                            MessageUtils.showSnackMessage(wrapperView, "Video size is more than 100 MB.");
                        }
                        // 2 locks out images once a video is accepted; -1 frees both pickers after
                        // a rejection.
                        lastActionPerformed = images.isEmpty() ? -1 : 2;
                    } catch (Exception e) {
                        // Missing or non-numeric metadata throws inside the try and is only
                        // logged.
                        e.printStackTrace();
                    }
                }

            } else if (isNew ? images.size() == 2 : selectedImages.size() == 2) {

                // Two paths fill the two big slots, 0 and 1, each with its own remove button.
                boolean isUrl = false;
                String path1 = "", path2 = "";
                if (isNew) {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    isUrl = false;
                } else if (selectedImages.get(0).toUpperCase().startsWith("HTTP://") || selectedImages.get(0).toUpperCase().startsWith("HTTPS://")) {
                    path1 = selectedImages.get(0);
                    path2 = selectedImages.get(1);
                    isUrl = true;
                } else {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    isUrl = false;
                }

                setImage(path1, circleBigImage, isUrl);
                setImage(path2, circleBigImage2, isUrl);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.GONE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.VISIBLE);
            } else if (isNew ? images.size() == 3 : selectedImages.size() == 3) {

                // Three paths show one big image and two small ones, and each of the three slots
                // has a remove button.
                boolean isUrl = false;
                String path1 = "", path2 = "", path3 = "";
                if (isNew) {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    path3 = images.get(2).getPath();
                    isUrl = false;
                } else if (selectedImages.get(0).toUpperCase().startsWith("HTTP://") || selectedImages.get(0).toUpperCase().startsWith("HTTPS://")) {
                    path1 = selectedImages.get(0);
                    path2 = selectedImages.get(1);
                    path3 = selectedImages.get(2);
                    isUrl = true;
                } else {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    path3 = images.get(2).getPath();
                    isUrl = false;
                }


                setImage(path1, circleBigImage, isUrl);
                setImage(path2, image1, isUrl);
                setImage(path3, image2, isUrl);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.VISIBLE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                image1Remove.setVisibility(View.VISIBLE);
                imagesNumber.setVisibility(View.GONE);
                shade.setVisibility(View.GONE);
                image2Remove.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.GONE);
            } else {

                // Four or more paths show the first three, with a counter over the last small
                // image; the third slot has no remove button here, and removing slot 0 or 1 moves
                // later images forward.
                boolean isUrl = false;
                String path1 = "", path2 = "", path3 = "";
                if (isNew) {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    path3 = images.get(2).getPath();
                    isUrl = false;
                } else if (selectedImages.get(0).toUpperCase().startsWith("HTTP://") || selectedImages.get(0).toUpperCase().startsWith("HTTPS://")) {
                    path1 = selectedImages.get(0);
                    path2 = selectedImages.get(1);
                    path3 = selectedImages.get(2);
                    isUrl = true;
                } else {
                    path1 = images.get(0).getPath();
                    path2 = images.get(1).getPath();
                    path3 = images.get(2).getPath();
                    isUrl = false;
                }


                setImage(path1, circleBigImage, isUrl);
                setImage(path2, image1, isUrl);
                setImage(path3, image2, isUrl);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.GONE);
                image1Remove.setVisibility(View.VISIBLE);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.VISIBLE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                imagesNumber.setVisibility(View.VISIBLE);
                // The counter counts selectedImages, so six paths show "+4" next to the three
                // thumbnails.
                String num = "+" + (selectedImages.size() - 2);
                imagesNumber.setText(num);
                shade.setVisibility(View.VISIBLE);
                image2Remove.setVisibility(View.GONE);
            }

        } else {
            // With nothing to show both image layouts are hidden, while the video view becomes
            // invisible but still takes up its space.
            moreImagesLayout.setVisibility(View.GONE);
            bigImagesLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Whole minutes are compared after truncation, so 179,000 ms gives 2 and passes while 180,000
     * ms gives 3 and fails.
     */
    private boolean getVideoDurtion(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        return minutes <= 2;
    }

    /**
     * Truncates to whole seconds; for example, 90,999 ms gives 90.
     */
    private int getVideoDurtionSeconds(long millis) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /**
     * Lays out an edited post's stored image URLs, using the same slot numbers as the remove
     * buttons, and sets the lock that keeps images and video apart. A single entry that is not an
     * image hides the video view and changes nothing else.
     */
    private void handleCircleMediaPostEdit(ArrayList<String> images) {
        linkViewLayout.setVisibility(View.GONE);
        if (images.size() > 0) {
            videoView.setVisibility(View.GONE);
            if (images.size() == 1) {
                if (Helper.isImage(images.get(0))) {
                    setImage(images.get(0), circleBigImage, true);
                    circleBigImage.setVisibility(View.VISIBLE);
                    circleBigImage2.setVisibility(View.GONE);
                    moreImagesLayout.setVisibility(View.GONE);
                    bigImagesLayout.setVisibility(View.VISIBLE);
                    circleBigImageRemove.setVisibility(View.VISIBLE);
                    circleBigImage2Remove.setVisibility(View.GONE);
                    lastActionPerformed = 1;
                }
            } else if (images.size() == 2) {

                setImage(images.get(0), circleBigImage, true);
                setImage(images.get(1), circleBigImage2, true);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.GONE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.VISIBLE);
                // Only the two-image case forces center crop on the big images.
                circleBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                circleBigImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                lastActionPerformed = 1;
            } else if (images.size() == 3) {
                setImage(images.get(0), circleBigImage, true);
                setImage(images.get(1), image1, true);
                setImage(images.get(2), image2, true);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.GONE);
                image1Remove.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.VISIBLE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                imagesNumber.setVisibility(View.GONE);
                shade.setVisibility(View.GONE);
                image2Remove.setVisibility(View.VISIBLE);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                lastActionPerformed = 1;
            } else {
                setImage(images.get(0), circleBigImage, true);
                setImage(images.get(1), image1, true);
                setImage(images.get(2), image2, true);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                circleBigImage2Remove.setVisibility(View.GONE);
                image1Remove.setVisibility(View.VISIBLE);
                circleBigImageRemove.setVisibility(View.VISIBLE);
                moreImagesLayout.setVisibility(View.VISIBLE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                imagesNumber.setVisibility(View.VISIBLE);
                String num = "+" + (images.size() - 2);
                imagesNumber.setText(num);
                shade.setVisibility(View.VISIBLE);
                image2Remove.setVisibility(View.GONE);
                lastActionPerformed = 1;
            }
        } else {
            moreImagesLayout.setVisibility(View.GONE);
            bigImagesLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads one thumbnail and tags the view with its source. URLs and strings that parse as web
     * URLs go through Glide. Anything else is decoded as a local file and turned upright from its
     * EXIF orientation.
     */
    private void setImage(String path, ImageView imageView, boolean isUrl) {
        imageView.setTag(new ImageTag(isUrl, path));
        if (isUrl) {
            GlideApp
                    .with(this)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {

            // A non-URL path still goes to Glide when both URLUtil and the web URL pattern accept
            // it.
            if (URLUtil.isValidUrl(path) && Patterns.WEB_URL.matcher(path).matches()) {
                GlideApp
                        .with(this)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

            } else {
                Bitmap bitmap;

                if (path.contains("directory_pictures")) {
                    String name = path.replace("/directory_pictures/", "");
                    File f = new File(path, name);
                    bitmap = BitmapFactory.decodeFile(f.getPath());
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }

                // The orientation tag is read from the original path, not from the adjusted
                // directory_pictures path.
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(path);


                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    // Rotations of 90, 180 and 270 degrees are applied; normal, undefined and
                    // mirrored orientations leave the bitmap as decoded.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateImage(bitmap, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateImage(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateImage(bitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                    // The bitmap is set only inside the try, so when EXIF reading fails the view
                    // keeps its previous image and a toast appears.
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    MessageUtils.showLongToastMessage(this, "Invalid content!");
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Returns a new bitmap turned by the given angle with filtering; for 90 or 270 the width and
     * height swap.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns true only when camera and microphone are both granted. Otherwise it requests camera,
     * microphone and write storage under code 3 and returns false, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    public boolean requestMultiplePermissionCameraMicrophoneStorage() {
        return requestMultipleManifestPermission(MULTIPLE_PERMISSION_CAMERA_MICROPHONE_STORAGE, MY_MULTIPLE_REQUESTS_PERMISSION_CAMERA_MICROPHONE_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The grant check uses requiredPermissions while the request sends requestPermissionsArray, so
     * the request can ask for more than the check requires.
     */
    private boolean requestMultipleManifestPermission(String[] requestPermissionsArray, int requestCode, String... requiredPermissions) {
        boolean isGranted = true;
        if (!checkMultiplePermission(requiredPermissions)) {

            ActivityCompat.requestPermissions(this, requestPermissionsArray, requestCode);
            isGranted = false;
        }
        return isGranted;
    }

    /**
     * Reports true for a null or empty list, and false as soon as one permission is missing.
     */
    private boolean checkMultiplePermission(String... requiredPermissions) {
        if (requiredPermissions != null) {
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Devices without any camera get a warning instead of the capture screen.
     */
    public void onClickVideo() {

        if (!getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

            MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.warning_msg_no_camera));

        } else {
            dispatchTakeVideoIntent();
        }
    }

    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 10);
        // When no app can handle video capture, nothing starts and no message is shown.
        if (takeVideoIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    /**
     * The dialog has already been dismissed, so Cancel leaves the screen as it is.
     */
    public void onNegativeButtonClicked() {

    }

    /**
     * Retry asks for the camera and storage permissions again, and the settings choice opens this
     * app's details page in system settings.
     */
    public void onPositiveButtonClicked() {
        switch (mDialogType) {
            case DialogType.DIALOG_DENY:
                checkMultiplePermissions(REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, this);
                break;
            case DialogType.DIALOG_NEVER_ASK:
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
                break;
        }
    }

    /**
     * Source-only annotation, so the two dialog constants are checked by lint and are plain ints
     * at runtime.
     */
    @IntDef({DialogType.DIALOG_DENY, DialogType.DIALOG_NEVER_ASK})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {
        int DIALOG_DENY = 0;
        int DIALOG_NEVER_ASK = 1;
    }

    /**
     * Applies content shared from outside: the text, any images, and exactly one video. A list of
     * several videos is ignored. The video is copied into app storage and size-checked with the
     * same megabit estimate as handleImageSelection.
     */
    private void handleSharedData(String sharedText, ArrayList<Image> sharedImages, ArrayList<Uri> sharedVideos) {
        if (sharedText != null && !sharedText.isEmpty()) {
            postTitle.setText(sharedText);
        }
        if (sharedImages != null && sharedImages.size() > 0) {
            handleImageSelection(sharedImages, false, false);
        }
        if (sharedVideos != null && sharedVideos.size() == 1) {
            try {
                String path = getFilePathForN(sharedVideos.get(0), this);
                // Inserting the copied file path at index 0 makes get(0) below return the local
                // copy instead of the shared URI.
                if (path != null && !path.isEmpty())
                    sharedVideos.add(0, Uri.parse(path));
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this, Uri.fromFile(new File(Uri.parse(path).getPath())));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                long timeInMilliseconds = getVideoDurtionSeconds(Long.parseLong(time));
                // For example, 4 Mbps for 150 s gives 600 megabits, 75 MB, which passes the 100 MB
                // check.
                int videoSizeBit = Integer.parseInt(width) / 1000000 * (int) timeInMilliseconds;
                retriever.release();

                if (videoSizeBit * 0.125 <= 100) {
                    videoUri = null;
                    videoUri = sharedVideos.get(0);
                    // Set for shared videos as for recorded or picked ones, so Done accepts them.
                    isVideoChanged = true;
                    videoView.setVisibility(View.VISIBLE);
                    bigImagesLayout.setVisibility(View.GONE);
                    moreImagesLayout.setVisibility(View.GONE);
                    linkViewLayout.setVisibility(View.GONE);

                    GlideApp
                            .with(this)
                            .load(videoUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(videoImageView);
                } else {
                    MessageUtils.showSnackMessage(wrapperView, "Video size is more than 100 MB.");
                }
            } catch (Exception p) {
                // Any failure in copying or reading metadata is only logged, so the video is
                // silently left out.
                Log.d(CirclePostActivity.class.getName(), p.getLocalizedMessage());
            }
        }
    }

    @Override
    protected void resolveDaggerDependency() {
        // Fills the injected sharedPreferences and presenter fields; the module receives this
        // activity as the view the presenter calls back.
        super.resolveDaggerDependency();
        DaggerCirclePostingComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .circlePostingModule(new CirclePostingModule(this)).build()
                .inject(this);
    }

    @Override
    public void onMediaDeletedLoadedSuccessfully(int index) {
        // The index is the one passed to deleteMediaList: -10 for the video, otherwise the image
        // slot to remove locally.
        if (index == -10) {
            removeCurrentVideo();
        } else {
            removeItemAtIndex(index);
        }

    }

    @Override
    public void onDeleteMediaFailure(String message) {
        // A failed delete only shows the server's message; the slot stays in place.
        MessageUtils.showToastMessage(CirclePostActivity.this, message);
    }

    /**
     * Adds the spinner fragment when one exists; commitAllowingStateLoss lets the add go through
     * even after the activity state has been saved.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction mFragTransaction = fm.beginTransaction();
            mFragTransaction.add(progressDialog, "progressDialog");
            mFragTransaction.commitAllowingStateLoss();
        }
    }

    private void hideProgressDialog() {
        try {
            // An IllegalStateException while dismissing is caught and logged.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter hooks that show and hide the progress spinner.
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Builds an alert that cannot be cancelled, titled with the app name. Each button closes the
     * dialog before calling its handler, and onPositiveButtonClicked reads mDialogType to decide
     * what retry means.
     */
    public void openAlertDialog(String message, String positiveText, String neagativeText, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(positiveText, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            onPositiveButtonClicked();
        });
        builder.setNegativeButton(neagativeText, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            onNegativeButtonClicked();
        });
        builder.setTitle(context.getResources().getString(net.fenvizo.favorapp.R.string.app_name));
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Back and outside taps do not close the dialog, so one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Tag that setImage puts on each thumbnail view, recording its path and whether it was loaded
     * as a URL.
     */
    public class ImageTag {
        boolean isUrl;
        String path;

        public ImageTag(boolean isUrl, String path) {
            this.isUrl = isUrl;
            this.path = path;
        }
    }
}
