/*
 * Shows one member's details, hides the rows whose fields are empty, and offers actions on that
 * member: saving to the device contacts, sharing as a vCard, and, when the viewer is that member,
 * setting a profile id and uploading profile or product pictures. start() packs the member and a
 * camera flag into the intent, onViewReady reads them with the stored memberId, wires the click
 * listeners and calls setData to fill the views. A picture pick travels as request code 2 or 3
 * through ImagePicker to onActivityResult and then to presenter.uploadPicture. A successful upload
 * comes back in onUploadedSuccessfully, which saves the new url through presenter.setMMsUserData;
 * the profile-id dialog uses that same call. Injection in resolveDaggerDependency and view binding
 * in onCreate must both be done before onViewReady uses presenter, sharedPreferences or any bound
 * view.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerMemberDetailsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.MemberDetailsModule;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.model.MMSUserDataJSON;
import net.fenvizo.favorapp.mvp.presenter.MemberDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.VCardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailsActivity extends BaseActivity implements MemberDetailsContract.MemberDetailsView {
    /**
     * Injected in resolveDaggerDependency; receives the picture uploads and the member-data
     * updates built in this class.
     */
    @Inject
    MemberDetailsPresenter presenter;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.memberPicture)
    protected ImageView memberPicture;
    @BindView(R.id.editPicture)
    protected ExtendedFloatingActionButton editPicture;
    @BindView(R.id.memberPosition)
    protected TextView memberPosition;
    @BindView(R.id.companyLayout)
    protected ViewGroup companyLayout;
    @BindView(R.id.memberCompany)
    protected TextView memberCompany;
    @BindView(R.id.memberName)
    protected TextView memberName;
    @BindView(R.id.tvBusiness)
    protected TextView tvBusiness;
    @BindView(R.id.memberAddress)
    protected TextView memberAddress;
    @BindView(R.id.memberTel)
    protected TextView memberTel;
    @BindView(R.id.emailLayout)
    protected ViewGroup emailLayout;
    @BindView(R.id.memberEmail)
    protected TextView memberEmail;
    @BindView(R.id.websiteLayout)
    protected ViewGroup websiteLayout;
    @BindView(R.id.trBusiness)
    protected ViewGroup trBusiness;
    @BindView(R.id.memberWebsite)
    protected TextView memberWebsite;
    @BindView(R.id.download)
    protected ViewGroup download;
    @BindView(R.id.share)
    protected ViewGroup share;
    @BindView(R.id.updateContact)
    protected ViewGroup updateContact;
    @BindView(R.id.productLayout)
    protected ViewGroup productLayout;
    @BindView(R.id.coordinatorLayout)
    protected ViewGroup coordinatorLayout;
    @BindView(R.id.topDivider)
    protected View topDivider;
    @BindView(R.id.productPicture)
    protected ImageView productPicture;
    @BindView(R.id.uploadPicture)
    protected ExtendedFloatingActionButton uploadPicture;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.memberJobTitle)
    TextView memberJobTitle;
    @BindView(R.id.jobLayout)
    TableRow jobLayout;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * The member being shown, read from the "memberData" extra; setData and every action
     * dereference it directly, so the starting intent must carry it.
     */
    private AccountsUCMembersDataParcelable memberData;
    /**
     * Value stored under "memberId" in preferences, or "" when absent; compared with
     * memberData.getMbrid() to decide whether the owner-only controls appear.
     */
    private String memberId;
    /**
     * Permission request codes, kept apart from the codes 1 to 3 that onActivityResult handles.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 50;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 51;

    /**
     * The flag b travels as "showCamera"; when it is false, onViewReady hides editPicture.
     */
    public static void start(Activity activity, AccountsUCMembersDataParcelable parcelable, boolean b) {
        Intent intent = new Intent(activity, MemberDetailsActivity.class);
        intent.putExtra("memberData", parcelable);
        intent.putExtra("showCamera", b);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            memberData = intent.getExtras().getParcelable("memberData");
            // getBoolean returns false for a missing key, so the edit button is hidden unless the
            // caller passed true.
            if (!intent.getExtras().getBoolean("showCamera"))
                editPicture.setVisibility(View.GONE);
        }
        memberId = sharedPreferences.getString("memberId", "");
        back.setOnClickListener(view -> finish());
        // Collapses the extended button to its icon only.
        editPicture.shrink();
        // request code 2: profile picture, 3: product picture
        editPicture.setOnClickListener(view -> setReadStoragePermission(2));
        uploadPicture.setOnClickListener(view -> setReadStoragePermission(3));
        // Saving opens the system insert-contact screen; sharing first goes through the
        // write-storage permission check.
        download.setOnClickListener(view -> saveContact());
        share.setOnClickListener(view -> setWriteStoragePermission());
        updateContact.setOnClickListener(view -> setMemberFavorIdDialog());
        // Runs after the listeners are wired, and its visibility rules override the one set above
        // for editPicture.
        setData();
    }

    private void setData() {
        title.setText(memberData.getName());

        // Prefers the user-set photo and falls back to getPhoto when that is empty; Glide shows
        // the gray person icon on a load error or a null url.
        String url = memberData.getPhoto_user();
        if (url.isEmpty())
            url = memberData.getPhoto();
        GlideApp.with(this)
                .load(url)
                .error(R.drawable.ic_person_gray_24dp)
                .fallback(R.drawable.ic_person_gray_24dp)
                .into(memberPicture);
        // Optional fields share one rule: an empty value hides its row, otherwise the text is set
        // and the row shown. Each getter must not return null, since isEmpty is called on it.
        if (!memberData.getCompany_name().isEmpty()) {
            memberCompany.setText(memberData.getCompany_name());
            companyLayout.setVisibility(View.VISIBLE);
        } else
            companyLayout.setVisibility(View.GONE);
        // An empty job title hides the whole row here, and the next check also hides the text view
        // itself.
        if (memberData.getJobTitle().isEmpty()) {
            jobLayout.setVisibility(View.GONE);
        } else
            memberJobTitle.setText(memberData.getJobTitle());
        if (memberData.getJobTitle().isEmpty())
            memberJobTitle.setVisibility(View.GONE);
        else
            memberJobTitle.setText(memberData.getJobTitle());
        if (memberData.getPosition().isEmpty())
            memberPosition.setVisibility(View.GONE);
        else
            memberPosition.setText(memberData.getPosition());
        memberName.setText(memberData.getName());
        if (memberData.getCompany_address().isEmpty())
            memberAddress.setVisibility(View.GONE);
        else
            memberAddress.setText(memberData.getCompany_address());
        memberTel.setText(memberData.getPhoneno());
        if (!memberData.getEmail().isEmpty()) {
            memberEmail.setText(memberData.getEmail());
            emailLayout.setVisibility(View.VISIBLE);
        } else
            emailLayout.setVisibility(View.GONE);
        if (!memberData.getWebsite().isEmpty()) {
            websiteLayout.setVisibility(View.VISIBLE);
            memberWebsite.setText(memberData.getWebsite());
        } else
            websiteLayout.setVisibility(View.GONE);
        if (!memberData.getBusiness().isEmpty()) {
            trBusiness.setVisibility(View.VISIBLE);
            tvBusiness.setText(memberData.getBusiness());
        } else
            trBusiness.setVisibility(View.GONE);
        // Owner view means the stored memberId equals this member's id. editPicture is hidden in
        // both branches, overriding what onViewReady set from the extra.
        if (memberId.equals(memberData.getMbrid())) {
            updateContact.setVisibility(View.VISIBLE);
            editPicture.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
        } else {
            editPicture.setVisibility(View.GONE);
            updateContact.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }
        // The owner always sees the product section with its upload button; others see it only
        // when a product photo exists, and without the button. Example: viewer "7", member "9",
        // empty product photo, so the section is hidden.
        if (memberId.equals(memberData.getMbrid()))
            productLayout.setVisibility(View.VISIBLE);
        else if (!memberData.getProduct_photo_user().isEmpty()) {
            productLayout.setVisibility(View.VISIBLE);
            uploadPicture.setVisibility(View.GONE);
        } else
            productLayout.setVisibility(View.GONE);
        // The button reads edit when a product photo already exists and upload otherwise; a failed
        // or missing image shows the photo icon.
        if (!memberData.getProduct_photo_user().isEmpty()) {
            uploadPicture.setText(getString(R.string.edit));
            GlideApp.with(this)
                    .load(memberData.getProduct_photo_user())
                    .error(R.drawable.ic_photo_24dp)
                    .fallback(R.drawable.ic_photo_24dp)
                    .into(productPicture);
        } else {
            uploadPicture.setText(getString(R.string.upload));
            productPicture.setImageResource(R.drawable.ic_photo_24dp);
        }
    }

    /**
     * Prefills name, phone, email and company from memberData; the result returns to
     * onActivityResult under request code 1.
     */
    private void saveContact() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, memberData.getName())
                .putExtra(ContactsContract.Intents.Insert.PHONE, memberData.getPhoneno())
                .putExtra(ContactsContract.Intents.Insert.EMAIL, memberData.getEmail())
                .putExtra(ContactsContract.Intents.Insert.EMAIL, memberData.getEmail())
                .putExtra(ContactsContract.Intents.Insert.COMPANY, memberData.getCompany_name());
        // request code 1: add contact
        startActivityForResult(intent, 1);
    }

    /**
     * Left empty, so no progress is shown while presenter work runs.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onDataSetSuccessfully() {
        // The snackbar is anchored on coordinatorLayout so it appears inside this screen's layout.
        MessageUtils.showSnackMessage(coordinatorLayout,
                getString(R.string.detailsUpdatedSuccessfully));

    }

    @Override
    public void onDataSetFailure(String message) {
        MessageUtils.showSnackMessage(coordinatorLayout,
                message);
    }

    /**
     * Shows the uploaded image at once, then stores its url on the member record.
     * studioCallingVariable names the field ("photo_user" or "product_photo_user", as chosen in
     * onActivityResult) and becomes the key of a one-item list that Gson serializes.
     */
    @Override
    public void onUploadedSuccessfully(String imageUrl, String studioCallingVariable) {
        if (studioCallingVariable.equals("photo_user"))
            GlideApp.with(this)
                    .load(imageUrl)
                    .error(R.drawable.ic_person_gray_24dp)
                    .fallback(R.drawable.ic_person_gray_24dp)
                    .into(memberPicture);
        else
            GlideApp.with(this)
                    .load(imageUrl)
                    .error(R.drawable.ic_photo_24dp)
                    .fallback(R.drawable.ic_photo_24dp)
                    .into(productPicture);
        // The server code and member page id identify the record to update, the same pair that the
        // profile-id dialog sends.
        String user_login_id = memberData.getServer_code();
        String mbr_pgld = memberData.getMbr_pgid();
        List<MMSUserDataJSON> mmsUserDataJSONS = new ArrayList<>();
        mmsUserDataJSONS.add(new MMSUserDataJSON(studioCallingVariable, imageUrl));
        String mms_user_data = gson.toJson(mmsUserDataJSONS);
        // When offline, the new image stays displayed but its url is not sent; only a toast
        // appears.
        if (NetworkUtil.isConnected(this)) {
            presenter.setMMsUserData(user_login_id, mbr_pgld, mms_user_data);
        } else {
            MessageUtils.showToastMessage(this,
                    getString(R.string.noConnection));
        }
    }

    @Override
    public void onUploadFailure(String message) {
        MessageUtils.showSnackMessage(coordinatorLayout, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from saveContact; codes 2 and 3 come from the ImagePicker start in
        // setReadStoragePermission.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK)
                MessageUtils.showSnackMessage(coordinatorLayout,
                        getString(R.string.contactAdded));
        } else if (requestCode == 2 || requestCode == 3) {
            // A null data skips the upload. Code 2 maps to "photo_user" and 3 to
            // "product_photo_user", the same names onUploadedSuccessfully checks.
            if (data != null) {
                Image image = ImagePicker.getFirstImageOrNull(data);
                presenter.uploadPicture(Uri.parse(image.getPath()),
                        requestCode ==
                                2 ? "photo_user" : "product_photo_user");
            }
        }
    }

    /**
     * Asks for a profile id and sends it as a one-item "profile_id" entry. The dialog stays open
     * when the field is empty or the device is offline, so the user can retry, and closes only
     * after sending or on cancel.
     */
    private void setMemberFavorIdDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mms_profile_idl);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextInputEditText favorAppId = dialog.findViewById(R.id.favorAppId);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(view -> {
            String user_login_id = memberData.getServer_code();
            String mbr_pgld = memberData.getMbr_pgid();
            // getText may return null on an EditText; null and empty both count as missing.
            if (favorAppId.getText() != null && !favorAppId.getText().toString().isEmpty()) {
                List<MMSUserDataJSON> mmsUserDataJSONS = new ArrayList<>();
                mmsUserDataJSONS.add(new MMSUserDataJSON("profile_id", favorAppId.getText().toString()));
                String mms_user_data = gson.toJson(mmsUserDataJSONS);
                if (NetworkUtil.isConnected(this)) {
                    presenter.setMMsUserData(user_login_id, mbr_pgld, mms_user_data);
                    dialog.dismiss();
                } else {
                    MessageUtils.showToastMessage(this,
                            getString(R.string.noConnection));
                }
            } else
                MessageUtils.showSnackMessage(coordinatorLayout,
                        getString(R.string.this_field_is_required));
        });
        cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shares at once when permission is already granted. Otherwise it requests permission only
     * when no rationale is due, so a tap in the rationale case does nothing.
     */
    private void setWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else
            onClickShareContact();
    }

    /**
     * profileCode (2 or 3) becomes the picker's request code, which tells onActivityResult which
     * picture to upload. Without permission this tap only makes the request and does not open the
     * picker. The picker takes a single image, offers the camera and excludes video.
     */
    private void setReadStoragePermission(int profileCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Asked again also after a denial, when a rationale is due.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else
            ImagePicker.create(this)
                    .folderMode(true)
                    .returnMode(ReturnMode.CAMERA_ONLY)
                    .showCamera(true)
                    .includeVideo(false)
                    .limit(1)
                    .start(profileCode);
    }

    /**
     * Builds a vCard file from memberData and offers it through a chooser; a null file ends the
     * method without sharing.
     */
    private void onClickShareContact() {
        File vcfFile = VCardUtils
                .makeVCardFile(memberData.getName(),
                        memberData.getPhoto(),
                        memberData.getPhoneno(),
                        "WORK,VOICE", memberData.getCompany_name(),
                        "", "FAX",
                        memberData.getCompany_address()
                        , "WORK",
                        memberData.getPosition(),
                        memberData.getEmail(), memberData.getWebsite());
        if (vcfFile != null) {
            Uri vcard;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                vcard = FileProvider.getUriForFile(this,
                        "com.example.memberapp.fileProvider", vcfFile);
            } else {
                vcard = Uri.fromFile(vcfFile);
            }
            Intent sendIntent = new Intent();
            // Besides the vCard in EXTRA_STREAM, name and number also go out as a JSON string in
            // the "data" extra along with a "messageType" extra, for receivers that read them.
            JSONObject contactJsonObject = new JSONObject();
            try {

                contactJsonObject.put("Name", memberData.getName());
                contactJsonObject.put("Number", memberData.getPhoneno());
                contactJsonObject.put("ServerID", "");
                contactJsonObject.put("Type", "WORK,VOICE");
                contactJsonObject.put("UUID", "");
                contactJsonObject.put("contact_type", 1);
                contactJsonObject.put("thumb_url", "");

                sendIntent.putExtra("data", contactJsonObject.toString());
                sendIntent.putExtra("messageType", 6);
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/x-vcard");
                sendIntent.putExtra(Intent.EXTRA_STREAM, vcard);
                startActivity(Intent.createChooser(sendIntent, ""));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills presenter, gson and sharedPreferences from a component built on the application
     * component and a module that holds this view.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerMemberDetailsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .memberDetailsModule(new MemberDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the window's views, so the layout must already be set
        // before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        // The layout that must contain every view id bound in this class.
        return R.layout.activity_member_details;
    }
}
