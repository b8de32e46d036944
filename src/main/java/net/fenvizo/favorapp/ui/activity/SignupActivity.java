/*
 * Runs the sign-up screen. It collects a display name, a password and a phone number with a picked
 * country code, checks them locally, and hands the sign-up to an injected SignUpPresenter, which
 * answers through the SignUpView methods. A signup tap runs validInput, then the
 * storage-permission step, then signup(), which checks connectivity before calling
 * presenter.SignUpUser(). The callbacks drive the rest: field errors, a reusable progress dialog
 * fragment, an error dialog, a countdown toast, and on success a move to
 * PhoneVerificationActivity. selectedCountryCode is the state that the picker dialog, getPhone and
 * getRegion share.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.CountryCodePicker;

import java.text.DecimalFormat;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerSignUpComponent;
import net.fenvizo.favorapp.di.module.SignUpModule;
import net.fenvizo.favorapp.mvp.presenter.SignUpPresenter;
import net.fenvizo.favorapp.mvp.view.SignUpContract;
import net.fenvizo.favorapp.ui.dialog.RationaleDialog;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class SignupActivity extends BaseActivity implements SignUpContract.SignUpView {
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * they must stay distinct so that each result reaches the right case.
     */
    public final static int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 53;
    private final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS = 50;
    /**
     * Order matters: the result case for code 50 reads only grantResults[0], which is
     * READ_CONTACTS.
     */
    private final static String[] MULTIPLE_PERMISSION_CONTACTS_STORAGE = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.back) ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.displayNameEditText) protected TextInputEditText displayNameEditText;
    @BindView(net.fenvizo.favorapp.R.id.displayNameInputLayout) protected TextInputLayout displayNameInputLayout;
    @BindView(net.fenvizo.favorapp.R.id.passwordEditText) protected TextInputEditText passwordEditText;
    @BindView(net.fenvizo.favorapp.R.id.passwordInputLayout) protected TextInputLayout passwordInputLayout;
    @BindView(R.id.phoneEditText) protected TextInputEditText phoneEditText;
    @BindView(R.id.phoneInputLayout) protected TextInputLayout phoneInputLayout;
    @BindView(net.fenvizo.favorapp.R.id.signup) protected AppCompatButton signup;
    @BindView(net.fenvizo.favorapp.R.id.terms) TextView terms;
    @BindView(net.fenvizo.favorapp.R.id.wrapperLayout) protected ViewGroup wrapperLayout;
    @BindView(R.id.countryCodeEditText)
    EditText countryCodeEditText;
    @BindView(net.fenvizo.favorapp.R.id.tvMobileNo)
    TextView tvMobileNo;

    @Inject
    SignUpPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Starts as "+60" and changes only when the picker's OK is pressed; getPhone and getRegion
     * read this field, not the text of countryCodeEditText.
     */
    private String selectedCountryCode = "+60";
    private FragmentManager fm;
    private ProgressDialog progressDialog;
    long millisTime;
    /**
     * Pads to at least two digits, so 5 formats as "05" and 12 as "12".
     */
    DecimalFormat mFormat = new DecimalFormat("00");

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SignupActivity.class));
    }


    @Override
    protected int getContentView() {
        // Layout resource for this screen, handed to the base class.
        return net.fenvizo.favorapp.R.layout.activity_signup;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        fm = getSupportFragmentManager();
        // Created once here and reused by every showProgress and hideProgress call.
        progressDialog = ProgressDialog.newInstance(getString(net.fenvizo.favorapp.R.string.signingUpMessage));

        setTermsStatement();
        back.setOnClickListener((view) -> finish());
        // Not focusable but clickable, so a tap opens the country picker instead of the keyboard.
        countryCodeEditText.setFocusable(false);
        countryCodeEditText.setClickable(true);

        countryCodeEditText.setOnClickListener(v -> countryCodePickerDialog());

        // Validation comes first; only valid input reaches the storage-permission step, which
        // calls signup() at once when permission is already held.
        signup.setOnClickListener((view) -> {
            if (validInput()) {
                setWriteStoragePermission();
            }
        });
        handleSignUpInputs();
        // googlePlayServicesStatus is the view callback that disables signup when told that
        // services are unavailable.
        presenter.checkForGooglePlayServices();

        // The same watcher serves both fields, so an edit to either refreshes tvMobileNo;
        // phoneEditText also keeps the error-clearing watcher from handleSignUpInputs.
        countryCodeEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Returns true only if contacts and storage are both already granted; otherwise it fires a
     * request with code 50 and returns false, and the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean requestMultiplePermissionContactsStorage() {
        return requestMultipleManifestPermission(MULTIPLE_PERMISSION_CONTACTS_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A null or empty list counts as all granted; the loop stops at the first permission that is
     * not granted.
     */
    private boolean checkMultiplePermission(String... permissions) {
        boolean hasAllPermissions = true;
        if (permissions != null) {
            for (String permission : permissions) {
                int res = ContextCompat.checkSelfPermission(this, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
        }

        return hasAllPermissions;
    }

    /**
     * The permissions checked come from manifestPermissions, while the ones requested come from
     * the permissions array, so callers pass the same set twice, as
     * requestMultiplePermissionContactsStorage does.
     */
    private boolean requestMultipleManifestPermission(String[] permissions, int requestCode, String... manifestPermissions) {
        boolean granted = false;
        if (!checkMultiplePermission(manifestPermissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Both inner branches issue the same request with code 53; signup() is called directly only
     * when permission is already held, and otherwise waits for onRequestPermissionsResult.
     */
    private void setWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            signup();
        }
    }

    /**
     * Calls signup() when contacts access is held; when it is not, it requests access with code
     * 100 only if the system reports that no rationale is needed.
     */
    private void setReadContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldReqPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
            if (!shouldReqPermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        } else {
            signup();
        }
    }

    /**
     * Counts denials of the contacts-and-storage request for the life of this activity instance.
     */
    private int countPermissionsDenied = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS: {
                // Only the first result, READ_CONTACTS, decides; an empty grantResults array
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    signup();
                } else {
                    // The post-increment compares the old count, so the first two denials (0 and
                    // 1) show nothing and the third (2) opens a dialog whose action opens the
                    // app's details settings.
                    if (countPermissionsDenied++ >= 2) {
                        RationaleDialog.showPermissionRationaleDialog2(this, net.fenvizo.favorapp.R.string.sync_contacts_rationale_title_2, net.fenvizo.favorapp.R.string.sync_contacts_rationale_message_2,
                                () -> RationaleDialog.showApplicationDetails(this));
                    }
                }
            }
            break;

            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Any storage denial, including an empty result, shows the rationale dialog with a
                // shortcut to the app's details settings; a grant goes straight on to signup.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    signup();
                } else {
                    RationaleDialog.showPermissionRationaleDialog2(this, net.fenvizo.favorapp.R.string.storage_rationale_title, net.fenvizo.favorapp.R.string.str_permission_denied_message,
                            () -> RationaleDialog.showApplicationDetails(this));
                }
            }
            break;

        }
    }

    /**
     * Without a connection the presenter is never called, and only a toast is shown.
     */
    private void signup() {
        if (NetworkUtil.isConnected(this)) {
            presenter.SignUpUser();
        } else MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.noConnection));
    }

    /**
     * Checks phone, then name, then password, and stops at the first failure, so one tap sets only
     * one field error; the phone is tested here only for emptiness.
     */
    private boolean validInput() {
        if (phoneEditText.getText().toString().isEmpty()) {
            onPhoneEmpty();
            return false;
        } else if (Helper.isValidString(getName())) {
            if (Helper.isValidString(getPassword())) {
                return true;
            } else {
                onPasswordEmpty();
            }
        } else {
            onNameEmpty();
        }
        return false;
    }

    /**
     * Each watcher clears its field's error once the field holds any text, so an error set by
     * validInput or onInvalidPhone disappears as soon as the user types.
     */
    private void handleSignUpInputs() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneInputLayout.setError("");
                }
            }
        });


        displayNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    displayNameInputLayout.setError("");
                }
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordInputLayout.setError("");
                }
            }
        });
    }

    /**
     * Email and confirm-password are not part of this form, so their callbacks do nothing and
     * their getters return empty strings.
     */
    @Override
    public void onEmailEmpty() {
    }

    @Override
    public void onPhoneEmpty() {
        phoneInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
    }

    @Override
    public void onNameEmpty() {
        displayNameInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
    }

    @Override
    public void onPasswordEmpty() {
        passwordInputLayout.setError(getString(net.fenvizo.favorapp.R.string.this_field_is_required));
    }

    @Override
    public void onConfirmPasswordEmpty() {
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public String getPhone() {
        // Joins the stored code and the typed number; for example, "+60" and "123456789" give
        // "+60123456789".
        return selectedCountryCode + phoneEditText.getText().toString();
    }

    @Override
    public String getName() {
        return displayNameEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return "";
    }

    @Override
    public String getRegion() {
        return selectedCountryCode;
    }

    @Override
    public void onSignUpSuccess(int errorCode) {
        // Records the "isEmailSignup" flag before passing the entered details and the presenter's
        // errorCode on to PhoneVerificationActivity.
        sharedPreferences.edit().putBoolean("isEmailSignup", true).apply();
        PhoneVerificationActivity.start(SignupActivity.this, getPhone(), getName(), getEmail(), getPassword(), true,errorCode);
    }

    /**
     * Builds a colon-separated clock string from milliseconds; with no whole hours the hour part
     * is always "00:". For 30000 ms: seconds 30, hours 0, mins 0, secs 30, so the parts are "00:",
     * "00:" and "30 ", giving "00:00:30 ".
     */
    public String convertSeconds(long milliseconds) {

        // The cast applies to milliseconds before the division, so the division is integer and
        // drops any fraction of a second.
        int seconds = (int) milliseconds / 1000;
        int hours = (seconds / 3600);
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        String minutes_text, seconds_text, hour_text = "";

        if (hours > 0) hour_text = mFormat.format(hours) + ":"; else {
            hour_text = "00:";
        }

        if (mins < 10 && mins > 0 && hours > 0) minutes_text = "0"; else {
            minutes_text = "";
        }

        if (mins > 0) {
            if (hours > 0 && secs == 0) minutes_text = minutes_text + mFormat.format(mins); else {
                minutes_text = minutes_text + mFormat.format(mins) + ":";
            }
        } else {
            minutes_text = "00:";
        }

        if (secs == 0 && (hours > 0 || mins > 0)) {
            seconds_text = "0";
        } else {
            seconds_text = (secs < 10 && (hours > 0 || mins > 0)) ? "0" : "";
            seconds_text = seconds_text + mFormat.format(secs) + " ";
        }
        return hour_text + (hours > 0 ? " " : "") + minutes_text + (mins > 0 ? " " : "") + seconds_text;
    }

    @Override
    public void onDisplayTimer(int error_code) {


        // Treats error_code as a wait in seconds; for example, 30 becomes 30000 ms and is shown as
        // "00:00:30 " inside the message.
        long millisTime = error_code * 1000;

        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout so the message can be set on its own TextView.
        View layout = inflater.inflate(net.fenvizo.favorapp.R.layout.custom_toast_layout,
                findViewById(net.fenvizo.favorapp.R.id.custom_toast_container));

        TextView text = (TextView) layout.findViewById(net.fenvizo.favorapp.R.id.text);

        Toast mToast = new Toast(SignupActivity.this);
        mToast.setGravity(Gravity.BOTTOM, 10, 60);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(layout);
        // Runs for ten seconds with a tick each second; each tick resets the text and shows the
        // toast again so it stays up longer than one LENGTH_LONG, and onFinish cancels it.
        CountDownTimer mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                text.setText("System received too many attempts. Please wait for " + convertSeconds(millisTime) + "  before you request another verification code.");
                mToast.show();
            }

            @Override
            public void onFinish() {
                mToast.cancel();
            }
        };

        text.setText("System received too many attempts. Please wait for " + convertSeconds(millisTime) + "  before you request another verification code.");
        mCountDownTimer.start();
    }

    @Override
    public void onInvalidPhone() {
        // Marks the phone field and also closes the progress dialog, ending the visible signing-up
        // state.
        phoneInputLayout.setError(getString(net.fenvizo.favorapp.R.string.invalidPhoneNumber));
        hideProgress();
    }

    @Override
    public void onSignUpFailure(String message) {
        // Shows the message in a modal error dialog rather than on a field.
        showErrorDialog(message);
    }

    @Override
    public void onPasswordsMisMatched() {
        MessageUtils.showSnackMessage(wrapperLayout, getString(net.fenvizo.favorapp.R.string.passowrdsMismatched));
    }

    /**
     * When services are unavailable, shows the platform's error text and its resolution dialog
     * (request code 1) and disables the signup button, which nothing in this class enables again;
     * an available result changes nothing.
     */
    @Override
    public void googlePlayServicesStatus(boolean isAvailable, int code) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (!isAvailable) {
            MessageUtils.showToastMessage(this, googleAPI.getErrorString(code));
            Dialog errorDialog = googleAPI.getErrorDialog(this, code, 1);
            errorDialog.show();
            signup.setEnabled(false);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Shared by countryCodeEditText and phoneEditText; on every change it shows both fields' text
     * joined in tvMobileNo. As a field initializer, it exists before onViewReady attaches it.
     */
    protected TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (countryCodeEditText != null && phoneEditText != null) {
                tvMobileNo.setText(countryCodeEditText.getText().toString() + phoneEditText.getText().toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isDone = !TextUtils.isEmpty(s.toString());
        }
    };

    /**
     * OK copies the picked code with a leading "+" into both selectedCountryCode and the visible
     * field, keeping getPhone and tvMobileNo in step; cancel leaves both unchanged.
     */
    private void countryCodePickerDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_country_code_picker);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        CountryCodePicker ccp = (CountryCodePicker) dialog.findViewById(net.fenvizo.favorapp.R.id.ccp);
        TextView okBtn = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancelBtn = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);
        okBtn.setOnClickListener(v -> {
            selectedCountryCode = "+" + ccp.getSelectedCountryCode();
            countryCodeEditText.setText(selectedCountryCode);
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The span offsets are tied to this exact text: 40 to 54 covers "privacy policy" and 66 to 78
     * covers "terms of use", so any change of wording must move them.
     */
    private void setTermsStatement() {
        terms.setText("By creating an account you agree to the privacy policy and to the terms of use", TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, the ClickableSpans below would not receive taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        ((Spannable) terms.getText()).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View mView) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/landing/privacy")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Each span keeps the default link drawing, then recolours it and removes the
                // underline.
                super.updateDrawState(ds);

                ds.setColor(ContextCompat.getColor(getApplicationContext(), net.fenvizo.favorapp.R.color.colorBlue_90));
                ds.setUnderlineText(false);
            }
        }, 40, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((Spannable) terms.getText()).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View mView) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/landing/term")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(ContextCompat.getColor(getApplicationContext(), net.fenvizo.favorapp.R.color.colorBlue_90));
                ds.setUnderlineText(false);
            }
        }, 66, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Adds the same fragment instance each time; commitAllowingStateLoss lets the commit go
     * through even after the activity's state has been saved.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(progressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    private void hideProgressDialog() {
        // Dismisses only when the fragment is visible, so a call with no dialog on screen does
        // nothing.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
    }

    private void showErrorDialog(String message) {
        // Builds a fresh dialog on each call with the message in its summary view; OK just
        // dismisses it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.custom_dialog_error);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView summary = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.summary);
        summary.setText(message);
        TextView okBtn = (TextView) dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        okBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the sign-up component from the application component and a SignUpModule that
        // holds this view, then injects presenter and sharedPreferences.
        DaggerSignUpComponent.builder()
                .applicationComponent(getApplicationComponent())
                .signUpModule(new SignUpModule(this))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }
}
