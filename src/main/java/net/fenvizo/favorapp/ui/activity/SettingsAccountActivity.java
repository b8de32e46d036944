/*
 * Shows the signed-in member's account settings (profile ID, email, phone) and lets the member
 * edit the profile ID, change the email after a password check, and change the password. Initial
 * values and flags come from the injected SharedPreferences in onViewReady. Edits go through the
 * injected ProfilePresenter, whose results return through the ProfileView callbacks; these write
 * accepted values back into the same preferences. An email change runs in order: the
 * enter-password dialog checks the typed password against the stored one, then the change-email
 * dialog sends the new address with that same typed password, read from the shared currentPassword
 * field. Callbacks for media, profile details, profile pictures and progress are empty here.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerProfileComponent;
import net.fenvizo.favorapp.di.module.ProfileModule;
import net.fenvizo.favorapp.mvp.model.ChangeEmailReqBody;
import net.fenvizo.favorapp.mvp.model.ChangePasswordReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.SetProfileIdReqBody;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter;
import net.fenvizo.favorapp.mvp.view.ProfileContract;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.EmojisFilter;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

import org.jsoup.internal.StringUtil;

public class SettingsAccountActivity extends BaseActivity implements ProfileContract.ProfileView {

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.edit)
    protected ImageView edit;
    @BindView(net.fenvizo.favorapp.R.id.done)
    protected ImageView done;
    @BindView(net.fenvizo.favorapp.R.id.favorAppID)
    protected AppCompatEditText favorAppID;
    @BindView(net.fenvizo.favorapp.R.id.emailRow)
    protected ViewGroup emailRow;
    @BindView(net.fenvizo.favorapp.R.id.email)
    protected TextView email;
    @BindView(net.fenvizo.favorapp.R.id.emailArrow)
    protected ImageView emailArrow;
    @BindView(net.fenvizo.favorapp.R.id.phone)
    protected TextView phone;
    @BindView(net.fenvizo.favorapp.R.id.changePassword)
    protected TextView changePassword;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @Inject
    ProfilePresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Dialog views are reassigned each time a dialog is built. The change-password and
     * enter-password dialogs share currentPassword, so later code reads whatever field the last
     * dialog left here.
     */
    private TextInputEditText currentPassword, newPassword, newEmailEditText;
    private TextInputLayout newEmailInputLayout, currentPasswordInputLayout, newPasswordInputLayout;
    /**
     * memberId, the stored password and the current values are loaded once in onViewReady.
     * editableEmail and editableFavorAppId hold the value sent to the server until its success
     * callback copies it into preferences.
     */
    private String memberId, currentFavorAppID, myPassword, currentEmailValue, editableEmail, editableFavorAppId;
    /**
     * Both flags are overwritten from preferences in onViewReady; a successful ID change clears
     * isFavorAppIdEditable.
     */
    private boolean isFavorAppIdEditable = false;
    private boolean isEmailEditable = false;

    /**
     * Starts this screen with no extras; everything it shows comes from preferences.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_settings_account;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Defaults to false, so the edit icon stays hidden unless the flag was stored as true.
        isFavorAppIdEditable = sharedPreferences.getBoolean("isFavorAPPIDEditable", false);
        System.out.println("#Editable: SettingsAccountActivity.onViewReady val = " + isFavorAppIdEditable);
        // Defaults to true, so the email row is tappable unless a stored false says otherwise.
        isEmailEditable = sharedPreferences.getBoolean("isEmailSignup", true);
        currentFavorAppID = sharedPreferences.getString("profile_id", "");
        memberId = sharedPreferences.getString("memberId", "");
        myPassword = sharedPreferences.getString("password", "");
        currentEmailValue = sharedPreferences.getString("email", "");
        String phoneValue = sharedPreferences.getString("phoneNumber", "");

        back.setOnClickListener(view -> finish());

        // The edit and done icons swap during an edit, so at most one of them is visible at a
        // time.
        edit.setVisibility(isFavorAppIdEditable ? View.VISIBLE : View.GONE);
        done.setVisibility(View.GONE);

        emailRow.setEnabled(isEmailEditable);
        emailArrow.setVisibility(isEmailEditable ? View.VISIBLE : View.GONE);

        edit.setOnClickListener(view -> {
            setEditView(true);
            edit.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
        });
        // Checks the typed ID before leaving edit mode. An empty or too-short value is reset to
        // currentFavorAppID with a toast, and the field stays editable.
        done.setOnClickListener(view -> {
            if (favorAppID.getText() != null &&
                    !favorAppID.getText().toString().isEmpty()) {
                // Values longer than five characters pass this check: "abcde" (5) is rejected,
                // while "abcdef" (6) moves on to the stricter checks in updateProfileDetails.
                if (favorAppID.getText().length() > 5) {
                    editableFavorAppId = favorAppID.getText().toString();
                    setEditView(false);
                    done.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    updateProfileDetails();
                } else {
                    favorAppID.setText(currentFavorAppID);
                    MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.FavorIDValidation));
                }
            } else {
                favorAppID.setText(currentFavorAppID);
                MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.FavorIDValidation));
            }
        });

        email.setText(currentEmailValue);
        phone.setText(phoneValue);
        favorAppID.setText(currentFavorAppID);

        changePassword.setOnClickListener(view -> {
            // A missing key and a stored false both open the dialog; only a stored true blocks the
            // change.
            if (sharedPreferences.contains("fromSocialMedia")) {
                if (sharedPreferences.getBoolean("fromSocialMedia", false)) {
                    MessageUtils.showToastMessage(SettingsAccountActivity.this, "You cannot change your password.");
                } else {
                    setChangePasswordDialog();
                }
            } else {
                setChangePasswordDialog();
            }

        });

        // Applies the same social-media rule as changePassword. Clicks reach this row only when
        // isEmailEditable enabled it.
        emailRow.setOnClickListener(view -> {
            if (sharedPreferences.contains("fromSocialMedia")) {
                if (sharedPreferences.getBoolean("fromSocialMedia", false)) {
                    MessageUtils.showToastMessage(SettingsAccountActivity.this, "You cannot change your email.");
                } else {
                    setEnterPasswordDialog();
                }
            } else {
                setEnterPasswordDialog();
            }
        });

    }

    /**
     * Builds the profile component, passing this activity to ProfileModule, and injects presenter
     * and sharedPreferences.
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

    @Override
    public void onMediaUploadedSuccessfully(String mediaId) {

    }

    @Override
    public void onMediaUploadFailure(String errorMsg) {

    }

    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetailsResponse) {

    }

    @Override
    public void onProfileDetailsFailure(String errorMsg) {

    }

    @Override
    public void onProfileDetailsUpdatedSuccessfully() {

    }

    @Override
    public void onProfileDetailsUpdateFailure(String errorMsg) {

    }

    @Override
    public void onPasswordUpdatedSuccessfully() {
        // Re-reads newPassword from the last change-password dialog and hashes it with memberId.
        // This is the same form setEnterPasswordDialog compares against, so the next email check
        // accepts the new password.
        myPassword = Helper.passwordHash(newPassword.getText().toString(), memberId);
        sharedPreferences.edit()
                .putString("password", myPassword)
                .apply();
        MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.passwordUpdated));
    }

    @Override
    public void onPasswordUpdateFailure(String errorMsg) {
        MessageUtils.showToastMessage(SettingsAccountActivity.this, errorMsg);
    }

    @Override
    public void onProfilePicDeletedSuccessfully() {

    }

    @Override
    public void onProfilePicDeleteFailure(String errorMsg) {

    }

    @Override
    public void onBCImageUploadedSuccessfully(String imgId) {

    }

    @Override
    public void onBCImageUploadFailure(String errorMsg) {

    }

    @Override
    public void onEmailUpdatedSuccessfully() {
        MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.emailUpdatedSuccessfully));
        // editableEmail was set in setChangeEmailDialog just before updateEmail was called.
        email.setText(editableEmail);
        sharedPreferences.edit()
                .putString("email", editableEmail)
                .apply();
    }

    @Override
    public void onEmailUpdateFailure(String errorMsg) {
        // errorMsg is not shown here, unlike the password and profile ID failure callbacks, which
        // show it.
        MessageUtils.showToastMessage(SettingsAccountActivity.this, "Something went wrong, please try again");
    }

    /**
     * Stores the new ID and the cleared flag in one apply, so onViewReady also hides the edit icon
     * on later visits.
     */
    @Override
    public void onProfileIdUpdatedSuccessfully() {
        System.out.println("#Editable: SettingsAccountActivity.onProfileIdUpdatedSuccessfully put it to false");
        sharedPreferences.edit()
                .putString("profile_id", editableFavorAppId)
                .putBoolean("isFavorAPPIDEditable", false)
                .apply();
        // Later comparisons in done and updateProfileDetails use the new ID from here on.
        currentFavorAppID = editableFavorAppId;
        isFavorAppIdEditable = false;
        edit.setVisibility(View.GONE);
        done.setVisibility(View.GONE);
    }

    /**
     * Puts the last accepted ID back in the field. The field was already disabled by done, and
     * edit is visible again, so the member can retry.
     */
    @Override
    public void onProfileIdUpdateFailure(String errorMsg) {
        favorAppID.setText(currentFavorAppID);
        MessageUtils.showToastMessage(SettingsAccountActivity.this, errorMsg);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Enabling also requires isFavorAppIdEditable. Disabling always happens and removes the border
     * drawable.
     */
    private void setEditView(boolean isEditView) {
        if (isEditView) {
            if (isFavorAppIdEditable) {
                favorAppID.setEnabled(true);
                favorAppID.setBackground(ContextCompat.getDrawable(this, net.fenvizo.favorapp.R.drawable.button_borders));
            }
        } else {
            favorAppID.setEnabled(false);
            favorAppID.setBackground(null);
        }
    }

    private void updateProfileDetails() {
        // Checks run in order: unchanged, shorter than six, then longer than nine and all digits.
        // For example, "123456789" (nine digits) is sent, "1234567890" (ten digits) is refused for
        // lacking a letter, and "12345abcde" is sent. On any warning nothing is sent, and the
        // field is already disabled.
        if (editableFavorAppId.equals(currentFavorAppID)) {
            MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.newFavorAPPIdMatchWarning));
        } else if (editableFavorAppId.length() < 6) {
            MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.newFavorAPPIdLengthWarning));
        } else if (editableFavorAppId.length() > 9 && StringUtil.isNumeric(editableFavorAppId)) {
            MessageUtils.showToastMessage(SettingsAccountActivity.this, getString(net.fenvizo.favorapp.R.string.newFavorAPPIdMissingLetterWarning));
        } else {
            // Only this branch reaches the server, and only with a connection; offline shows a
            // snackbar on wrapperView instead.
            SetProfileIdReqBody setProfileIdReqBody = new SetProfileIdReqBody(memberId, editableFavorAppId);
            if (NetworkUtil.isConnected(SettingsAccountActivity.this)) {
                presenter.updateProfileId(setProfileIdReqBody);
            } else {
                MessageUtils.showNetworkSnackMessage(wrapperView, SettingsAccountActivity.this).show();
            }
        }
    }

    //set data to dialog, and implement dialog ok button click here .
    private void setChangePasswordDialog() {
        // A new dialog is built on every tap, and its fields replace the ones stored in the
        // activity fields.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_change_password);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        currentPassword = dialog.findViewById(net.fenvizo.favorapp.R.id.currentPasswordEditText);
        currentPassword.setFilters(EmojisFilter.getFilter());
        currentPasswordInputLayout = dialog.findViewById(net.fenvizo.favorapp.R.id.currentPasswordInputLayout);
        newPassword = dialog.findViewById(net.fenvizo.favorapp.R.id.newPasswordEditText);
        newPassword.setFilters(EmojisFilter.getFilter());
        newPasswordInputLayout = dialog.findViewById(net.fenvizo.favorapp.R.id.newPasswordInputLayout);
        // Must run after currentPassword and newPassword are found, because it attaches watchers
        // to them.
        handlePasswordInputs();
        TextView okButton = dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancelButton = dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);

        okButton.setOnClickListener(view -> {
            // Fields are checked one at a time, so only the first failing field gets the required
            // error.
            if (currentPassword.getText() != null && !Helper.isValidString(currentPassword.getText().toString())) {
                currentPasswordInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
            } else if (newPassword.getText() != null && !Helper.isValidString(newPassword.getText().toString())) {
                newPasswordInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
            } else {
                ChangePasswordReqBody changePasswordReqBody = new ChangePasswordReqBody(memberId,
                        currentPassword.getText().toString(), newPassword.getText().toString());
                if (NetworkUtil.isConnected(SettingsAccountActivity.this)) {
                    presenter.updatePassword(changePasswordReqBody);
                } else {
                    MessageUtils.showNetworkSnackMessage(wrapperView, SettingsAccountActivity.this).show();
                }
                // The dialog closes after submitting or after the offline snackbar. The outcome
                // arrives later through onPasswordUpdatedSuccessfully or onPasswordUpdateFailure.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void setEnterPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_enter_password);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        // Replaces the shared currentPassword field; setChangeEmailDialog later reads the password
        // typed here.
        currentPassword = dialog.findViewById(net.fenvizo.favorapp.R.id.currentPasswordEditText);
        currentPasswordInputLayout = dialog.findViewById(net.fenvizo.favorapp.R.id.currentPasswordInputLayout);
        TextView okButton = dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancelButton = dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);

        okButton.setOnClickListener(view -> {
            // A blank entry gets the required error. Otherwise the entry passes if its hash with
            // memberId equals myPassword.
            if (currentPassword.getText() != null && !Helper.isValidString(currentPassword.getText().toString())) {
                currentPasswordInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
            } else if (!Helper.passwordHash(currentPassword.getText().toString(), memberId).equals(myPassword)
                    // A password stored before hashing matches as typed.
                    && !currentPassword.getText().toString().equals(myPassword)) {
                currentPasswordInputLayout.setError(getString(net.fenvizo.favorapp.R.string.passwordsNotMatched));
            } else {
                // Opens the change-email dialog before dismissing this one; currentPassword still
                // points at this dialog's field.
                setChangeEmailDialog();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void setChangeEmailDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_change_email);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        newEmailEditText = dialog.findViewById(net.fenvizo.favorapp.R.id.newEmailEditText);
        newEmailInputLayout = dialog.findViewById(net.fenvizo.favorapp.R.id.newEmailInputLayout);
        TextView okButton = dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancelButton = dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);

        okButton.setOnClickListener(view -> {
            // A blank address gets the required error first; the format is checked only after
            // that.
            if (newEmailEditText.getText() != null && !Helper.isValidString(newEmailEditText.getText().toString())) {
                newEmailInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
            } else if (newEmailEditText.getText() != null && !Patterns.EMAIL_ADDRESS.matcher(newEmailEditText.getText().toString()).matches()) {
                newEmailInputLayout.setError(getString(net.fenvizo.favorapp.R.string.emailNotValid));
            } else {
                editableEmail = newEmailEditText.getText().toString();
                ChangeEmailReqBody changeEmailReqBody = new ChangeEmailReqBody(this.memberId,
                        editableEmail, currentPassword.getText().toString());
                if (NetworkUtil.isConnected(SettingsAccountActivity.this)) {
                    presenter.updateEmail(changeEmailReqBody);
                } else {
                    MessageUtils.showNetworkSnackMessage(wrapperView, SettingsAccountActivity.this).show();
                }
                // The dialog closes whether the request was sent or the offline snackbar was
                // shown. The displayed email changes only in onEmailUpdatedSuccessfully.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Clears each field's error once it has any text. Emptying a field does not bring the error
     * back until OK is pressed again.
     */
    private void handlePasswordInputs() {
        currentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    currentPasswordInputLayout.setError("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    newPasswordInputLayout.setError("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }
}
