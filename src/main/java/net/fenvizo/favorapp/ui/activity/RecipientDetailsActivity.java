/*
 * Shows one recipient's profile and business card, and lets the user save, share or forward the
 * card or edit the recipient's alias. The profile arrives either as JSON in the launching intent
 * or is fetched by id through the presenter, which calls back into
 * onProfileDetailsFetchedSuccessfully. setValues merges that response with any locally stored
 * contact row and the in-memory alias map, then fills every view. It must run only after data is
 * set. An "updateContacts" local broadcast re-runs setValues while the screen is alive. The
 * receiver is registered in onViewReady and removed in onDestroy.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerRecipientDetailsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.RecipientDetailsModule;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.RecipientDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.RecipientDetailsContract;
import net.fenvizo.favorapp.ui.model.ContactsData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.VCardUtils;

public class RecipientDetailsActivity extends BaseActivity implements RecipientDetailsContract.RecipientDetailsView {

    @Inject
    protected Gson gson;
    @Inject
    RecipientDetailsPresenter presenter;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @BindView(R.id.coordinatorLayout)
    protected ViewGroup coordinatorLayout;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.pictureLayout)
    protected ViewGroup pictureLayout;
    @BindView(R.id.picture)
    protected CircleImageView picture;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.alias)
    protected TextView alias;
    @BindView(R.id.favorAppID)
    protected TextView favorAppID;
    @BindView(R.id.gender)
    protected TextView gender;
    @BindView(R.id.country)
    protected TextView country;
    @BindView(R.id.about)
    protected TextView about;
    @BindView(R.id.businessCardPicture)
    protected CircleImageView businessCardPicture;
    @BindView(R.id.company)
    protected TextView company;
    @BindView(R.id.position)
    protected TextView position;
    @BindView(R.id.address)
    protected TextView address;
    @BindView(R.id.email)
    protected TextView email;
    @BindView(R.id.mobile)
    protected TextView mobile;
    @BindView(R.id.download)
    protected ViewGroup download;
    @BindView(R.id.share)
    protected ViewGroup share;
    @BindView(R.id.forward)
    protected ViewGroup forward;
    /**
     * Server profile that every setValues call reads. It is null until the intent JSON is parsed
     * or the presenter returns.
     */
    private ProfileDetailsResponse data;
    private String profileImageUrl;
    private String profileName;
    private String profileFavorAPPId;
    private String profileGender;
    private String profileCountry;
    private String profileAbout;
    private String BCProfileImageUrl;
    private String BCCompany;
    private String BCPosition;
    private String BCAddress;
    private String BCEmail;
    private String BCMobile;
    private String aliasName;
    private String displayName;
    /**
     * Card payload built by setValues and sent as JSON by the forward and share actions.
     */
    private ContactsData contactsData;
    private LocalBroadcastManager localBroadcastManager;
    private String newAliasName;
    private int contactType;
    private String profileUUID;


    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 50;

    /**
     * Callers pass either profileDetails JSON or an id. onViewReady uses the id only when the JSON
     * extra is empty.
     */
    public static void start(Activity activity, String profileDetails, String id) {
        Intent starter = new Intent(activity, RecipientDetailsActivity.class);
        starter.putExtra("profileDetails", profileDetails);
        starter.putExtra("id", id);
        activity.startActivity(starter);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Kept so the alias dialog can send "updateChatList" broadcasts.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter("updateContacts");
        // Paired with the unregister in onDestroy, so the receiver lives only as long as this
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filter);

        // With no extras nothing is loaded, and every view stays at its layout default.
        if (intent.getExtras() != null) {
            String json = intent.getExtras().getString("profileDetails", "");
            if (!json.isEmpty()) {
                // The JSON path renders at once. The id path renders later, when the presenter's
                // success callback arrives.
                data = gson.fromJson(json, ProfileDetailsResponse.class);
                setValues();
            } else {
                // A missing id becomes "" and is still passed to the presenter when online.
                String id = intent.getExtras().getString("id", "");
                if (NetworkUtil.isConnected(this)) {
                    presenter.fetchProfileDetails(id);
                } else {
                    MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                }
            }
        }

        back.setOnClickListener(view -> finish());

        download.setOnClickListener(view -> saveContact());

        share.setOnClickListener(view -> setWriteStoragePermission());

        forward.setOnClickListener(view -> {

            // The phone check runs only after setValues has built contactsData.
            if (contactsData != null) {

                // Numbers shorter than five characters are rejected. For example, "1234" shows the
                // toast and "12345" proceeds.
                if (contactsData.get_bc_phoneno().isEmpty() || contactsData.get_bc_phoneno().length() < 5) {
                    MessageUtils.showLongToastMessage(this, "Phone number is required to forward this card");
                    return;

                }
            }

            ShareToAppActivity.start(this, gson.toJson(contactsData), 6, "", 0L, false);

        });

        alias.setOnClickListener(view -> {

            if (data != null) {

                // Editing is blocked only for a non-account profile ("1" marks an account) whose
                // phone number Helper.contactExists finds on the device. A tap before data is
                // loaded does nothing.
                if (!data.is_account().equals("1") && Helper.contactExists(this, data.getPhoneno())) {
                    aliasCantChangeMessageDialog();

                } else {
                    setAliasDialog();
                }
            }

        });


    }

    /**
     * Re-renders when contacts change. Any exception, such as setValues reading data before it is
     * loaded, is printed and swallowed.
     */
    BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setValues();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Takes name, image, profile id and alias from the local contact row when one exists, and
     * otherwise from the server response. Gender, country, about and business card fields always
     * come from data.
     */
    private void setValues() {

        ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(data.getMember_uuid());

        if (contactsEntity == null) {
            // Prefers the social media image and falls back to profile_img_url when that is null
            // or empty. For example, social "" with profile "p.jpg" gives "p.jpg".
            profileImageUrl = data.getSocial_media_profile_img() == null || data.getSocial_media_profile_img().isEmpty() ? data.getProfile_img_url() : data.getSocial_media_profile_img();
            profileName = data.getName();
            displayName = data.getName();
            // When the map has no entry, aliasName keeps whatever it held before this call.
            if (Constants.aliasList.containsKey(data.getMember_uuid()))
                aliasName = Constants.aliasList.get(data.getMember_uuid());
            profileFavorAPPId = data.getProfile_id();
            profileGender = data.getGender();
            profileCountry = data.getCountry();
            profileAbout = data.getAbout();
            BCProfileImageUrl = data.getBc_icon_url();
            BCCompany = data.getBc_comp_name();
            BCPosition = data.getBc_title();
            BCAddress = data.getBc_address();
            BCEmail = data.getBc_email();
            BCMobile = data.getBc_phoneno();
            profileUUID =data.getMember_uuid();
        } else {
            profileImageUrl = contactsEntity.imageUrl;
            profileName = contactsEntity.displayName != null ? contactsEntity.displayName : "";
            displayName = contactsEntity.displayName != null ? contactsEntity.displayName : "";

            // The in-memory alias is written into the entity before Helper.getRecipientName reads
            // it, so a freshly set alias wins over the stored one.
            if (Constants.aliasList.containsKey(contactsEntity.memberId))
                contactsEntity.aliasName = Constants.aliasList.get(contactsEntity.memberId);

            aliasName = Helper.getRecipientName(contactsEntity);
            profileFavorAPPId = contactsEntity.profileId;
            profileGender = data.getGender();
            profileCountry = data.getCountry();
            profileAbout = data.getAbout();
            BCProfileImageUrl = data.getBc_icon_url();
            BCCompany = data.getBc_comp_name();
            BCPosition = data.getBc_title();
            BCAddress = data.getBc_address();
            BCEmail = data.getBc_email();
            BCMobile = data.getBc_phoneno();
            profileUUID =contactsEntity.memberId;
            contactType =contactsEntity.isMyContact;

        }

        // The card fields are read straight from data, matching the BC* fields set above. The name
        // is profileName, which may come from the local row.
        contactsData = new ContactsData(2, profileName, data.getSvrid(), profileFavorAPPId,
                data.getBc_comp_name(), data.getBc_address(), data.getBc_email(), data.getBc_phoneno(), data.getBc_title(), data.getBc_icon_url());

        GlideApp.with(this).load(profileImageUrl).circleCrop().error(R.drawable.ic_person_gray_24dp).into(picture);

        // Each setValues call replaces this listener. The listener reads profileImageUrl when
        // tapped, so it opens the latest image.
        picture.setOnClickListener(view -> {

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(profileImageUrl);
            PicturesViewerActivity.start(this, arrayList, 0);

        });

        name.setText(displayName);

        alias.setText(aliasName);

        favorAppID.setText(profileFavorAPPId);

        gender.setText(profileGender);

        country.setText(profileCountry);

        about.setText(profileAbout);

        // The fallback covers a null URL and the error drawable covers a failed load. Unlike the
        // profile picture, this image is not circle-cropped.
        GlideApp.with(this).load(BCProfileImageUrl).error(R.drawable.ic_photo_24dp).fallback(R.drawable.ic_photo_24dp).into(businessCardPicture);

        businessCardPicture.setOnClickListener(view -> {

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(BCProfileImageUrl);
            PicturesViewerActivity.start(this, arrayList, 0);
        });

        company.setText(BCCompany);

        position.setText(BCPosition);

        address.setText(BCAddress);

        email.setText(BCEmail);

        mobile.setText(BCMobile);
    }

    /**
     * Shares at once when the permission is held. Otherwise it requests the permission only when
     * no rationale is due, and does nothing when one is.
     */
    private void setWriteStoragePermission() {

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            onClickShareContact();
        }
    }

    /**
     * Opens the system insert-contact screen, prefilled with the name, business phone, email and
     * company. Request code 1 is matched in onActivityResult.
     */
    private void saveContact() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, profileName)
                .putExtra(ContactsContract.Intents.Insert.PHONE, BCMobile)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, BCEmail)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, BCCompany);

        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save shows the snackbar. A cancelled insert is silent.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                MessageUtils.showSnackMessage(coordinatorLayout, getString(R.string.contactAdded));
            }
        }
    }


    private void onClickShareContact() {

        // When VCardUtils returns null, nothing is shared.
        File vcardFile = VCardUtils.makeVCardFile(profileName, profileImageUrl, BCMobile, "WORK,VOICE", BCCompany, "", "FAX", BCAddress, "WORK,FAX", BCPosition, BCEmail, "");

        if (vcardFile != null) {

            // From API 24 the file is exposed through a FileProvider content URI. Older releases
            // get a plain file URI.
            Uri vcardUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    FileProvider.getUriForFile(this, "com.example.cardshare.fileProvider", vcardFile) :
                    Uri.fromFile(vcardFile);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/x-vcard");
            // The chooser intent carries both the vCard stream and the contactsData JSON under
            // "data".
            shareIntent.putExtra("data",gson.toJson(contactsData));
            shareIntent.putExtra(Intent.EXTRA_STREAM, vcardUri);
            startActivity(Intent.createChooser(shareIntent, ""));

        }

    }


    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse data) {

        // data must be assigned before setValues, which reads it throughout.
        this.data = data;
        setValues();

    }

    @Override
    public void onProfileDetailsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_recipient_details;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // inject fills the @Inject fields, so gson, presenter and contactsDataRepository are
        // unusable before this runs.
        DaggerRecipientDetailsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .recipientDetailsModule(new RecipientDetailsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    /**
     * No progress indicator is shown for the profile fetch.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        super.onDestroy();
    }

    /**
     * Informational dialog whose only control, ok, dismisses it.
     */
    private void aliasCantChangeMessageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);

        dialog.setContentView(R.layout.logout_warning_alias_layout);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);


        TextView okTextView = dialog.findViewById(R.id.ok);


        okTextView.setOnClickListener(view -> dialog.dismiss());


        dialog.show();

    }

    /**
     * Prefilled with the current alias and display name. Only the alias field is read back on ok.
     */
    private void setAliasDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_set_alias);
        dialog.setCancelable(true);
        dialog.setTitle("");

        TextInputLayout aliasInputLayout = dialog.findViewById(R.id.aliasInputLayout);
        DisplayUtils.setCustomDialogSize(dialog);
        TextInputEditText aliasEditText = dialog.findViewById(R.id.aliasEditText);
        TextInputEditText nameEditText = dialog.findViewById(R.id.nameEditText);

        aliasEditText.setText(aliasName);

        nameEditText.setText(displayName);

        TextView okTextView = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);

        okTextView.setOnClickListener(view -> {

            // A blank alias (after trimming) removes the map entry, while any other text is stored
            // untrimmed. For example, "  " removes the entry, yet "  " is still saved to the
            // repository and shown.
            if (aliasEditText.getText() != null) {

                newAliasName = aliasEditText.getText().toString();

                if (newAliasName.trim().isEmpty()) {

                    Constants.aliasList.remove(data.getMember_uuid());
                } else {
                    Constants.aliasList.put(data.getMember_uuid(), newAliasName);
                }

                aliasName = newAliasName;

                // The alias is uploaded, persisted locally by member uuid, then broadcast so chat
                // lists can refresh the name.
                presenter.uploadAliasToServer();
                contactsDataRepository.setAlias(data.getMember_uuid(), newAliasName);

                Intent intent = new Intent("updateChatList");
                intent.putExtra("memberId", data.getMember_uuid());
                intent.putExtra("aliasName", newAliasName);
                intent.putExtra("displayName", displayName);
                intent.putExtra("status", 23);
                localBroadcastManager.sendBroadcast(intent);
            }
            // The dialog closes even when the edit text is null. In that case the alias view shows
            // the previous newAliasName.
            dialog.dismiss();

            alias.setText(newAliasName);

        });

        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }
}
