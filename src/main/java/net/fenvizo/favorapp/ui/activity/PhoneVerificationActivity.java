/*
 * Runs the phone-code verification screen for three flows: plain sign-up, social-media sign-up
 * (when a request body arrives in the extras) and, when isSignUp is false, login with a password
 * plus the code. One of the three start overloads packs the extras, and onViewReady copies them
 * into fields and starts the resend countdown. The ok and resend buttons pick a presenter call
 * from isSignUp and body. The presenter answers through the view callbacks below, and every
 * success path ends in launchApp. The login path first needs contacts and storage permission; if
 * the permission is missing, login resumes from onRequestPermissionsResult.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.DecimalFormat;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.PhoneBookContactsObservor;
import net.fenvizo.favorapp.di.component.DaggerAccountActivationComponent;
import net.fenvizo.favorapp.di.module.AccountActivationModule;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody;
import net.fenvizo.favorapp.mvp.presenter.AccountActivationPresenter;
import net.fenvizo.favorapp.mvp.view.AccountActivationContract;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.websocket.WebSocketService;

public class PhoneVerificationActivity extends BaseActivity implements AccountActivationContract.AccountActivationView {
	@BindView(R.id.status)
	protected TextView status;
	@BindView(R.id.phoneNumber)
	protected TextView phoneNumberTextView;
	@BindView(R.id.codeLayout)
	protected TextInputLayout codeLayout;
	@BindView(R.id.codeEditText)
	protected TextInputEditText codeEditText;
	@BindView(R.id.ok)
	protected AppCompatButton ok;
	@BindView(R.id.reSendCode)
	protected TextView reSendCode;
	@BindView(R.id.remainingTimeLayout)
	protected ViewGroup remainingTimeLayout;
	@BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
	protected ViewGroup wrapperView;
	@BindView(R.id.remainingTime)
	protected TextView remainingTime;
	@BindView(R.id.passwordInputLayout)
	protected TextInputLayout passwordInputLayout;
	@BindView(R.id.passwordEditText)
	protected TextInputEditText passwordEditText;
	@BindView(R.id.tvAlert)
	TextView tvAlert;

	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
	 * so both must use this constant.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS = 50;
	/**
	 * Order matters: onRequestPermissionsResult only inspects the first grant result, which
	 * belongs to READ_CONTACTS.
	 */
	private static final String[] MULTIPLE_PERMISSION_CONTACTS_STORAGE = new String[]{
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private FragmentManager fragmentManager;
	private ProgressDialog progressDialog;
	private TextInputEditText newPassword;
	private TextInputLayout newPasswordInputLayout;
	private TextInputEditText confirmNewPassword;
	private TextInputLayout confirmNewPasswordInputLayout;
	@Inject
	AccountActivationPresenter presenter;
	@Inject
	SharedPreferences sharedPreferences;

	private String phoneNumber;
	private String name;
	private String email;
	private String password;
	private boolean isSignUp;
	/**
	 * Countdown length in seconds; it stays 0 when the extra is absent, which gives a countdown of
	 * zero length.
	 */
	private int otpTimeOut;
	/**
	 * When non-null, ok and resend take the social-media path; onSignUpSuccess can replace it
	 * later.
	 */
	private SocialMediaSignupWithVerificationReqBody body = null;
	/**
	 * Pads to two digits, e.g. 5 becomes "05".
	 */
	DecimalFormat mFormat = new DecimalFormat("00");
	/**
	 * Holds the single running countdown; startTimer cancels it before replacing it, and onDestroy
	 * cancels it.
	 */
	private CountDownTimer timer;

	/**
	 * Overload without otpTimeOut, so the countdown starts from 0 seconds.
	 */
	public static void start(Activity activity, String phoneNumber, String name, String email, String password, boolean isSignUp) {
		Intent intent = new Intent(activity, PhoneVerificationActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("name", name);
		intent.putExtra("email", email);
		intent.putExtra("password", password);
		intent.putExtra("isSignUp", isSignUp);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		activity.startActivity(intent);
	}

	public static void start(Activity activity, String phoneNumber, String name, String email, String password, boolean isSignUp, int otpTimeOut) {
		Intent intent = new Intent(activity, PhoneVerificationActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("name", name);
		intent.putExtra("email", email);
		intent.putExtra("password", password);
		intent.putExtra("isSignUp", isSignUp);
		intent.putExtra("otpTimeOut", otpTimeOut);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		activity.startActivity(intent);
	}
	/**
	 * Takes milliseconds, not seconds; e.g. 45000 gives totalSeconds 45, hours 0, minutes 0, so
	 * the output is "00:" + "00:" + "45" = "00:00:45". Any exception yields "".
	 */
	public String convertSeconds(long duration) {
		try {
			long millis = duration;
			String output = "";
			int totalSeconds = (int) millis / 1000;
			int hours = totalSeconds / 3600;
			int minutes = totalSeconds % 3600 / 60;
			int seconds = totalSeconds % 60;
			if (hours > 0) {
				output += mFormat.format(hours) + ":";
			} else {
				output += "00:";
			}
			output += hours > 0 ? " " : "";
			output += minutes < 10 && minutes > 0 && hours > 0 ? "0" : "";
			if (minutes > 0) {
				output += (hours > 0 && seconds == 0) ? mFormat.format(minutes) : mFormat.format(minutes) + ":";
			} else {
				output += "00:";
			}
			output += minutes <= 0 ? "" : " ";
			output += mFormat.format(seconds);
			return output;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Social sign-up overload: phone and name come from the body and isSignUp is forced true;
	 * email and password are not put, so they read back as "".
	 */
	public static void start(Activity activity, SocialMediaSignupWithVerificationReqBody param, int otpTimeOut) {
		Intent intent = new Intent(activity, PhoneVerificationActivity.class);
		intent.putExtra("body", param);
		intent.putExtra("phoneNumber", param.getPhone());
		intent.putExtra("name", param.getName());
		intent.putExtra("isSignUp", true);
		intent.putExtra("otpTimeOut", otpTimeOut);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		activity.startActivity(intent);
	}

	/**
	 * The argument is in seconds despite its name; it is scaled by 1000 for CountDownTimer.
	 */
	private void startTimer(int totalTimeInMiliSeconds) {
		long totalTimeInMilis = totalTimeInMiliSeconds * 1000;
		int totalSeconds = (int) totalTimeInMilis / 1000;
		int minutes = totalSeconds % 3600 / 60;
		int hours = totalSeconds / 3600;
     	// The alert shows only for waits over 10 minutes or of an hour or more; e.g. 600 s gives
     	// minutes 10 and stays hidden, 660 s gives 11 and shows it, and 3600 s shows it through
     	// hours 1.
     	if((minutes<=10)&&(hours<1))
			tvAlert.setVisibility(View.GONE);
		else
			tvAlert.setVisibility(View.VISIBLE);
		// Cancelling first keeps an earlier timer from writing the label alongside the new one.
		if (timer != null) {
			timer.cancel();
		}
		// Ticks once per second; each tick passes the remaining milliseconds, which convertSeconds
		// formats.
		timer = new CountDownTimer(totalTimeInMilis, 1000) {
			@Override
			public void onTick(long l) {
				// Skips the update once the view field has been cleared to null.
				if (remainingTime != null) {

					remainingTime.setText(convertSeconds(l));

					tvAlert.setText("System received too many attempts. Please wait for "+ convertSeconds(l)+"  before you request another verification code.");

				
				}
			}

			@Override
			public void onFinish() {
				// Re-shows the resend link, which onResendCodeSuccess and onSignUpSuccess hide
				// when they restart the countdown.
				if (reSendCode != null) {
					reSendCode.setVisibility(View.VISIBLE);
					tvAlert.setVisibility(View.GONE);

				}
			}

		};
		timer.start();
	}


	@Override
	protected int getContentView() {
		return R.layout.activity_phone_verification;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @BindView fields stay null until this call binds them.
		ButterKnife.bind(this);
	}

	@Override
	protected void resolveDaggerDependency() {
		super.resolveDaggerDependency();
		// Passes this activity as the view to the module and injects presenter and
		// sharedPreferences.
		DaggerAccountActivationComponent.builder()
				.applicationComponent(getApplicationComponent())
				.accountActivationModule(new AccountActivationModule(this))
				.build()
				.inject(this);
	}

	@Override
	public void onViewReady(Bundle savedInstanceState, Intent intent) {
		super.onViewReady(savedInstanceState, intent);
		// Without extras, every field keeps its Java default, including isSignUp false.
		if (intent.getExtras() != null) {
			phoneNumber = intent.getExtras().getString("phoneNumber", "");
			name = intent.getExtras().getString("name", "");
			email = intent.getExtras().getString("email", "");
			password = intent.getExtras().getString("password", "");
			// A missing flag counts as sign-up.
			isSignUp = intent.getExtras().getBoolean("isSignUp", true);
			body = intent.getExtras().getParcelable("body");
			if (intent.getExtras().containsKey("otpTimeOut"))
				otpTimeOut = intent.getExtras().getInt("otpTimeOut");
			// The password box is shown only in login mode.
			if (!isSignUp) {
				passwordInputLayout.setVisibility(View.VISIBLE);
			}
		}
		fragmentManager = getSupportFragmentManager();
		progressDialog = ProgressDialog.newInstance(getString(R.string.please_wait_login));
		phoneNumberTextView.setText(phoneNumber);
		startTimer(otpTimeOut);

		// Sign-up sends the code at once; login first requires a password and the permissions.
		ok.setOnClickListener(view -> {
			if (NetworkUtil.isConnected(this)) {
				if (isSignUp) {
					verifyPhone(body);
				} else {
					// A blank or invalid password, as judged by Helper.isValidString, only marks
					// the field as required.
					if (passwordEditText.getText() != null && !Helper.isValidString(passwordEditText.getText().toString())) {
						passwordInputLayout.setError(getString(R.string.this_field_is_required));
					} else {
						if (NetworkUtil.isConnected(PhoneVerificationActivity.this)) {
							password = passwordEditText.getText().toString();
							// Returns false after asking for permission; login then resumes from
							// onRequestPermissionsResult.
							if (requestMultiplePermissionContactsStorage()) {
								login();
							}
						} else {
							MessageUtils.showNetworkSnackMessage(wrapperView, PhoneVerificationActivity.this).show();
						}
					}
				}
			} else {
				MessageUtils.showToastMessage(PhoneVerificationActivity.this, getString(R.string.noConnection));
			}
		});
		// Resend picks the social, plain sign-up or forgot-password request from isSignUp and
		// body.
		reSendCode.setOnClickListener(view -> {
			if (NetworkUtil.isConnected(this)) {
				if (isSignUp) {
					if (body != null) {
						// Falls back to "0" when no uuid is stored.
						String uuid = sharedPreferences.getString("uuid", "0");
						// Rebuilds a plain social sign-up request from the stored body, with the
						// current uuid and String.valueOf(1) in the slot after the profile id.
						SocialMediaSignupReqBody mediaSignupReqBody = new SocialMediaSignupReqBody(body.getSignature(), body.getSocial_unique_id(), body.getEmail(), body.getProvider(), body.getApp_code(), body.getPhone(),
								body.getPushtoken(), body.getProfile_id(), String.valueOf(1), body.getName(), body.getProfile_img_url(), uuid);
						presenter.resendSocialVerificationCode(mediaSignupReqBody);
					} else {
						presenter.resendCode(phoneNumber, name, email, password);
					}
				} else {
					presenter.resendCodeForfogotPassword(phoneNumber, name, email, password);
				}
			} else {
				MessageUtils.showToastMessage(PhoneVerificationActivity.this, getString(R.string.noConnection));
			}
		});
	}

	/**
	 * Fetches the Firebase instance token asynchronously and sends the request only on success;
	 * the Activity-scoped listener is dropped when the activity stops, and a failed fetch sends
	 * nothing.
	 */
	private void verifyPhone(SocialMediaSignupWithVerificationReqBody body) {
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
			String token = instanceIdResult.getToken();
			// Saves the token under "pushToken", which onLoginSuccess reads back.
			sharedPreferences.edit().putString("pushToken", token).apply();
			String code = "";
			if (codeEditText.getText() != null) {
				code = codeEditText.getText().toString();
			}
			if (body == null) {
				presenter.validatePhone(phoneNumber, code, name);
			} else {
				// Writes the code into the body object itself, which is the same object as the
				// field when called from ok.
				body.setActcode(code);
				presenter.continueSocialMediaSignUp(body);
			}
			// Registers the token only after the verification request has been dispatched.
			FireBaseMessagingService.sendRegistrationToServer(token, PhoneVerificationActivity.this);
		});
	}

	@Override
	public void onCodeEmpty() {
		codeLayout.setError(getString(R.string.this_field_is_required));
	}

	@Override
	public String getCode() {
		return codeEditText.getText().toString();
	}

	@Override
	public void onResendCodeSuccess(int otpTimeOut) {
		// Both branches do the same thing: hide resend and restart the countdown with the server's
		// timeout.
		if (isSignUp) {
			reSendCode.setVisibility(View.GONE);
			startTimer(otpTimeOut);

		} else {
			reSendCode.setVisibility(View.GONE);
			startTimer(otpTimeOut);
		}
	}

	@Override
	public void onResendCodeFailure(String message) {
		MessageUtils.showToastMessage(getApplicationContext(), message);
	}

	@Override
	public void onValidatePhoneSuccess() {
		// The new-sign-up notice is skipped when offline, but the app launches either way.
		if (NetworkUtil.isConnected(PhoneVerificationActivity.this)) {
			presenter.notifyNewSignup(phoneNumber);
		}
		launchApp();
	}

	/**
	 * KEEP leaves an already queued or running "WebSocket" work in place instead of adding a
	 * second one. finishAffinity closes this task's activities before MainActivity starts.
	 */
	private void launchApp() {
		OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WebSocketService.class)
				.addTag("WebSocket").build();
		WorkManager.getInstance(PhoneVerificationActivity.this).enqueueUniqueWork("WebSocket", ExistingWorkPolicy.KEEP, workRequest);
		ActivityCompat.finishAffinity(PhoneVerificationActivity.this);
		MainActivity.start(PhoneVerificationActivity.this);
		finish();
	}

	@Override
	public void onValidatePhoneFailure(String message) {
		MessageUtils.showToastMessage(getApplicationContext(), message);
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
	 * commitAllowingStateLoss lets the dialog be added even after the activity state was saved,
	 * where commit would throw.
	 */
	private void showProgressDialog() {
		if (progressDialog != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(progressDialog, "progressDialog");
			ft.commitAllowingStateLoss();
		}
	}

	private void hideProgressDialog() {
		progressDialog.dismiss();
	}

	/**
	 * Builds the new-password dialog; once both fields are filled and equal, it follows the same
	 * permission-then-login path as ok. It dismisses itself after that attempt, even when offline.
	 */
	private void setChangePasswordDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_set_password);
		dialog.setCancelable(true);
		dialog.setTitle("");
		DisplayUtils.setCustomDialogSize(dialog);
		newPassword = dialog.findViewById(R.id.newPasswordEditText);
		newPasswordInputLayout = dialog.findViewById(R.id.newPasswordInputLayout);
		confirmNewPassword = dialog.findViewById(R.id.confirmNewPasswordEditText);
		confirmNewPasswordInputLayout = dialog.findViewById(R.id.confirmNewPasswordInputLayout);
		handlePasswordInputs();
		TextView okView = dialog.findViewById(R.id.ok);
		TextView cancelView = dialog.findViewById(R.id.cancel);
		okView.setOnClickListener(v -> {
			if (newPassword.getText() != null && !Helper.isValidString(newPassword.getText().toString())) {
				newPasswordInputLayout.setError(getString(R.string.this_field_is_required));
				return;
			}
			if (confirmNewPassword.getText() != null && !Helper.isValidString(confirmNewPassword.getText().toString())) {
				confirmNewPasswordInputLayout.setError(getString(R.string.this_field_is_required));
				return;
			}
			if (newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
				password = confirmNewPassword.getText().toString();
				if (NetworkUtil.isConnected(PhoneVerificationActivity.this)) {
					if (requestMultiplePermissionContactsStorage()) {
						login();
					}
				} else {
					MessageUtils.showNetworkSnackMessage(wrapperView, PhoneVerificationActivity.this).show();
				}
				dialog.dismiss();
			} else {
				confirmNewPasswordInputLayout.setError(getString(R.string.passwordsNotMatched));
			}
		});
		cancelView.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/**
	 * Creates the contacts observer once and keeps it in LoginActivity's static field; later calls
	 * reuse it.
	 */
	public void registerContactChangeHandler() {
		if (LoginActivity.contactChange == null) {
			LoginActivity.contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), this);
		}
	}

	@Override
	public void onLoginSuccess(LoginResponse response) {
		// Stores the value from Helper.passwordHash of the password and stored memberId (empty if
		// absent), not the typed text.
		sharedPreferences.edit().putString("password", Helper.passwordHash(password, sharedPreferences.getString("memberId", ""))).apply();
		// Re-sends the token that login() saved under "pushToken".
		FireBaseMessagingService.sendRegistrationToServer(sharedPreferences.getString("pushToken", ""), PhoneVerificationActivity.this);
		launchApp();
	}

	@Override
	public void onLoginFailure(String message) {
		MessageUtils.showSnackMessage(wrapperView, message);
	}

	@Override
	public void onIdEmpty() {
		MessageUtils.showSnackMessage(wrapperView, "Phone number is required!");
	}

	@Override
	public void onPasswordEmpty() {
		MessageUtils.showSnackMessage(wrapperView, "Password is required!");
	}

	/**
	 * Checks connectivity again because onRequestPermissionsResult can call this directly. The
	 * code text is read only when the token arrives.
	 */
	private void login() {
		if (NetworkUtil.isConnected(PhoneVerificationActivity.this)) {
			FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
				String token = instanceIdResult.getToken();
				sharedPreferences.edit().putString("pushToken", token).apply();
				presenter.loginUser(phoneNumber, password, codeEditText.getText().toString());
			});
		} else {
			MessageUtils.showToastMessage(PhoneVerificationActivity.this, getString(R.string.noConnection));
		}
	}

	/**
	 * Clears each field's error once it gets text; emptying it again does not restore the error.
	 */
	private void handlePasswordInputs() {
		newPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					newPasswordInputLayout.setError("");
				}
			}
		});
		confirmNewPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					confirmNewPasswordInputLayout.setError("");
				}
			}
		});
	}

	/**
	 * Returns true only when every listed permission is already granted; otherwise it asks for
	 * them and returns false.
	 */
	public boolean requestMultiplePermissionContactsStorage() {
		return requestMultipleManifestPermission(MULTIPLE_PERMISSION_CONTACTS_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS,
				Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private boolean requestMultipleManifestPermission(String[] applicationPermission, int requestCode, String... androidManifestPermission) {
		boolean hasPermissionGranted = true;
		// Checks the varargs list but requests the array; here both hold the same two permissions.
		if (!checkMultiplePermission(androidManifestPermission)) {
			ActivityCompat.requestPermissions(PhoneVerificationActivity.this, applicationPermission, requestCode);
			hasPermissionGranted = false;
		}
		return hasPermissionGranted;
	}

	/**
	 * A null or empty list counts as granted.
	 */
	private boolean checkMultiplePermission(String... permissions) {
		if (permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(PhoneVerificationActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result, READ_CONTACTS, decides whether login continues; the storage
		// result is not read.
		if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			login();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops ticks and onFinish from running after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSocialMediaSignupSuccess() {
		launchApp();
	}

	@Override
	public void onSocialMediaSignupFailure(String message) {
		MessageUtils.showSnackMessage(wrapperView, message);
	}

	@Override
	public void onSignUpSuccess(SocialMediaSignupWithVerificationReqBody bodyParam, int otpTimeout) {
		// Storing the new body switches later ok and resend presses to the social-media path.
		body = bodyParam;
		otpTimeOut = otpTimeout;
		startTimer(otpTimeout);
		reSendCode.setVisibility(View.GONE);
	}

	@Override
	public void onSignUpFailure(String error) {
		MessageUtils.showSnackMessage(wrapperView, error);
	}

}
