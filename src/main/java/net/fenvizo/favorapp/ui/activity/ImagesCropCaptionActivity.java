/*
 * Lets the user review a batch of picked images, draw, type, add emoji, filter, crop and rotate
 * each one, and attach a caption, then returns to the caller. Launchers start it for a result;
 * onViewReady decodes every path into the static CROPPED_DATA list, and a thumbnail strip switches
 * the current entry through onClicked. PhotoEditor changes reach the current entry through
 * loadImages, which also records the MediaStore URI of each saved bitmap in sourcePaths so the
 * entry can still be matched to its picked file. Adding more images reopens the picker and
 * rebuilds CROPPED_DATA by source path. On send the result intent carries only a marker and the
 * type, and the images and captions themselves are read from CROPPED_DATA.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.Gson;
import com.isseiaoki.simplecropview.CropImageView;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.adapter.HorizontalImagesAdapter;
import net.fenvizo.favorapp.ui.model.ImagesData;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.imageEditingUtils.EmojiBSFragment;
import net.fenvizo.favorapp.utils.imageEditingUtils.FilterViewAdapter;
import net.fenvizo.favorapp.utils.imageEditingUtils.PropertiesBSFragment;
import net.fenvizo.favorapp.utils.imageEditingUtils.TextEditorDialogFragment;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own listener for thumbnail clicks, the emoji sheet, the brush properties sheet and
 * the filter strip, forwarding each choice to the PhotoEditor.
 */
