/*
 * Shows the signed-in member's profile and business card, and lets the member edit and save them.
 * onViewReady starts every field read-only, wires the listeners, and calls loadDetails last.
 * Online, details come back through onProfileDetailsFetchedSuccessfully, which fills the views and
 * caches them in SharedPreferences; offline, the views are rebuilt from that cache. Done copies
 * the edits into the editable* fields and sends them through the presenter, whose results arrive
 * on the ProfileView callbacks. Picture changes start from a bottom sheet, and their request codes
 * send onActivityResult to either a profile picture upload or a business card image upload.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.rilixtech.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerProfileComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.ProfileModule;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.SetProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SetProfileIdReqBody;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter;
import net.fenvizo.favorapp.mvp.view.ProfileContract;
import net.fenvizo.favorapp.ui.model.ContactsData;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.PermissionUtil;
import net.fenvizo.favorapp.utils.VCardUtils;

public class ProfileActivity extends BaseActivity implements ProfileContract.ProfileView {

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.picture)
    protected CircleImageView picture;
    @BindView(R.id.editPicture)
    protected ExtendedFloatingActionButton editPicture;
    @BindView(R.id.name)
    protected AppCompatEditText name;
    @BindView(R.id.aliasLayout)
    protected ViewGroup aliasLayout;
    @BindView(R.id.alias)
    protected AppCompatEditText alias;
    @BindView(R.id.favorAppID)
    protected AppCompatEditText favorAppID;
    @BindView(R.id.genderLayout)
    protected ViewGroup genderLayout;
    @BindView(R.id.gender)
    protected TextView gender;
    @BindView(R.id.countryLayout)
    protected ViewGroup countryLayout;
    @BindView(R.id.country)
    protected TextView country;
    @BindView(R.id.about)
    protected AppCompatEditText about;
    @BindView(R.id.edit)
    protected ImageView edit;
    @BindView(R.id.done)
    protected ImageView done;
    @BindView(R.id.editBusinessCard)
    protected ImageView editBusinessCard;
    @BindView(R.id.doneBusinessCard)
    protected ImageView doneBusinessCard;
    @BindView(R.id.businessCardPicture)
    protected CircleImageView businessCardPicture;
    @BindView(R.id.company)
    protected AppCompatEditText company;
    @BindView(R.id.position)
    protected AppCompatEditText position;
    @BindView(R.id.address)
    protected AppCompatEditText address;
    @BindView(R.id.code)
    protected AppCompatEditText code;
    @BindView(R.id.mobile)
    protected AppCompatEditText mobile;
    @BindView(R.id.email)
    protected AppCompatEditText email;
    @BindView(R.id.tvEmail)
    protected TextView tvEmail;
    @BindView(R.id.tvMobileNo)
    protected TextView tvMobileNo;
    @BindView(R.id.download)
    protected ViewGroup download;
    @BindView(R.id.share)
    protected ViewGroup share;
    @BindView(R.id.forward)
    protected ViewGroup forward;
    @BindView(R.id.coordinatorLayout)
    protected ViewGroup coordinatorLayout;
    @BindView(R.id.pictureLayout)
    protected ViewGroup pictureLayout;
    @BindView(R.id.genderEdit)
    protected ImageView genderEdit;
    @BindView(R.id.countryEdit)
    protected ImageView countryEdit;
    @BindView(R.id.bottomSheet)
    protected ViewGroup bottomSheet;
    /**
     * Shown while the picture bottom sheet is open and hidden again when the sheet collapses or
     * hides.
     */
    @BindView(R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;
    /**
     * progressBar1 covers profile picture uploads, progressBar2 covers business card image
     * uploads; each is hidden again by the matching success or failure callback.
     */
    @BindView(R.id.progressBar1)
    protected ProgressBar progressBar1;
    @BindView(R.id.progressBar2)
    protected ProgressBar progressBar2;

    /**
     * Built by Dagger in resolveDaggerDependency with a ProfileModule that receives this activity,
     * so its results come back through the ProfileView methods of this class.
     */
    @Inject
    ProfilePresenter presenter;
    /**
     * Holds the cached profile that loadDetails reads when offline;
     * onProfileDetailsFetchedSuccessfully and the update callbacks write it.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Gson gson;

    /**
     * Created on the first onEditPictureClicked; dispatchTouchEvent only touches it while
     * isBottomSheetMenuExpanded is true, and only the sheet callback sets that flag.
     */
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    private boolean isBottomSheetMenuExpanded;
    /**
     * Created with the activity, so it posts to the thread that built the activity; it delays the
     * collapse in dispatchTouchEvent.
     */
    private Handler handler = new Handler();
    /**
     * Read once in onViewReady (empty when the key is absent) and sent with every presenter
     * request.
     */
    private String memberId;
    /**
     * Starts true, is replaced by the server flag or the cached flag on load, and turns false once
     * a changed ID is submitted; setEditView enables the ID field only while it is true.
     */
    private boolean isFavorAppIdEditable = true;
    /**
     * -1 means no choice yet, 0 male, 1 female; onSelectGender uses it to pre-check a radio
     * button.
     */
    private int selectedGender = -1;
    /**
     * The editable* fields hold the values captured when Done is pressed; updateProfileDetails and
     * updateBusinessCardDetails build their requests from them.
     */
    private String editableAbout;
    private String editableFavorAppId;
    private String editableCountry;
    private String editableGender;
    private String editableMobile;
    private String editableEmail;
    private String editableUserName;
    private String editableCompany;
    private String editablePosition;
    private String editableAddress;
    /**
     * Profile picture URLs for the viewer; a fetch and an upload both clear the list before
     * adding, while the offline load only appends.
     */
    private ArrayList<String> pictures = new ArrayList<>();
    /**
     * Business card image URLs for the viewer; loads append to it, and a successful upload
     * replaces the contents with the single new URL.
     */
    private ArrayList<String> businessPictures = new ArrayList<>();
    /**
     * Output file of the last camera capture from createImageFile; onActivityResult uploads it for
     * camera results and for a picker result that has no data.
     */
    private File file;
    private final int CAMERA_REQUEST = 111;
    /**
     * Content URI of file that is handed to the camera as EXTRA_OUTPUT; the CAMERA_REQUEST branch
     * uploads only when it is set.
     */
    private Uri fileUri;
    /**
     * The ID as last loaded. The text watcher, the length check on Done and updateProfileDetails
     * all compare against it, and a rejected ID is reset to it.
     */
    private String currentFavorAppID;
    /**
     * Set only by an online fetch; share and save contact refuse to run while it is null, so they
     * need at least one successful fetch on this screen.
     */
    private ProfileDetailsResponse response;
    /**
     * Business card model built from the server or from the cached JSON; forward and share send it
     * as JSON, and updateBusinessCardDetails and the image upload keep it current.
     */
    private ContactsData contactsData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_profile;
    }

    /**
     * Order matters here: views start read-only, listeners (including the ID watcher) are
     * attached, and only then does loadDetails fill the fields.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // The touch-blocking layer stays hidden until the picture menu opens.
        safeTouchLayout.setVisibility(View.GONE);
        setEditView(false);
        setBusinessCardEditView(false);

        back.setOnClickListener(view -> finish());
        memberId = sharedPreferences.getString("memberId", "");

        // The extended button starts in its collapsed, icon-only form.
        editPicture.shrink();
        // Edit turns on both the profile and the business card sections, so one Done press saves
        // both.
        edit.setOnClickListener(view -> {
            setEditView(true);
            edit.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
            setBusinessCardEditView(true);
        });

        // The watcher is attached before loadDetails runs, so it also sees the setText calls that
        // fill in the ID on load. Only a value that differs from the loaded ID counts as a change.
        favorAppID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                favorIdChanged = !editable.toString().equals(currentFavorAppID);
            }
        });
        // Name and ID must be non-blank; trim().matches("") catches whitespace-only text, so "   "
        // is rejected just like "".
        done.setOnClickListener(view -> {
            if (name.getText() == null || name.getText().toString().isEmpty() || name.getText().toString().trim().matches("") ||
                    favorAppID.getText() == null || favorAppID.getText().toString().isEmpty() || favorAppID.getText().toString().trim().matches("")) {
                MessageUtils.showToastMessage(ProfileActivity.this, getString(R.string.this_field_is_required));
                return;
            }

            // The ID needs at least six characters. For example "abc12" (five) is reset to
            // currentFavorAppID and a validation toast is shown, and edit mode stays on.
            if (favorAppID.getText().length() > 5) {
                editableUserName = name.getText().toString();
                // Only the first character of the shown gender label is sent; a label of "Male"
                // gives "M".
                editableGender = gender.getText().toString().substring(0, 1);
                editableCountry = country.getText().toString();
                if (favorAppID.getText() != null) {
                    editableFavorAppId = favorAppID.getText().toString();
                }
                // After a changed ID has been submitted, the next setEditView(true) leaves the ID
                // field disabled.
                if (favorIdChanged) {
                    isFavorAppIdEditable = false;
                }
                if (about.getText() != null && !about.getText().toString().isEmpty()) {
                    editableAbout = about.getText().toString();
                } else {
                    editableAbout = "";
                }

                // Edit mode ends before the requests are sent, so the fields become read-only
                // whether or not the update succeeds.
                setEditView(false);
                done.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);

                // This first request carries the profile values, plus business card values read
                // straight from the views.
                updateProfileDetails();

                // The business card values are then captured and sent as a second profile update,
                // so a successful Done issues two update requests.
                if (company.getText() != null) {
                    editableCompany = company.getText().toString();
                    if (position.getText() != null) {
                        editablePosition = position.getText().toString();
                    }
                    if (address.getText() != null) {
                        editableAddress = address.getText().toString();
                    }
                    if (email.getText() != null) {
                        editableEmail = email.getText().toString();
                    }
                    if (mobile.getText() != null) {
                        // The prefix is selectedCountryCode, which starts as "+60" and is set when
                        // a number with a code is loaded or when OK is pressed in the code picker.
                        editableMobile = selectedCountryCode + mobile.getText().toString();
                    }
                    setBusinessCardEditView(false);
                    updateBusinessCardDetails();
                }
            } else {
                favorAppID.setText(currentFavorAppID);
                MessageUtils.showToastMessage(ProfileActivity.this, getString(R.string.FavorIDValidation));
            }
        });

        // The viewer opens only once a profile picture URL is known; after a delete the list is
        // empty and a tap does nothing.
        picture.setOnClickListener(view -> {
            if (pictures.size() > 0) {
                PicturesViewerActivity.start(ProfileActivity.this, pictures, 0);
            }
        });

        // true opens the picture menu for the profile picture; the pictureLayout @OnClick opens
        // the same menu for the business card with false.
        editPicture.setOnClickListener(view -> onEditPictureClicked(true));

        countryEdit.setOnClickListener(view -> onSelectCountry());

        genderEdit.setOnClickListener(view -> onSelectGender());
        // This enters edit mode for the business card only; the profile fields stay read-only.
        editBusinessCard.setOnClickListener(view -> {
            setBusinessCardEditView(true);
            editBusinessCard.setVisibility(View.GONE);
            doneBusinessCard.setVisibility(View.VISIBLE);
        });
        // Company must be non-blank, and position, email and mobile must be non-empty; address may
        // be left empty.
        doneBusinessCard.setOnClickListener(view -> {
            if (company.getText() == null ||
                    position.getText().toString().isEmpty() ||
                    company.getText().toString().trim().matches("") ||
                    email.getText().toString().isEmpty() ||
                    mobile.getText().toString().isEmpty()
            ) {
                MessageUtils.showToastMessage(ProfileActivity.this, getString(R.string.this_field_is_required));
                return;
            }
            if (company.getText() != null) {
                editableCompany = company.getText().toString();
            }
            if (position.getText() != null) {
                editablePosition = position.getText().toString();
            }
            if (address.getText() != null) {
                editableAddress = address.getText().toString();
            }
            if (email.getText() != null) {
                editableEmail = email.getText().toString();
            }
            if (mobile.getText() != null) {
                // The stored number is prefix plus digits, for example "+60" and "123456789" give
                // "+60123456789".
                editableMobile = selectedCountryCode + mobile.getText().toString();
            }

            setBusinessCardEditView(false);
            doneBusinessCard.setVisibility(View.GONE);
            editBusinessCard.setVisibility(View.VISIBLE);

            updateBusinessCardDetails();
        });
        // The code field cannot be typed into; a tap opens the country code dialog instead.
        code.setFocusable(false);
        code.setClickable(true);
        code.setOnClickListener(view1 -> onMobileNumberClicked());

        // Share goes through the storage permission check first and builds the vCard only when the
        // permission is granted.
        share.setOnClickListener(view -> setWriteStoragePermission());
        download.setOnClickListener(view -> saveContact());
        // When contactsData is set, the card is forwarded only if its phone number has at least
        // five characters: "+6012" passes, "1234" is refused with a long toast.
        forward.setOnClickListener(view -> {
            if (contactsData != null) {
                if (contactsData.get_bc_phoneno().isEmpty() || contactsData.get_bc_phoneno().length() < 5) {
                    MessageUtils.showLongToastMessage(ProfileActivity.this, "Phone number is required to forward this card");
                    return;
                }
            }
            // The card goes to ShareToAppActivity as contactsData serialized by Gson; the
            // remaining arguments pass as they stand.
            ShareToAppActivity.start(ProfileActivity.this, gson.toJson(contactsData),
                                     6, "", 0L, false);
        });
        businessCardPicture.setOnClickListener(view -> {
            if (businessPictures.size() > 0) {
                PicturesViewerActivity.start(ProfileActivity.this, businessPictures, 0);
            }
        });

        // Runs last so that every listener is in place before the fields are filled.
        loadDetails();
    }

    /**
     * The prefix used for business card numbers until a code is loaded or picked.
     */
    private String selectedCountryCode = "+60";
    private boolean isSelected = false;
    /**
     * Written by the ID text watcher and read on Done to decide whether the ID becomes locked.
     */
    private boolean favorIdChanged = false;

    /**
     * The "+" and country code that start an international number, e.g. "+1" of "+12025550143";
     * the first three characters when the number does not parse.
     */
    private static String countryCodeOf(String phone) {
        try {
            // With a null default region, PhoneNumberUtil parses only numbers written in
            // international form, which is why both callers check for a leading "+" first.
            return "+" + PhoneNumberUtil.getInstance().parse(phone, null).getCountryCode();
        } catch (NumberParseException e) {
            // The fallback keeps three characters including the "+", so it assumes a two-digit
            // code.
            return phone.substring(0, 3);
        }
    }

    /**
     * Opens a country code dialog. OK stores "+" plus the picked code in selectedCountryCode and
     * shows it in the code field; Cancel leaves both unchanged.
     */
    private void onMobileNumberClicked() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_code_picker);
        dialog.setCancelable(true);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);

        CountryCodePicker ccp = dialog.findViewById(R.id.ccp);

        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(view -> {
            isSelected = true;
            selectedCountryCode = "+" + ccp.getSelectedCountryCode();
            code.setText(selectedCountryCode);
            dialog.dismiss();
        });

        cancel.setOnClickListener(view -> {
            isSelected = false;
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * isProfilePic picks the request codes: the camera uses 1 for the profile picture and 3 for
     * the business card, and the photo picker uses 2 and 4. Each call installs a new sheet
     * callback, which replaces the previous one.
     */
    private void onEditPictureClicked(boolean isProfilePic) {
        // The blocking layer is shown at once; the callback shows it again on EXPANDED and hides
        // it on COLLAPSED or HIDDEN.
        safeTouchLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        isBottomSheetMenuExpanded = true;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.VISIBLE);
                        }

                        // The keyboard is hidden once the sheet is fully open, so it does not
                        // cover the menu.
                        Helper.hideKeyboard(ProfileActivity.this);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isBottomSheetMenuExpanded = false;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // A hidden sheet is brought back to collapsed, so the menu can be opened
                        // again later.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        isBottomSheetMenuExpanded = false;
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });

        TextView camera = bottomSheet.findViewById(R.id.camera);
        camera.setOnClickListener(view -> {
            // The camera option goes through the permission checks and then launches the camera
            // with an output file.
            setReadStoragePermission(isProfilePic ? 1 : 3, true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        TextView photos = bottomSheet.findViewById(R.id.photo);
        photos.setOnClickListener(view -> {
            // The photo option goes through the same checks and then opens the single-image
            // picker.
            setReadStoragePermission(isProfilePic ? 2 : 4, false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        TextView delete = bottomSheet.findViewById(R.id.delete);
        delete.setOnClickListener(view -> {
            // Delete needs a connection; the sheet collapses only when the request was actually
            // sent.
            if (NetworkUtil.isConnected(this)) {
                presenter.deleteProfilePicture(memberId);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
            }
        });
        // Delete is offered only for the profile picture, never for the business card image.
        delete.setVisibility(isProfilePic ? View.VISIBLE : View.GONE);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * While the sheet is open, any touch outside its global visible rectangle collapses it 100 ms
     * later. The event is still passed on to super, so the touched view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isBottomSheetMenuExpanded) {
            Rect viewRect = new Rect();
            bottomSheet.getGlobalVisibleRect(viewRect);
            if (!viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 100);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The picked country name is only shown in the country field; it is saved when Done reads that
     * field.
     */
    private void onSelectCountry() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_country);
        dialog.setCancelable(true);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);

        CountryCodePicker ccp = dialog.findViewById(R.id.ccp);

        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(view -> {
            String selectedCountryName = ccp.getSelectedCountryName();
            country.setText(selectedCountryName);
            dialog.dismiss();
        });

        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Pre-checks the radio button for the current selectedGender (none while it is -1). OK copies
     * the checked button's label into the gender field.
     */
    private void onSelectGender() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_gender);
        dialog.setCancelable(true);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGender);

        if (selectedGender == 1) {
            radioGroup.check(R.id.radioFemale);
        } else if (selectedGender == 0) {
            radioGroup.check(R.id.radioMale);
        }

        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(view -> {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton msg = dialog.findViewById(selectedId);
            String genderVal = msg.getText().toString();

            // The label is matched against the male and female strings to set selectedGender; any
            // other label is shown but leaves selectedGender unchanged.
            if (genderVal.equals(getString(R.string.female))) {
                selectedGender = 1;
            } else if (genderVal.equals(getString(R.string.male))) {
                selectedGender = 0;
            }

            gender.setText(genderVal);
            dialog.dismiss();
        });

        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Online, this only starts the fetch, and the views are filled later in
     * onProfileDetailsFetchedSuccessfully. Offline, it rebuilds the screen from the keys that
     * callback cached. No cache means the fields stay empty.
     */
    private void loadDetails() {
        if (NetworkUtil.isConnected(this)) {
            presenter.fetchProfileDetails(memberId);
        } else {
            String jsonResponse = sharedPreferences.getString("userProfileData", "");
            if (jsonResponse != null && !jsonResponse.isEmpty()) {
                ContactsData userData = gson.fromJson(jsonResponse, ContactsData.class);
                contactsData = userData;
                String familyId = sharedPreferences.getString("profile_id", "");
                String storedProfileImage = sharedPreferences.getString("profileImage", "");

                // Without a cached flag the ID stays locked offline.
                isFavorAppIdEditable = sharedPreferences.getBoolean("isFavorAPPIDEditable", false);
                // The gender defaults to "M", and any stored value other than "M" is shown as
                // female.
                String genderVal = sharedPreferences.getString("gender", "M");
                String countryVal = sharedPreferences.getString("country", "");
                if (genderVal != null && genderVal.equals("M")) {
                    selectedGender = 0;
                    genderVal = getString(R.string.male);
                } else {
                    selectedGender = 1;
                    genderVal = getString(R.string.female);
                }
                String aboutVal = sharedPreferences.getString("about", "");

                if (storedProfileImage != null && !storedProfileImage.isEmpty()) {
                    pictures.add(storedProfileImage);
                }

                // fallback covers a null URL and error covers a failed load, and both show the
                // grey person icon.
                GlideApp.with(this)
                        .load(storedProfileImage)
                        .fallback(R.drawable.ic_person_gray_24dp)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_person_gray_24dp)
                        .into(picture);

                // The alias row is hidden on both load paths.
                aliasLayout.setVisibility(View.GONE);
                name.setText(userData.getUser_name());
                // currentFavorAppID is set before setText, so the watcher that fires on setText
                // finds equal values and leaves favorIdChanged false.
                currentFavorAppID = familyId;
                favorAppID.setText(familyId);
                gender.setText(genderVal);
                country.setText(countryVal);
                if (aboutVal != null && !aboutVal.isEmpty()) {
                    about.setText(aboutVal);
                }

                if (userData.getBc_icon_url() != null) {
                    businessPictures.add(userData.getBc_icon_url());
                }

                GlideApp.with(this)
                        .load(userData.getBc_icon_url())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(R.drawable.ic_person_gray_24dp)
                        .into(businessCardPicture);
                company.setText(userData.getBc_comp_name());
                position.setText(userData.getBc_title());
                address.setText(userData.getBc_address());
                email.setText(userData.getBc_email());
                tvEmail.setText(userData.getBc_email());
                // A number starting with "+" is split into its country code and the rest. For
                // example, "+60123456789" gives code "+60" and mobile "123456789". Any other number
                // is shown whole and the code field is hidden.
                if (userData.getBc_phoneno().startsWith("+")) {
                    selectedCountryCode = countryCodeOf(userData.getBc_phoneno());
                    mobile.setText(userData.getBc_phoneno().substring(selectedCountryCode.length()));
                    tvMobileNo.setText(userData.getBc_phoneno().substring(selectedCountryCode.length()));
                    code.setText(selectedCountryCode);
                } else {
                    mobile.setText(userData.getBc_phoneno());
                    tvMobileNo.setText(userData.getBc_phoneno());
                    code.setVisibility(View.GONE);
                }
            }
            // The offline snack appears on every offline load, whether or not cached data was
            // found.
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
        }
    }

    /**
     * Fills the presenter, sharedPreferences and gson fields through the profile component.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerProfileComponent.builder()
                .applicationComponent(getApplicationComponent())
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);
    }

    /**
     * Edit mode enables the name, ID and about fields with a bordered background and shows the
     * country and gender pickers; the ID field is enabled only while isFavorAppIdEditable.
     * Read-only mode removes the borders and hides the pickers.
     */
    private void setEditView(boolean isEnable) {
        if (isEnable) {
            name.setEnabled(true);
            name.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            if (isFavorAppIdEditable) {
                favorAppID.setEnabled(true);
                favorAppID.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            }
            about.setEnabled(true);
            about.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            countryEdit.setVisibility(View.VISIBLE);
            countryEdit.setEnabled(true);
            genderEdit.setVisibility(View.VISIBLE);
            genderEdit.setEnabled(true);
        } else {
            name.setEnabled(false);
            name.setBackground(null);
            favorAppID.setEnabled(false);
            favorAppID.setBackground(null);
            about.setEnabled(false);
            about.setBackground(null);
            countryEdit.setVisibility(View.GONE);
            genderEdit.setVisibility(View.GONE);
            countryEdit.setEnabled(false);
            genderLayout.setEnabled(false);
        }
    }

    /**
     * Edit mode shows the email and mobile EditTexts. Read-only mode shows TextViews instead,
     * copies the current text into them, and makes them tappable for dialing or emailing.
     */
    private void setBusinessCardEditView(boolean isEnable) {
        if (isEnable) {
            alias.setEnabled(true);
            alias.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            company.setEnabled(true);
            company.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            position.setEnabled(true);
            position.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            address.setEnabled(true);
            address.setBackground(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.button_borders));
            tvEmail.setVisibility(View.GONE);
            email.setVisibility(View.VISIBLE);
            tvMobileNo.setVisibility(View.GONE);
            mobile.setVisibility(View.VISIBLE);
            code.setEnabled(true);
        } else {
            company.setEnabled(false);
            company.setBackground(null);
            position.setEnabled(false);
            position.setBackground(null);
            address.setEnabled(false);
            address.setBackground(null);
            code.setEnabled(false);
            email.setVisibility(View.GONE);
            tvEmail.setVisibility(View.VISIBLE);
            // The read-only labels are refreshed from the EditTexts, so they show the latest edits
            // even before the server answers.
            tvEmail.setText(email.getText().toString());
            mobile.setVisibility(View.GONE);
            tvMobileNo.setVisibility(View.VISIBLE);
            tvMobileNo.setText(mobile.getText().toString());

            // ACTION_DIAL only opens the dialer with the number filled in; any exception from
            // startActivity is caught, so a device without a dialer does not crash the screen.
            tvMobileNo.setOnClickListener(v -> {
                if (!tvMobileNo.getText().toString().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel: " + tvMobileNo.getText().toString()));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            // ACTION_SENDTO with a mailto URI is wrapped in a chooser; as with dialing, any
            // exception from startActivity is caught.
            tvEmail.setOnClickListener(v -> {
                if (!tvEmail.getText().toString().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + tvEmail.getText().toString()));
                    try {
                        startActivity(Intent.createChooser(intent, "Send email"));
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    /**
     * Sends the staged profile values together with business card values read live from the views;
     * the phone is the code text plus the mobile text, for example "+60" and "123456789". A
     * changed ID is sent as a separate request, and its success is handled in
     * onProfileIdUpdatedSuccessfully.
     */
    private void updateProfileDetails() {
        SetProfileDetailsReqBody setProfileDetailsReqBody = new SetProfileDetailsReqBody(memberId,
                                                                                         editableUserName,
                                                                                         editableGender,
                                                                                         editableCountry,
                                                                                         position.getText().toString(),
                                                                                         company.getText().toString(),
                                                                                         address.getText().toString(),
                                                                                         code.getText().toString() + mobile.getText().toString(),
                                                                                         email.getText().toString(),
                                                                                         editableAbout);
        if (NetworkUtil.isConnected(this)) {
            presenter.updateProfileDetails(setProfileDetailsReqBody);
        } else {
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
        }
        // Done sets editableFavorAppId before this call, and the comparison uses the ID as it was
        // when loaded.
        if (!editableFavorAppId.equals(currentFavorAppID)) {
            SetProfileIdReqBody setProfileIdReqBody = new SetProfileIdReqBody(memberId, editableFavorAppId);
            if (NetworkUtil.isConnected(this)) {
                presenter.updateProfileId(setProfileIdReqBody);
            } else {
                MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
            }
        }
    }

    /**
     * The mirror of updateProfileDetails: the staged business card values are combined with
     * profile values read from the views. contactsData is updated in memory so forward and share
     * use the new values, while the cached JSON is only rewritten on the next fetch.
     */
    private void updateBusinessCardDetails() {
        SetProfileDetailsReqBody setProfileDetailsReqBody = new SetProfileDetailsReqBody(memberId,
                                                                                         name.getText().toString(),
                                                                                         gender.getText().toString().substring(0, 1),
                                                                                         country.getText().toString(),
                                                                                         editablePosition,
                                                                                         editableCompany,
                                                                                         editableAddress,
                                                                                         editableMobile,
                                                                                         editableEmail,
                                                                                         about.getText().toString());
        contactsData.set_bc_title(editablePosition);
        contactsData.set_bc_comp_name(editableCompany);
        contactsData.set_bc_address(editableAddress);
        contactsData.set_bc_phoneno(editableMobile);
        contactsData.set_bc_email(editableEmail);
        if (NetworkUtil.isConnected(this)) {
            presenter.updateProfileDetails(setProfileDetailsReqBody);
        } else {
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
        }
    }

    /**
     * Builds contactsData from the server fields, caches everything the offline path reads, and
     * then fills the profile and business card views.
     */
    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse data) {
        contactsData = new ContactsData(2,
                                        data.getName(),
                                        data.getSvrid(),
                                        data.getProfile_id(),
                                        data.getBc_comp_name(),
                                        data.getBc_address(),
                                        data.getBc_email(),
                                        data.getBc_phoneno(),
                                        data.getBc_title(),
                                        data.getBc_icon_url());

        // pictures is cleared before the new URL is added, so repeated fetches do not pile up
        // entries.
        pictures.clear();
        response = data;
        // The ID field can be edited only while the server's id_editable flag is 1; the flag is
        // also stored in preferences, where the offline path reads it.
        isFavorAppIdEditable = data.getId_editable() == 1;
        // A non-empty social media image wins over the profile image; for example, an empty social
        // image and a set profile URL give the profile URL. An empty result leaves pictures empty.
        String pictureUrl;
        if (data.getSocial_media_profile_img() != null && !data.getSocial_media_profile_img().isEmpty()) {
            pictureUrl = data.getSocial_media_profile_img();
        } else {
            pictureUrl = data.getProfile_img_url();
        }
        if (!pictureUrl.isEmpty()) {
            pictures.add(pictureUrl);
        }
        if (data.getBc_icon_url() != null) {
            businessPictures.add(data.getBc_icon_url());
        }
        if (picture != null) {
            GlideApp.with(getApplicationContext())
                    .load(pictureUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fallback(R.drawable.ic_person_gray_24dp)
                    .error(R.drawable.ic_person_gray_24dp)
                    .into(picture);
        }

        System.out.println("#Editable: ProfileActivity.onProfileDetailsFetchedSuccessfully: the code value will be = " + (data.getId_editable() == 1));
        // These keys are the cache that loadDetails reads offline; userProfileData holds
        // contactsData as JSON.
        sharedPreferences.edit()
                .putString("name", data.getName())
                .putString("phoneNumber", data.getPhoneno())
                .putString("email", data.getEmail())
                .putString("profile_id", data.getProfile_id())
                .putString("profileImage", pictureUrl)
                .putString("ecardUrl", data.getEcard_url())
                .putBoolean("isFavorAPPIDEditable", data.getId_editable() == 1)
                .putString("gender", data.getGender())
                .putString("country", data.getCountry())
                .putString("about", data.getAbout())
                .putString("userProfileData", gson.toJson(contactsData))
                .apply();

        if (aliasLayout != null) {
            aliasLayout.setVisibility(View.GONE);
        }
        if (name != null) {
            name.setText(data.getName());
        }
        // Set before favorAppID.setText, so the watcher sees an unchanged ID and favorIdChanged
        // stays false.
        currentFavorAppID = data.getProfile_id();
        if (favorAppID != null) {
            favorAppID.setText(data.getProfile_id());
        }

        String genderVal;
        // Only "M" shows as male; every other value shows as female and sets selectedGender to 1.
        if (data.getGender().equals("M")) {
            selectedGender = 0;
            genderVal = getString(R.string.male);
        } else {
            selectedGender = 1;
            genderVal = getString(R.string.female);
        }
        if (gender != null) {
            gender.setText(genderVal);
        }
        if (country != null) {
            country.setText(data.getCountry());
        }
        if (about != null) {
            // An empty about shows only the hint and leaves any existing text in place.
            if (data.getAbout().isEmpty()) {
                about.setHint(getString(R.string.max_200_char_hint));
            } else {
                about.setText(data.getAbout());
            }
        }

        GlideApp.with(getApplicationContext())
                .load(data.getBc_icon_url())
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_person_gray_24dp)
                .into(businessCardPicture);
        if (company != null) {
            company.setText(data.getBc_comp_name());
        }
        if (position != null) {
            position.setText(data.getBc_title());
        }
        if (address != null) {
            address.setText(data.getBc_address());
        }
        if (email != null) {
            email.setText(data.getBc_email());
            tvEmail.setText(data.getBc_email());
        }
        if (mobile != null) {
            // This uses the same country-code split as the offline path, so "+60123456789"
            // shows "123456789", and the code field shows the prefix, as offline.
            if (contactsData.getBc_phoneno().startsWith("+")) {
                selectedCountryCode = countryCodeOf(contactsData.getBc_phoneno());
                code.setText(selectedCountryCode);
                mobile.setText(contactsData.getBc_phoneno().substring(selectedCountryCode.length()));
                tvMobileNo.setText(contactsData.getBc_phoneno().substring(selectedCountryCode.length()));
            } else {
                mobile.setText(contactsData.getBc_phoneno());
                tvMobileNo.setText(contactsData.getBc_phoneno());
            }
        }
    }

    @Override
    public void onProfileDetailsFailure(String message) {
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    /**
     * Only the name is cached on success; the other cached fields are refreshed on the next fetch.
     */
    @Override
    public void onProfileDetailsUpdatedSuccessfully() {
        sharedPreferences.edit().putString("name", name.getText().toString()).apply();
    }

    @Override
    public void onProfileDetailsUpdateFailure(String message) {
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    /**
     * Stores the new ID and locks editing in the cache, so offline loads keep the ID field
     * disabled as well.
     */
    @Override
    public void onProfileIdUpdatedSuccessfully() {
        System.out.println("#Editable: ProfileActivity.onProfileIdUpdatedSuccessfully put the value to be false");
        sharedPreferences.edit().putString("profile_id", editableFavorAppId).putBoolean("isFavorAPPIDEditable", false).apply();
    }

    @Override
    public void onProfileIdUpdateFailure(String message) {
        progressBar1.setVisibility(View.GONE);
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    /**
     * The uploaded URL replaces the profile picture in the cache, in the view and in the viewer
     * list.
     */
    @Override
    public void onMediaUploadedSuccessfully(String picUrl) {
        progressBar1.setVisibility(View.GONE);
        sharedPreferences.edit().putString("profileImage", picUrl).apply();
        GlideApp.with(getApplicationContext())
                .load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(picture);
        pictures.clear();
        pictures.add(picUrl);
    }

    @Override
    public void onMediaUploadFailure(String message) {
        progressBar1.setVisibility(View.GONE);
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    /**
     * The new URL also goes into contactsData, so forward and share carry the updated business
     * card image.
     */
    @Override
    public void onBCImageUploadedSuccessfully(String picUrl) {
        progressBar2.setVisibility(View.GONE);
        businessPictures.clear();
        businessPictures.add(picUrl);
        contactsData.set_bc_icon_url(picUrl);
        GlideApp.with(this)
                .load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .error(R.drawable.ic_person_gray_24dp)
                .into(businessCardPicture);
    }

    @Override
    public void onBCImageUploadFailure(String message) {
        progressBar2.setVisibility(View.GONE);
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    /**
     * Clearing the list and the cached URL means neither the viewer nor an offline load shows the
     * removed picture.
     */
    @Override
    public void onProfilePicDeletedSuccessfully() {
        pictures.clear();
        sharedPreferences.edit().putString("profileImage", "").apply();
        picture.setImageResource(R.drawable.ic_person_gray_24dp);
    }

    @Override
    public void onProfilePicDeleteFailure(String message) {
        MessageUtils.showToastMessage(ProfileActivity.this, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The email, password and progress callbacks of ProfileView have no work on this screen, so
     * they are left empty.
     */
    @Override
    public void onEmailUpdatedSuccessfully() {
    }


    @Override
    public void onEmailUpdateFailure(String message) {
    }

    @Override
    public void onPasswordUpdatedSuccessfully() {
    }

    @Override
    public void onPasswordUpdateFailure(String message) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile adds a random
     * number and ".jpg" and creates the file in DCIM/Camera of public external storage, throwing
     * IOException if it cannot.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * When either PermissionUtil check returns false, the method returns and nothing is launched
     * on this tap. actionType becomes the request code that onActivityResult routes on.
     */
    private void setReadStoragePermission(int actionType, boolean shouldShowCamera) {

        if (!PermissionUtil.readAndWriteExternalStorage(this)) {
            return;
        }

        if (!PermissionUtil.cameraPermission(this)) {
            return;
        }

        // The camera writes the full-size image into file through the content URI passed as
        // EXTRA_OUTPUT; nothing is launched when no camera app resolves the intent.
        if (shouldShowCamera) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // A failure to create the file is only printed; the intent is sent only when
                    // file is non-null.
                    file = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (file != null) {
                    try {
                        fileUri = FileProvider.getUriForFile(this, "com.example.cardapp.fileProvider", file);

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(takePictureIntent, actionType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The picker returns one image, without video, under actionType (2 or 4), and
            // onActivityResult reads it with getFirstImageOrNull.
            ImagePicker.create(this)
                    .folderMode(true)
                    .returnMode(ReturnMode.CAMERA_ONLY)
                    .showCamera(shouldShowCamera)
                    .includeVideo(false)
                    .limit(1)
                    .start(actionType);
        }
    }


    /**
     * Only RESULT_OK results are handled. Codes 2 and 553 upload the picked image, or the camera
     * file when there is no data; 1 uploads the camera file as the profile picture; 4 and 3 do the
     * same for the business card; 100 confirms a saved contact; CAMERA_REQUEST uploads the camera
     * file for the business card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 553 || requestCode == 2) {
                if (data != null) {
                    Image image = ImagePicker.getFirstImageOrNull(data);
                    if (image != null) {
                        progressBar1.setVisibility(View.VISIBLE);
                        // The picker's file path is turned into a Uri with Uri.parse and uploaded
                        // as the profile picture.
                        presenter.uploadMedia(memberId, Uri.parse(image.getPath()));
                    }
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    presenter.uploadMedia(memberId, Uri.parse(file.getAbsolutePath()));
                }
            } else if (requestCode == 1) {
                progressBar1.setVisibility(View.VISIBLE);
                presenter.uploadMedia(memberId, Uri.parse(file.getAbsolutePath()));
            } else if (requestCode == 4) {
                if (data != null) {
                    Image image = ImagePicker.getFirstImageOrNull(data);
                    if (image != null) {
                        progressBar2.setVisibility(View.VISIBLE);
                        if (image.getPath() != null) {
                            presenter.uploadBCMedia(memberId, Uri.parse(image.getPath()));
                        }
                    }
                }
            } else if (requestCode == 3) {
                progressBar2.setVisibility(View.VISIBLE);
                presenter.uploadBCMedia(memberId, Uri.parse(file.getAbsolutePath()));
            } else if (requestCode == 100) {
                MessageUtils.showSnackMessage(coordinatorLayout, getString(R.string.contactAdded));
            } else if (requestCode == CAMERA_REQUEST) {
                if (resultCode == RESULT_OK) {
                    if (fileUri != null) {
                        progressBar2.setVisibility(View.VISIBLE);
                        presenter.uploadBCMedia(memberId, Uri.parse(file.getAbsolutePath()));
                    }
                }
            }
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 51;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 50;

    /**
     * Checks WRITE_EXTERNAL_STORAGE and builds the share only when it is already granted;
     * otherwise it asks for the permission under request code 50.
     */
    private void setWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                                              Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a short note is shown before the request. When the
            // permission is missing, the share does not run on this click.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(ProfileActivity.this,
                                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(ProfileActivity.this,
                                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                  MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {
                MessageUtils.showToastMessage(ProfileActivity.this, "Storage permission is needed to share this card");
                ActivityCompat.requestPermissions(ProfileActivity.this,
                                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                  MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            onClickShareContact();
        }
    }

    private void onClickShareContact() {

        if (response == null) {
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
            return;
        }
        File file = VCardUtils.makeVCardFile(response.getName(),
                                             response.getBc_icon_url(),
                                             response.getBc_phoneno(),
                                             "WORK,VOICE", response.getBc_comp_name(),
                                             "",
                                             "FAX",
                                             response.getBc_address(),
                                             "DOME,HOME,POSTAL,PARCEL,FAX",
                                             response.getBc_title(),
                                             response.getBc_email(),
                                             "");
        if (file != null) {
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= 24) {
                photoURI = FileProvider.getUriForFile(this, "com.example.cardapp.fileProvider", file);
            } else {
                photoURI = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/x-vcard");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            intent.putExtra("data", gson.toJson(contactsData));
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * Opens the system contact editor pre-filled from the last fetched business card; request code
     * 100 makes onActivityResult show the contact-added snack on success.
     */
    private void saveContact() {
        if (response == null) {
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, ProfileActivity.this).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, response.getName())
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, response.getBc_title())
                .putExtra(ContactsContract.Intents.Insert.PHONE, response.getBc_phoneno())
                .putExtra(ContactsContract.Intents.Insert.EMAIL, response.getBc_email())
                .putExtra(ContactsContract.Intents.Insert.COMPANY, response.getBc_comp_name());
        startActivityForResult(intent, 100);
    }

    /**
     * ButterKnife binds this to pictureLayout, and it opens the picture menu in business card
     * mode, with no delete option.
     */
    @OnClick(R.id.pictureLayout)
    public void onViewClicked() {
        onEditPictureClicked(false);
    }
}
