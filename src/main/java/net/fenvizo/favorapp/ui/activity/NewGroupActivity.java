/*
 * Screen for naming a group and choosing its picture, used both to create a group and to edit one.
 * In create mode the Done button hands the typed name to ContactsSelectionActivity, along with the
 * camera photo path when there is one. In edit mode it returns the name, the image path and two
 * edited flags to the caller as RESULT_OK and closes. The picture comes from a bottom sheet
 * offering camera or gallery, and onActivityResult routes each result by request code, updating
 * imageUrl, isImageEdited and the preview. Gallery picks go on to ImagesCropCaptionActivity, and
 * the result for request 17 is read from its static CROPPED_DATA list.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.utils.Helper;

public class NewGroupActivity extends BaseActivity {
    /**
     * Request code sent with the combined storage and camera permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 51;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 50;
    /**
     * Request code for the ImagePicker launches; onActivityResult forwards those picks to the crop
     * screen.
     */
    private static final int INTENT_REQUEST_PICK_FROM_GALLERY = 1;
    /**
     * Request code used by the second start overload, so the caller receives the Done result under
     * it; onActivityResult here also treats it as an image-picker result.
     */
    public static final int INTENT_REQUEST_EDIT_GROUP = 2;
    /**
     * Request code for the system camera intent; its result is matched against the file and
     * fileUri set just before launch.
     */
    private final int CAMERA_REQUEST = 111;
    /**
     * Current character count of the name field, refreshed on every text change.
     */
    private int length = 0;
    /**
     * Mirrors the bottom sheet state: true once expanded, false once collapsed or hidden.
     */
    private boolean isBottomSheetMenuExpanded;

    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;

    @BindView(net.fenvizo.favorapp.R.id.title) protected TextView pageTitle;
    @BindView(net.fenvizo.favorapp.R.id.groupPicture) protected CircleImageView groupPicture;
    @BindView(net.fenvizo.favorapp.R.id.editPicture) protected ExtendedFloatingActionButton editPicture;
    @BindView(net.fenvizo.favorapp.R.id.groupNameEditText) protected TextInputEditText groupNameEditText;
    @BindView(net.fenvizo.favorapp.R.id.groupNameInputLayout) protected TextInputLayout groupNameInputLayout;
    @BindView(net.fenvizo.favorapp.R.id.nameLength) protected TextView nameLength;
    @BindView(R.id.back) protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.done) protected ImageView done;
    @BindView(net.fenvizo.favorapp.R.id.safeTouchLayout) FrameLayout safeTouchLayout;
    @BindView(net.fenvizo.favorapp.R.id.camera) TextView camera;
    @BindView(net.fenvizo.favorapp.R.id.photo) TextView photo;
    @BindView(net.fenvizo.favorapp.R.id.delete) TextView delete;
    @BindView(net.fenvizo.favorapp.R.id.bottomSheet) LinearLayout bottomSheet;

    /**
     * Title and image URL received for editing; imageUrl is replaced by the local path of any
     * newly chosen picture and is what Done returns.
     */
    private String title = "", imageUrl = "";
    /**
     * True unless the caller passed isNew=false; it selects the page title, the initial field
     * contents and what Done does.
     */
    private boolean isNew = true;
    /**
     * Flags returned to the caller in edit mode; each turns true on the first change and never
     * goes back, even if the user restores the original value.
     */
    private boolean isImageEdited = false, isTitleEdited = false;
    /**
     * Set only on the camera path, just before the capture intent, and nulled if the capture does
     * not complete, so in create mode Done passes a path only for a finished photo.
     */
    private Uri fileUri;
    private File file;

    private Gson gson;

    /**
     * Opens the screen with startActivity in a fresh task of its own that stays out of the recents
     * list, so no result is delivered back to the caller.
     */
    public static void start(Activity activity, boolean isNew) {
        Intent intent = new Intent(activity, NewGroupActivity.class);
        intent.putExtra("isNew", isNew);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for result under INTENT_REQUEST_EDIT_GROUP with the current title and image
     * URL; in edit mode Done answers with RESULT_OK and the edited values.
     */
    public static void start(Activity activity, String imageUrl, String title, boolean isNew) {
        Intent intent = new Intent(activity, NewGroupActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("isNew", isNew);
        activity.startActivityForResult(intent, INTENT_REQUEST_EDIT_GROUP);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_new_group;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras the defaults stand: create mode with an empty title and image URL.
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString("title", "");
            imageUrl = intent.getExtras().getString("imageUrl", "");
            isNew = intent.getExtras().getBoolean("isNew", true);
        }

        gson = new Gson();
        pageTitle.setText(getString(isNew ? net.fenvizo.favorapp.R.string.new_group
                : net.fenvizo.favorapp.R.string.editGroupLabel));

        back.setOnClickListener(view -> finish());

        // Both branches fill the field before the TextWatcher is attached below, so prefilling the
        // title does not set isTitleEdited.
        if (isNew) {
            groupNameEditText.setText("");
        } else {
            groupNameEditText.setText(title);
            // The counter starts at the prefilled title's length, e.g. 5 for the title Chess.
            nameLength.setText(String.valueOf(title.length()));
            // Loads the existing picture, showing a gray people icon if the load fails or the
            // source is null.
            GlideApp.with(this)
                    .load(imageUrl)
                    .error(net.fenvizo.favorapp.R.drawable.ic_people_gray_24dp)
                    .fallback(net.fenvizo.favorapp.R.drawable.ic_people_gray_24dp)
                    .into(groupPicture);
        }

        groupNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts the whole field rather than the changed span, so typing the fourth letter
                // of Team shows 4.
                length = groupNameEditText.getText().toString().length();
                nameLength.setText(String.valueOf(length));
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameLength.setText(String.valueOf(length));

                // Any edit, including one that restores the original text, marks the title as
                // edited.
                isTitleEdited = true;
            }
        });

        // Collapses the extended button to its icon only.
        editPicture.shrink();
        editPicture.setOnClickListener(v -> onEditPictureClicked(true));

        done.setOnClickListener(v -> {
            // A name made only of spaces counts as empty: three spaces trim to length 0 and show
            // the required-field error, while a valid name is passed on untrimmed.
            if (groupNameEditText.getText().toString().trim().length() == 0) {
                groupNameInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
            } else {
                if (isNew) {
                    // Only a completed camera capture sets fileUri, so a gallery or cropped
                    // picture is not passed here; getPath turns the file URI back into a
                    // filesystem path.
                    if (fileUri != null && !fileUri.toString().isEmpty())
                        ContactsSelectionActivity.start(this, groupNameEditText.getText().toString(), fileUri.getPath());
                    else
                        ContactsSelectionActivity.start(this, groupNameEditText.getText().toString());
                } else {
                    // Edit mode returns the flags, the current imageUrl and the field text, then
                    // closes. imageUrl is still the original URL unless a new picture was chosen.
                    Intent intent1 = new Intent();
                    intent1.putExtra("isImageEdited", isImageEdited);
                    intent1.putExtra("imageUrl", imageUrl);
                    intent1.putExtra("isTitleEdited", isTitleEdited);
                    intent1.putExtra("title", groupNameEditText.getText().toString());
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
            }
        });
    }

    /**
     * Checks the storage and camera permissions; if any is missing it only requests them and
     * launches nothing. Once they are granted, canOpenCamera picks the capture intent over the
     * gallery picker.
     */
    private void setReadStoragePermission(int source, boolean canOpenCamera) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked again also after a denial, when a rationale is due.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            if (canOpenCamera) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Names the photo by the current time in milliseconds plus .jpg, so each capture
                // gets a new file at the external storage root.
                file = new File(Environment.getExternalStorageDirectory(),
                        (System.currentTimeMillis()) + ".jpg");
                fileUri = Uri.fromFile(file);
                // The camera app writes the full photo to this URI, and onActivityResult then
                // reads file and fileUri rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, CAMERA_REQUEST);
            } else {
                System.out.println("#GroupImage: start getting");
                // Gallery picker limited to one image with no videos, browsed by folder; its
                // result arrives under INTENT_REQUEST_PICK_FROM_GALLERY.
                ImagePicker.create(this)
                        .folderMode(true)
                        .returnMode(ReturnMode.CAMERA_ONLY)
                        .showCamera(canOpenCamera)
                        .includeVideo(false)
                        .limit(1)
                        .start(INTENT_REQUEST_PICK_FROM_GALLERY);
            }
        }
    }

    /**
     * Shows the touch overlay and expands the picture-source sheet, wiring its options each time
     * it is called. The new callback replaces any set on an earlier call.
     */
    private void onEditPictureClicked(boolean canOpenCamera) {
        safeTouchLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        switch (newState) {
                            // A hidden sheet is put back to collapsed; both the hidden and
                            // collapsed states remove the overlay.
                            case BottomSheetBehavior.STATE_HIDDEN: {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                isBottomSheetMenuExpanded = false;
                                if (safeTouchLayout != null) safeTouchLayout.setVisibility(View.GONE);
                            }
                            break;
                            case BottomSheetBehavior.STATE_DRAGGING: {
                            }
                            break;
                            case BottomSheetBehavior.STATE_COLLAPSED: {
                                isBottomSheetMenuExpanded = false;
                                if (safeTouchLayout != null) safeTouchLayout.setVisibility(View.GONE);
                            }
                            break;
                            // When expanded, the overlay is shown and the keyboard is hidden so
                            // the options stay visible.
                            case BottomSheetBehavior.STATE_EXPANDED: {
                                isBottomSheetMenuExpanded = true;
                                if (safeTouchLayout != null) safeTouchLayout.setVisibility(View.VISIBLE);
                                Helper.hideKeyboard(NewGroupActivity.this);
                            }
                            break;
                            case BottomSheetBehavior.STATE_SETTLING:
                                break;
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });

        ((TextView)this.bottomSheet.findViewById(net.fenvizo.favorapp.R.id.camera)).setOnClickListener(view -> {
            // Camera option: checks permissions and may launch the capture, then collapses the
            // sheet, which removes the overlay through the callback.
            setReadStoragePermission(canOpenCamera ? 1 : 3, true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        ((TextView)this.bottomSheet.findViewById(net.fenvizo.favorapp.R.id.photo)).setOnClickListener(view -> {
            // Photo option: the same steps, but it opens the gallery picker instead.
            setReadStoragePermission(canOpenCamera ? 2 : 4, false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        ((TextView)this.bottomSheet.findViewById(net.fenvizo.favorapp.R.id.delete)).setVisibility(View.GONE);
        // Expanding fires STATE_EXPANDED in the callback above, which hides the keyboard.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * Opens the picker with its camera button shown, one image and no videos; results arrive under
     * the gallery request code.
     */
    private void onPictureClicked() {
        ImagePicker.create(this)
                .returnMode(ReturnMode.CAMERA_ONLY)
                .showCamera(true)
                .includeVideo(false)
                .folderMode(true)
                .limit(1)
                .start(INTENT_REQUEST_PICK_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: collects the chosen paths (at most one, given limit 1) and hands them to
        // the crop screen.
        if (requestCode == INTENT_REQUEST_PICK_FROM_GALLERY) {
            if (resultCode == RESULT_OK && data != null) {
                List<Image> selectedPictures = ImagePicker.getImages(data);
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < selectedPictures.size(); i++)
                    imageList.add(selectedPictures.get(i).getPath());
                ImagesCropCaptionActivity.start(this, imageList, false, 1);
            }
        } else if (requestCode == INTENT_REQUEST_EDIT_GROUP) {
            // Reads the first picked image from the returned data, stores its path as the new
            // image and previews it.
            if (data != null) {
                Image image = ImagePicker.getFirstImageOrNull(data);
                imageUrl = image.getPath();
                isImageEdited = true;
                GlideApp.with(this)
                        .load(Uri.parse(image.getPath()))
                        .into(groupPicture);
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // A successful capture leaves the photo in file; its path becomes imageUrl and fileUri
            // feeds the preview.
            if (fileUri != null) {
                imageUrl = file.getPath();
                isImageEdited = true;
                GlideApp.with(this)
                        .load(fileUri)
                        .into(groupPicture);
            }
        } else if (requestCode == CAMERA_REQUEST) {
            // The capture did not complete, so the photo file was never written.
            fileUri = null;
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            // CROPPED_DATA is a static list shared with ImagesCropCaptionActivity; its first entry
            // supplies both the path and the bitmap for the preview.
            if (data != null && data.getExtras() != null) {
                if (ImagesCropCaptionActivity.CROPPED_DATA.size() > 0) {
                    imageUrl = ImagesCropCaptionActivity.CROPPED_DATA.get(0).getImagePath();
                    isImageEdited = true;

                    GlideApp.with(this)
                            .load(ImagesCropCaptionActivity.CROPPED_DATA.get(0).getImageBitmap())
                            .into(groupPicture);

                    // Cleared only in edit mode; when a group is being created, the entries stay
                    // in the list after this screen reads them.
                    if (!isNew)
                        ImagesCropCaptionActivity.CROPPED_DATA.clear();
                }
            }
        }

        // Called last so the base class still receives every result, whatever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