public class ImagesCropCaptionActivity extends BaseActivity
        implements HorizontalImagesAdapter.OnImageClickedListener, EmojiBSFragment.EmojiListener,
        PropertiesBSFragment.Properties, FilterViewAdapter.FilterListener {
    /**
     * Request code for the picker opened by addMore; it is the only code onActivityResult acts on.
     */
    public static final int ADD_MORE_IMAGES_REQUEST_CODE = 25;
    /**
     * Used by three of the start overloads; the ChatMessagesActivity overload uses the wallpaper
     * code instead.
     */
    public static final int CROP_IMAGES_REQUEST_CODE = 17;
    public static final int CROP_IMAGES_REQUEST_CODE_WALLPAPER = 18;
    /**
     * Static, so the caller reads the edited images and captions from here after the result
     * arrives. It is cleared in onViewReady and on back, and holds one entry per image that
     * decoded, in the order of the paths.
     */
    public static ArrayList<ImagesData> CROPPED_DATA = new ArrayList<>();
    @BindView(R.id.horizontalImagesList)
    protected RecyclerView horizontalImagesList;
    @BindView(R.id.cropImageView)
    protected CropImageView cropImageView;
    @BindView(R.id.updatedImage)
    protected PhotoEditorView updatedImage;
    @BindView(R.id.imageView)
    protected ImageView imageView;
    @BindView(R.id.caption)
    protected EditText caption;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.send)
    protected ImageView send;
    @BindView(R.id.crop)
    protected ImageButton crop;
    @BindView(R.id.brush)
    protected ImageButton brush;
    @BindView(R.id.textOverDraw)
    protected ImageButton textOverDraw;
    @BindView(R.id.emoji)
    protected ImageButton emoji;
    @BindView(R.id.filter)
    protected ImageButton filter;
    @BindView(R.id.captionPanel)
    protected ViewGroup captionPanel;
    @BindView(R.id.cropViewActionLayout)
    protected ViewGroup cropViewActionLayout;
    @BindView(R.id.add)
    protected ImageView add;
    @BindView(R.id.rotateLeft)
    protected ImageButton rotateLeft;
    @BindView(R.id.rotateRight)
    protected ImageButton rotateRight;
    @BindView(R.id.cancel)
    protected TextView cancel;
    @BindView(R.id.closeFilters)
    protected ImageView closeFilters;
    @BindView(R.id.done)
    protected TextView done;
    @BindView(R.id.imageLayout)
    protected ViewGroup imageLayout;
    @BindView(R.id.rvFilterView)
    protected RecyclerView rvFilterView;
    private HorizontalImagesAdapter adapter;
    /**
     * Paths in display order. setupList hands this same list object to the adapter, and the sort
     * in onActivityResult uses positions in it as the order key.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Picker items, passed back to the picker as its origin so earlier picks come up already
     * selected.
     */
    private ArrayList<Image> imagesItems = new ArrayList<>();
    private EmojiBSFragment mEmojiBSFragment;
    private PropertiesBSFragment mPropertiesBSFragment;
    private PhotoEditor editor;
    private FilterViewAdapter mFilterViewAdapter = new FilterViewAdapter(this);
    /**
     * Stays null unless the intent carries a non-zero "limit"; addMore falls back to 10.
     */
    private Integer overridedLimit = null;
    private boolean showCaption;
    /**
     * Index into CROPPED_DATA of the image shown and edited; loadImages and getImageUri read it
     * when they run.
     */
    int currentPosition = 0;
    /**
     * While false, loadImages(false, …) only sets it to true; while true, that call saves the
     * editor canvas into the current entry.
     */
    private boolean edited = false;
    /**
     * Read from the intent with -1 as default and echoed back in the result intent.
     */
    int type = -1;
    private Gson gson;
    /**
     * Maps each MediaStore URI written by getImageUri to the originally picked path. Because the
     * stored value is itself resolved, repeated edits chain back to the first file: /a.jpg edited
     * gives uri1 → /a.jpg, and editing again gives uri2 → /a.jpg.
     */
    private final HashMap<String, String> sourcePaths = new HashMap<>();


    /**
     * The limit extra is written only when non-null, and onViewReady also ignores a limit of 0.
     */
    public static void start(Activity activity, ArrayList<String> images, boolean showCaption, Integer overRidedLimit) {
        Intent intent = new Intent(activity, ImagesCropCaptionActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("showCaption", showCaption);
        if (overRidedLimit != null) {
            intent.putExtra("limit", overRidedLimit);
        }
        activity.startActivityForResult(intent, CROP_IMAGES_REQUEST_CODE);
    }

    /**
     * Only picker items are passed; onViewReady derives their paths through getPaths.
     */
    public static void start(Activity activity, boolean showCaption, ArrayList<Image> tempImages) {
        Intent intent = new Intent(activity, ImagesCropCaptionActivity.class);
        intent.putParcelableArrayListExtra("imagesItems", tempImages);
        intent.putExtra("showCaption", showCaption);
        activity.startActivityForResult(intent, CROP_IMAGES_REQUEST_CODE);
    }

    public static void start(ForwardToActivity activity, ArrayList<String> images, boolean showCaption,
                             boolean isSecretChatModeEnabled, int secretTime) {
        Intent intent = new Intent(activity, ImagesCropCaptionActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("showCaption", showCaption);
        intent.putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled);
        intent.putExtra("secretTime", secretTime);
        activity.startActivityForResult(intent, CROP_IMAGES_REQUEST_CODE);
    }

    /**
     * The type extra is returned unchanged in the result, and this launch uses the wallpaper
     * request code.
     */
    public static void start(ChatMessagesActivity activity, boolean showCaption, ArrayList<Image> tempImages, int type) {
        Intent intent = new Intent(activity, ImagesCropCaptionActivity.class);
        intent.putParcelableArrayListExtra("imagesItems", tempImages);
        intent.putExtra("showCaption", showCaption);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, CROP_IMAGES_REQUEST_CODE_WALLPAPER);
    }

    /**
     * Opens the picker for images only, in folder mode and without the camera tile, with the
     * current picks preselected and the limit defaulting to 10.
     */
    private void addMore() {
        if (overridedLimit == null)
            overridedLimit = 10;

        ImagePicker.create(ImagesCropCaptionActivity.this)
                .returnMode(ReturnMode.CAMERA_ONLY)
                .showCamera(false)
                .includeVideo(false)
                .folderMode(true)
                .origin(imagesItems)
                .limit(overridedLimit)
                .start(ADD_MORE_IMAGES_REQUEST_CODE);
    }

    /**
     * Rebuilds CROPPED_DATA after the picker returns: entries no longer picked are dropped, new
     * picks are decoded and appended, and everything is sorted into picked order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            System.out.println("ImagesCropCaptionActivity.onActivityResult");
            if (requestCode == ADD_MORE_IMAGES_REQUEST_CODE) {
                // The picker returns the whole selection, preselected items included, so the old
                // list is replaced rather than extended.
                imagesItems.clear();
                imagesItems.addAll(ImagePicker.getImages(data));
                if (imagesItems.isEmpty()) {
                    finish();
                    return;
                }
                // getPaths refills images in place, which also changes the sort key used below.
                adapter.updateData(getPaths());
                adapter.notifyDataSetChanged();
                boolean contain = false;
                ArrayList<ImagesData> removeData = new ArrayList<>();
                ArrayList<ImagesData> addData = new ArrayList<>();
                // Matching against the new pick is by the entry's source file path, so an entry
                // whose path was replaced by a MediaStore URI after editing is still kept.
                for (ImagesData images : CROPPED_DATA) {
                    contain = false;
                    for (Image image : imagesItems) {
                        if (sourcePathOf(images).equals(image.getPath())) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        removeData.add(images);
                    }
                }
                CROPPED_DATA.removeAll(removeData);
                // Kept entries keep their earlier order and newly picked images are appended;
                // both are sorted into the picked order below.
                for (Image images : imagesItems) {
                    contain = false;
                    for (ImagesData image : CROPPED_DATA) {
                        if (sourcePathOf(image).equals(images.getPath())) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        addData.add(new ImagesData(null, images.getPath(), ""));
                    }
                }
                // Reset so that the loadImages call at the end of onClicked only sets the flag
                // again rather than saving the editor canvas.
                edited = false;
                for (ImagesData image : addData) {
                    Bitmap mImageBitmap = BitmapFactory.decodeFile(image.get_imagePath());
                    if (mImageBitmap == null) {
                        continue;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    // Megabytes of decoded pixel data, not file size. For example, a 4000×3000
                    // bitmap at 4 bytes per pixel is 48,000,000 bytes, or 48.0, and gets JPEG
                    // quality 12. A 2000×1500 one gives 12.0 and quality 40, and 1000×1000 gives
                    // 4.0 and quality 80.
                    Double size = sizeOf(mImageBitmap) * 0.000001;

                    System.out.println("ImagesCropCaptionActivity.onActivityResult size = " + size.toString());

                    if (size > 15.0) {
                        mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 12, bytes);
                    } else if (size > 4.5) {
                        mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                    } else {
                        mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                    }

                    byte[] byt = bytes.toByteArray();
                    // Decoding the JPEG bytes again makes the stored bitmap carry the compression
                    // loss.
                    Bitmap photo = BitmapFactory.decodeByteArray(byt, 0, byt.length);

                    if (photo != null) {
                        CROPPED_DATA.add(new ImagesData(photo, image.getImagePath(), ""));
                    }
                }

                // Kept and new entries are put in the order of the adapter's paths.
                Collections.sort(CROPPED_DATA, (a, b) -> images.indexOf(sourcePathOf(a)) - images.indexOf(sourcePathOf(b)));
                currentPosition = 0;
                // The caption field is set to entry 0's text before onClicked(0), so the caption
                // that onClicked writes back into entry 0 is its own rather than the previous
                // image's.
                caption.setText(CROPPED_DATA.get(0).getImageCaption());
                onClicked(currentPosition);
            }
        }

    }

    /**
     * Pixel byte count of the bitmap. Before HONEYCOMB_MR1 it is row bytes times height; on any
     * exception it returns 0, which lands in the highest-quality branch above.
     */
    protected Integer sizeOf(Bitmap data) {
        try {
            int result = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                result = data.getRowBytes() * data.getHeight();
            } else {
                result = data.getByteCount();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Clears and refills images in place from imagesItems, and returns a separate list with the
     * same paths.
     */
    private ArrayList<String> getPaths() {
        images.clear();
        ArrayList<String> result = new ArrayList<>();
        for (Image image : imagesItems) {
            result.add(image.getPath());
        }
        images.addAll(result);
        return result;
    }


    /**
     * Fills CROPPED_DATA from the intent, builds the editor and the thumbnail list, and wires
     * every button. It ends by arming the edited flag, so later loadImages calls save the editor
     * canvas.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        CROPPED_DATA.clear();
        if (intent.getExtras() != null) {
            if (intent.hasExtra("images")) {
                images = intent.getExtras().getStringArrayList("images");
            }
            if (intent.hasExtra("imagesItems")) {
                imagesItems = intent.getExtras().getParcelableArrayList("imagesItems");
            }

            // Only picker items were given, so paths are derived from them. If the intent has no
            // extras at all, images stays empty.
            if (images.isEmpty())
                getPaths();

            type = intent.getExtras().getInt("type", -1);

            showCaption = intent.getExtras().getBoolean("showCaption", true);
            // A limit is taken only when the key is present and non-zero.
            if (intent.getExtras().containsKey("limit") && intent.getExtras().getInt("limit", 0) != 0) {
                overridedLimit = intent.getExtras().getInt("limit", 0);
            }
        }

        rotateLeft.setVisibility(View.GONE);
        rotateRight.setVisibility(View.GONE);

        gson = new Gson();

        Bitmap mImageBitmap;
        ByteArrayOutputStream bytes;
        byte[] byt;
        Bitmap photo;
        // Each path is decoded and sent through a JPEG round trip at quality 100. Files that fail
        // to decode are skipped, so they get no entry; every entry starts with its source path and
        // an empty caption.
        for (String imagepath : images) {
            mImageBitmap = BitmapFactory.decodeFile(imagepath);
            if (mImageBitmap == null) {
                continue;
            }
            bytes = new ByteArrayOutputStream();
            mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byt = bytes.toByteArray();
            photo = BitmapFactory.decodeByteArray(byt, 0, byt.length);

            if (photo != null) {
                CROPPED_DATA.add(new ImagesData(photo, imagepath, ""));
            }
        }


        if (showCaption) {
            horizontalImagesList.setVisibility(View.VISIBLE);
        } else {
            horizontalImagesList.setVisibility(View.GONE);
        }

        cropImageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.GONE);

        // Typeface the editor uses for emoji, loaded from the app's assets.
        Typeface mTextRobotoTf = Typeface.createFromAsset(getAssets(), "emojione-android.ttf");
        setupFilterAdapter();
        editor = new PhotoEditor.Builder(this, updatedImage)
                .setPinchTextScalable(true)
                .setDefaultEmojiTypeface(mTextRobotoTf)
                .build();

        cropViewActionLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        captionPanel.setVisibility(View.VISIBLE);
        // The first image fills the preview, the crop view and the editor source; currentPosition
        // is still 0 here.
        if (images.size() > 0) {
            GlideApp.with(this)
                    .load(BitmapFactory.decodeFile(images.get(0)))
                    .into(imageView);
            Bitmap tempBitmap = BitmapFactory.decodeFile(images.get(currentPosition));
            cropImageView.setImageBitmap(tempBitmap);
            updatedImage.getSource().setImageBitmap(tempBitmap);
        }

        back.setOnClickListener(view1 -> onBackPressed());

        setupList();

        // Pending editor changes go into the current entry first, and crop mode starts once
        // they are saved.
        crop.setOnClickListener(view -> {
            cropImageView.setVisibility(View.VISIBLE);
            updatedImage.setVisibility(View.GONE);
            if (edited) {
                loadImages(false, new OnSaveBitmap() {
                    @Override
                    public void onBitmapReady(Bitmap saveBitmap) {
                        startCropMode();
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            } else {
                startCropMode();
            }
        });

        // loadImages first saves pending editor changes into the current entry, or only arms the
        // flag, before brush mode starts and the brush properties sheet opens.
        brush.setOnClickListener(view -> {
            cropImageView.setVisibility(View.GONE);
            updatedImage.setVisibility(View.VISIBLE);
            loadImages(false, null);
            editor.setBrushDrawingMode(true);
            mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
        });

        mEmojiBSFragment = new EmojiBSFragment();
        mEmojiBSFragment.setEmojiListener(this);

        mPropertiesBSFragment = new PropertiesBSFragment();
        mPropertiesBSFragment.setPropertiesChangeListener(this);

        textOverDraw.setOnClickListener(view -> {
            cropImageView.setVisibility(View.GONE);
            updatedImage.setVisibility(View.VISIBLE);
            loadImages(false, null);
            TextEditorDialogFragment.show(ImagesCropCaptionActivity.this)
                    .setOnTextEditorListener((inputText, colorCode) -> {
                        final TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(colorCode);
                        // Text goes onto the editor canvas at a fixed size of 60 in the color
                        // chosen in the dialog.
                        styleBuilder.withTextSize(60f);
                        editor.addText(inputText, styleBuilder);
                    });
        });

        // The editor is shown and pending changes are saved before the emoji sheet opens; the
        // chosen emoji arrives in onEmojiClick.
        emoji.setOnClickListener(view -> {
            updatedImage.setVisibility(View.VISIBLE);
            loadImages(false, null);
            mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
        });


        // Only shows the filter strip; closing it through showFilter saves the filtered canvas.
        filter.setOnClickListener(view -> {
            System.out.println("ImagesCropCaptionActivity.onClick");
            showFilter(true);
        });

        rotateRight.setOnClickListener(view -> cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D));
        rotateLeft.setOnClickListener(view -> cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D));

        // Leaves crop mode without storing anything from the crop view.
        cancel.setOnClickListener(view -> cancelCropMode());

        add.setOnClickListener(view -> {
            // Stores the typed caption in the current entry before the picker opens, so it
            // survives the rebuild in onActivityResult.
            CROPPED_DATA.get(currentPosition).setImageCaption(caption.getText().toString());
            addMore();
        });

        // loadImages(true, …) stores the crop result into the current entry. The lines after it
        // store the cropped bitmap again under a fresh MediaStore URI, which sourcePaths maps back
        // to the same picked file because it resolves the previous URI first.
        done.setOnClickListener(view -> {
            cancelCropMode();
            loadImages(true, null);
            GlideApp.with(ImagesCropCaptionActivity.this)
                    .load(cropImageView.getCroppedBitmap())
                    .into(imageView);
            imageView.setVisibility(View.GONE);
            updatedImage.getSource().setImageBitmap(null);
            updatedImage.getSource().setImageBitmap(cropImageView.getCroppedBitmap());
            ImagesData temp = CROPPED_DATA.get(currentPosition);
            temp.set_imageBitmap(cropImageView.getCroppedBitmap());
            temp.set_imagePath(getImageUri(cropImageView.getCroppedBitmap()));
            CROPPED_DATA.set(currentPosition, temp);
            runOnUiThread(() -> {
                cropImageView.setVisibility(View.INVISIBLE);
                updatedImage.setVisibility(View.VISIBLE);
            });
        });

        caption.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(caption, InputMethodManager.SHOW_IMPLICIT);

        // Pending editor changes are saved first, and the caption is stored inside the callback.
        // Each loop pass sets the same result, so the caller receives one intent holding only
        // "data" and "type".
        send.setOnClickListener(view -> {
            if (CROPPED_DATA.size() > 0) {
                loadImages(false, new OnSaveBitmap() {
                    @Override
                    public void onBitmapReady(Bitmap saveBitmap) {
                        CROPPED_DATA.set(currentPosition, new ImagesData(CROPPED_DATA.get(currentPosition).getImageBitmap(), CROPPED_DATA.get(currentPosition).getImagePath(), caption.getText().toString()));
                        for (int j = 0; j < CROPPED_DATA.size(); j++) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("data", "yes");
                            resultIntent.putExtra("type", type);
                            setResult(RESULT_OK, resultIntent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            } else {
                // Shown when every image failed to decode, leaving nothing to send.
                MessageUtils.showToastMessage(getApplicationContext(), "Something went wrong!, please try again");
            }
        });

        caption.setVisibility(showCaption ? View.VISIBLE : View.GONE);
        caption.setEnabled(showCaption);
        caption.setShowSoftInputOnFocus(showCaption);
        // Captions are off, so the keyboard requested above is hidden after a 200 ms delay on the
        // main thread.
        if (!showCaption) {
            Completable.complete()
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnCompleted(() ->
                            Helper.hideKeyboard(this, caption))
                    .subscribe();
        }

        cropImageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        // edited starts false, so this call only arms the flag; the first save happens on the next
        // tool, crop, thumbnail or send action.
        loadImages(false, null);
    }

    private void setupFilterAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFilterView.setLayoutManager(llm);
        rvFilterView.setAdapter(mFilterViewAdapter);
    }

    /**
     * Every call also sets the close button's listener, which hides the strip and saves the
     * filtered canvas into the current entry.
     */
    private void showFilter(boolean isVisible) {
        if (isVisible) {
            rvFilterView.setVisibility(View.VISIBLE);
            closeFilters.setVisibility(View.VISIBLE);
        } else {
            rvFilterView.setVisibility(View.GONE);
            closeFilters.setVisibility(View.GONE);
        }
        closeFilters.setOnClickListener(view -> {
            showFilter(false);
            cropImageView.setVisibility(View.GONE);
            updatedImage.setVisibility(View.VISIBLE);
            loadImages(false, null);
        });
    }


    /**
     * Stores the current picture into CROPPED_DATA at currentPosition, updating the previews as
     * well. With isFromSaving it takes the crop view's cropped bitmap, or its full bitmap when
     * that is null. Otherwise it saves the PhotoEditor canvas asynchronously when edited is true.
     * When edited is false it only sets the flag and never calls callBack. The entry is changed in
     * place, and each store writes a new MediaStore image through getImageUri.
     */
    private void loadImages(boolean isFromSaving, OnSaveBitmap callBack) {
        if (isFromSaving) {
            if (cropImageView.getCroppedBitmap() != null) {
                GlideApp.with(ImagesCropCaptionActivity.this)
                        .load(cropImageView.getCroppedBitmap())
                        .into(imageView);
                updatedImage.getSource().setImageBitmap(cropImageView.getCroppedBitmap());
                ImagesData temp = CROPPED_DATA.get(currentPosition);
                temp.set_imageBitmap(cropImageView.getCroppedBitmap());
                temp.set_imagePath(getImageUri(cropImageView.getCroppedBitmap()));
                CROPPED_DATA.set(currentPosition, temp);
            } else {
                GlideApp.with(ImagesCropCaptionActivity.this)
                        .load(cropImageView.getImageBitmap())
                        .into(cropImageView);
                GlideApp.with(ImagesCropCaptionActivity.this)
                        .load(cropImageView.getImageBitmap())
                        .into(imageView);
                updatedImage.getSource().setImageBitmap(cropImageView.getImageBitmap());
                ImagesData temp = CROPPED_DATA.get(currentPosition);
                temp.set_imageBitmap(cropImageView.getImageBitmap());
                temp.set_imagePath(getImageUri(cropImageView.getImageBitmap()));
                CROPPED_DATA.set(currentPosition, temp);
            }
        } else {
            if (edited) {
                try {
                    // The save runs asynchronously, so currentPosition is read when the result
                    // arrives rather than when this call is made.
                    editor.saveAsBitmap(new OnSaveBitmap() {
                        @Override
                        public void onBitmapReady(Bitmap saveBitmap) {
                            GlideApp.with(ImagesCropCaptionActivity.this)
                                    .load(saveBitmap)
                                    .into(cropImageView);
                            GlideApp.with(ImagesCropCaptionActivity.this)
                                    .load(saveBitmap)
                                    .into(imageView);
                            updatedImage.getSource().setImageBitmap(saveBitmap);
                            ImagesData temp = CROPPED_DATA.get(currentPosition);
                            temp.set_imageBitmap(saveBitmap);
                            temp.set_imagePath(getImageUri(saveBitmap));
                            CROPPED_DATA.set(currentPosition, temp);
                            if (callBack != null)
                                callBack.onBitmapReady(saveBitmap);
                        }

                        // If the editor save fails, the crop view's cropped bitmap is stored
                        // instead and still reported through callBack.onBitmapReady.
                        @Override
                        public void onFailure(Exception e) {
                            GlideApp.with(ImagesCropCaptionActivity.this)
                                    .load(cropImageView.getCroppedBitmap())
                                    .into(imageView);
                            updatedImage.getSource().setImageBitmap(cropImageView.getCroppedBitmap());
                            ImagesData temp = CROPPED_DATA.get(currentPosition);
                            temp.set_imageBitmap(cropImageView.getCroppedBitmap());
                            temp.set_imagePath(getImageUri(cropImageView.getCroppedBitmap()));
                            CROPPED_DATA.set(currentPosition, temp);
                            if (callBack != null)
                                callBack.onBitmapReady(cropImageView.getCroppedBitmap());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                edited = true;
            }
        }
    }

    /**
     * Shows the crop view with rotate buttons and crop actions, and hides the preview and caption
     * panel until cancelCropMode runs.
     */
    private void startCropMode() {
        rotateLeft.setVisibility(View.VISIBLE);
        rotateRight.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.VISIBLE);
        cropViewActionLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        captionPanel.setVisibility(View.GONE);
        // Uses the stored bitmap at currentPosition, so cropping starts from the image with the
        // drawings, text and filters already saved into CROPPED_DATA.
        Bitmap tempBitmap = CROPPED_DATA.get(currentPosition).getImageBitmap();
        cropImageView.setImageBitmap(tempBitmap);
        cropImageView.setCropEnabled(true);
        updatedImage.getSource().setImageBitmap(tempBitmap);
    }

    /**
     * Writes the bitmap to MediaStore as a new image titled "temp_cropped_" plus the current
     * milliseconds and returns its URI string. It has to run before the caller replaces the
     * entry's path, because it reads that path to record where the new URI came from.
     */
    private String getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                inImage, "temp_cropped_" + System.currentTimeMillis(), "");
        sourcePaths.put(path, sourcePathOf(CROPPED_DATA.get(currentPosition)));
        return path;
    }

    /**
     * A single lookup is enough, because getImageUri always stores an already resolved path; a
     * path never written by getImageUri maps to itself.
     */
    private String sourcePathOf(ImagesData data) {
        String path = data.getImagePath();
        return sourcePaths.containsKey(path) ? sourcePaths.get(path) : path;
    }

    /**
     * Hides both the crop view and the editor view and brings back the plain preview and caption
     * panel.
     */
    private void cancelCropMode() {
        rotateLeft.setVisibility(View.GONE);
        rotateRight.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.GONE);
        cropViewActionLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        captionPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter gets the images list itself and reports thumbnail taps to onClicked.
     */
    private void setupList() {
        horizontalImagesList.setHasFixedSize(true);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        horizontalImagesList.setRecycledViewPool(viewPool);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontalImagesList.setLayoutManager(layoutManager);
        horizontalImagesList.setItemAnimator(new DefaultItemAnimator());
        adapter = new HorizontalImagesAdapter(this, images, this);
        horizontalImagesList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // CROPPED_DATA is cleared after leaving, so a caller reading it finds no images.
        super.onBackPressed();
        CROPPED_DATA.clear();
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_images_crop_caption;
    }

    /**
     * Switches the current image. The outgoing entry first gets the typed caption and, when edited
     * is true, the saved editor canvas. Then the target's bitmap and caption are shown and the
     * flag is re-armed. For example, on image 0 with caption "hi", tapping 2 stores "hi" in entry
     * 0 and loads entry 2's caption.
     */
    @Override
    public void onClicked(int position) {
        if (CROPPED_DATA.size() > 0) {
            if (edited) {
                try {
                    // Captured because the save is asynchronous and currentPosition may change
                    // before it finishes, so the canvas goes to the image it was drawn on.
                    int tempPosition = currentPosition;
                    editor.saveAsBitmap(new OnSaveBitmap() {
                        @Override
                        public void onBitmapReady(Bitmap saveBitmap) {
                            CROPPED_DATA.get(tempPosition).setImageBitmap(saveBitmap);
                            CROPPED_DATA.set(tempPosition, new ImagesData(CROPPED_DATA.get(tempPosition).getImageBitmap(), CROPPED_DATA.get(tempPosition).getImagePath(), caption.getText().toString()));
                            edited = false;
                            GlideApp.with(ImagesCropCaptionActivity.this)
                                    .load(CROPPED_DATA.get(position).getImageBitmap())
                                    .into(imageView);
                            caption.setText(CROPPED_DATA.get(position).getImageCaption());
                            currentPosition = position;
                            updatedImage.getSource().setImageBitmap(CROPPED_DATA.get(position).getImageBitmap());
                            cropImageView.setVisibility(View.GONE);
                            updatedImage.setVisibility(View.VISIBLE);
                            // edited was just set to false, so this call only arms it again for
                            // the newly shown image.
                            loadImages(false, null);
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("ImagesCropCaptionActivity.onActivityResult load images 3");
                CROPPED_DATA.set(currentPosition, new ImagesData(CROPPED_DATA.get(currentPosition).getImageBitmap(), CROPPED_DATA.get(currentPosition).getImagePath(), caption.getText().toString()));
                edited = false;
                GlideApp.with(ImagesCropCaptionActivity.this)
                        .load(CROPPED_DATA.get(position).getImageBitmap())
                        .into(imageView);
                caption.setText(CROPPED_DATA.get(position).getImageCaption());
                currentPosition = position;
                updatedImage.getSource().setImageBitmap(CROPPED_DATA.get(position).getImageBitmap());
                cropImageView.setVisibility(View.GONE);
                updatedImage.setVisibility(View.VISIBLE);
                loadImages(false, null);
            }
        }
    }

    @Override
    public void onEmojiClick(String emojiUnicode) {
        // The editor view replaces the plain preview so the emoji is drawn on the editable canvas.
        imageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        editor.addEmoji(emojiUnicode);
    }

    @Override
    public void onColorChanged(int colorCode) {
        // Brush settings from the properties sheet apply to the editor, which is brought into
        // view.
        imageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        editor.setBrushColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        imageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        editor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        imageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        editor.setBrushSize(brushSize);
    }

    /**
     * The filter applies to the editor's canvas and is stored in the entry once the close button
     * saves it.
     */
    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        imageView.setVisibility(View.GONE);
        updatedImage.setVisibility(View.VISIBLE);
        editor.setFilterEffect(photoFilter);
    }
}
