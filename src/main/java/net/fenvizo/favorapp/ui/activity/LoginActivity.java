/*
 * Runs the login screen, where the user signs in with an ID and password or through a Facebook,
 * Google or Microsoft account. It implements LoginContract.LoginView, so LoginPresenter reads the
 * inputs through getters such as getID and getPassword and reports outcomes through callbacks such
 * as onLoginSuccess and onSocialMediaLoginFailure. The password, Facebook and Google paths first
 * pass a contacts-and-storage permission check, and loginType records which path
 * onRequestPermissionsResult resumes after the system prompt. Each login path fetches a Firebase
 * instance token and stores it as pushToken before calling the presenter, and navigateToHome later
 * sends that stored token to the server. A shared text watcher detects phone numbers in the login
 * field and keeps selectedCountryCode and isPhoneNumber in step, and a forgot-password dialog
 * requests an SMS verification code.
 */
package net.fenvizo.favorapp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.rilixtech.CountryCodePicker;

import java.text.DecimalFormat;
import java.util.Arrays;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.PhoneBookContactsObservor;
import net.fenvizo.favorapp.di.component.DaggerLoginComponent;
import net.fenvizo.favorapp.di.module.LoginModule;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.presenter.LoginPresenter;
import net.fenvizo.favorapp.mvp.view.LoginContract;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MSGraphRequestWrapper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.SocialMediaProviders;
import net.fenvizo.favorapp.websocket.WebSocketService;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.internal.StringUtil;

/**
 * The activity to login the user into the app
 *
 * @see BaseActivity
 * @see LoginContract.LoginView
 *
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.loginInputLayout)
    TextInputLayout loginInputLayout;

    @BindView(R.id.loginEditText)
    TextInputEditText loginEditText;

    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.passwordEditText)
    TextInputEditText passwordEditText;

    @BindView(R.id.forgotPassword)
    TextView forgotPassword;

    @BindView(R.id.createNewAccount)
    protected TextView createNewAccount;

    @BindView(R.id.login)
    protected AppCompatButton login;

    /**
     * Wrapper around the country-code field, shown only while textWatcher finds that the login
     * text parses as a valid phone number.
     */
    @BindView(R.id.countryCode)
    protected TextInputLayout countryCode;

    @BindView(R.id.facebookLogin)
    protected AppCompatButton facebookLogin;

    @BindView(R.id.googleLogin)
    protected ImageView googleLogin;

    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    ViewGroup wrapperView;

    /**
     * Filled by resolveDaggerDependency through DaggerLoginComponent, as is sharedPreferences
     * below.
     */
    @Inject
    LoginPresenter loginPresenter;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Holds different forms depending on the writer: the value from Helper.getCountryCode at
     * start, a "+"-prefixed code inside textWatcher.onTextChanged, and bare digits after
     * afterTextChanged or the picker. getID adds its own "+", and it only reads this value while
     * isPhoneNumber is true, which is when afterTextChanged has stored bare digits.
     */
    private String selectedCountryCode;
    private PhoneNumberUtil phoneUtil;
    /**
     * Written both by textWatcher for the login field and by the forgot-password OK handler, so
     * the last parse from either place wins.
     */
    private Phonenumber.PhoneNumber phoneNumber = null;
    private CallbackManager callbackManager;

    /**
     * progressDialog covers login and social sign-in, and progressDialog2 covers the SMS code
     * request; hideProgressDialog dismisses whichever is visible.
     */
    private ProgressDialog progressDialog, progressDialog2;
    private FragmentManager fm;

    @BindView(com.cornetresearch.crkinetic.production.R.id.countryCodeEditText)
    protected EditText countryCodeEditText;

    private boolean numberSelected = false;
    /**
     * True only while the login text is a valid, possible phone number; it decides whether getID
     * adds the country code.
     */
    private boolean isPhoneNumber = false;
    /**
     * Reassigned each time the forgot-password dialog is built, and getEmail reads from it.
     */
    private TextInputEditText emailEditText;
    private boolean isSmsClicked;

    private GoogleSignInClient mGoogleSignInClient;
    private static final int RC_SIGN_IN = 9001;

    /**
     * socialId and socialEmail are filled by the Facebook and Google callbacks just before their
     * values go to the presenter.
     */
    private String socialId = "";
    private String facebookId = "";
    private String socialEmail = "";
    private TextInputEditText countryCodeEditTextForSms;
    /**
     * Request code that onRequestPermissionsResult matches to resume the login recorded in
     * loginType.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS = 50;
    /**
     * Requested in this order, so grantResults[0] in the permission result refers to
     * READ_CONTACTS.
     */
    private static final String[] MULTIPLE_PERMISSION_CONTACTS_STORAGE = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Static, so one contacts observer outlives this activity and is shared across instances; it
     * is built only while it is still null.
     */
    public static PhoneBookContactsObservor contactChange = null;
    /**
     * Records the last login path chosen: -1 for none, 0 for password, 1 for Facebook, 2 for
     * Google and 11 for Microsoft.
     */
    int loginType = -1;

    /**
     * Pads values to two digits, so 5 formats as "05" and 12 as "12".
     */
    DecimalFormat mFormat = new DecimalFormat("00");

    /**
     * Set asynchronously when the MSAL client finishes creating, so it stays null until then and
     * the Microsoft button does nothing meanwhile.
     */
    ISingleAccountPublicClientApplication mSingleAccountApp;
    IAccount mAccount;

    /**
     * Looked up with findViewById in onViewReady rather than bound, and it starts the Microsoft
     * sign-in.
     */
    protected Button btnAWSLogin;

    /**
     * Opens the login screen as the root of a new, cleared task and finishes the calling activity.
     * setFlags replaces all earlier flags on each call, so only the last call's flags reach the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }



    /**
     * phoneUtil and selectedCountryCode are set before handleLoginInputs attaches textWatcher,
     * because the watcher reads both of them. The progress dialogs and fm are created here as
     * well, before the user can tap anything that shows progress.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        phoneUtil = PhoneNumberUtil.getInstance();
        selectedCountryCode = Helper.getCountryCode(this);
        btnAWSLogin = findViewById(R.id.btnAWSLogin);
        if ("CR".toLowerCase().equals("cr")) {
            findViewById(R.id.socialLoginButtons).setVisibility(View.INVISIBLE);
        } else {
            setupFacebookLoginButton();
            setupGmailLoginButton();
            setupMicrosoftButton();
        }
        handleLoginInputs();
        // The button is disabled on tap to block repeat submissions. It is enabled again on
        // validation errors, missing connection, permission denial, failure and success.
        login.setOnClickListener(v -> {
                    login.setEnabled(false);
                    loginType = 0;
            // When permissions are missing the system prompt starts and this returns false; login
            // then resumes from onRequestPermissionsResult through loginType 0.
            if (requestMultiplePermissionContactsStorage()) {
                login();
            }
                });


        createNewAccount.setOnClickListener(v -> SignupActivity.start(LoginActivity.this));
        forgotPassword.setOnClickListener(v -> forgotPasswordDialog());
        // The country-code field cannot take focus, so no keyboard opens; a tap opens the picker
        // dialog instead.
        countryCodeEditText.setFocusable(false);
        countryCodeEditText.setClickable(true);
        countryCodeEditText.setOnClickListener(v -> countryCodePickerDialog());
        progressDialog = ProgressDialog.newInstance(getString(R.string.please_wait_login));
        progressDialog2 = ProgressDialog.newInstance(getString(R.string.string_please_wait));
        fm = getSupportFragmentManager();
        // The presenter answers through googlePlayServicesStatus.
        loginPresenter.checkForGooglePlayServices();
    }

    /**
     * Builds a single-account MSAL client from the raw config resource. Creation is asynchronous,
     * and the click handler returns early until onCreated has stored the client.
     */
    private void setupMicrosoftButton() {
        PublicClientApplication.createSingleAccountPublicClientApplication(this,
                R.raw.auth_config_single_account,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                    }
                    @Override
                    public void onError(MsalException exception) {
                        Log.d(LoginActivity.class.getName(), exception.getLocalizedMessage());
                    }
                });
        btnAWSLogin.setOnClickListener(view -> {
            if (mSingleAccountApp == null) {
                return;
            }
            // The progress dialog is hidden on the sign-out error path, on authentication error or
            // cancel, and in the Graph response handlers.
            showProgress();
            // Sign out any current account first, then start an interactive sign-in
            mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                @Override
                public void onSignOut(){
                    mAccount = null;
                    String[] Scopes = { "user.read"};
                    loginType = 11;
                    mSingleAccountApp.signIn(LoginActivity.this, null, Scopes, getAuthInteractiveCallback());
                }
                @Override
                public void onError(@NonNull MsalException exception){
                    // "no_current_account" means nothing was signed in, so it leads to the same
                    // interactive sign-in as a successful sign-out; any other error stops here
                    // with a toast.
                    if (exception.getErrorCode().equals("no_current_account")) {
                        mAccount = null;
                        String[] Scopes = { "user.read"};
                        loginType = 11;
                        mSingleAccountApp.signIn(LoginActivity.this, null, Scopes, getAuthInteractiveCallback());
                    } else {
                        hideProgress();
                        MessageUtils.showToastMessage(LoginActivity.this, getString(R.string.error));
                    }
                    Log.d(LoginActivity.class.getName(), exception.getLocalizedMessage());
                }
            });
        });
    }

    /**
     * On success it keeps the account and hands the token to callGraphApi with the progress dialog
     * still shown; error and cancel hide the dialog.
     */
    final AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                mAccount = authenticationResult.getAccount();
                callGraphApi(authenticationResult);

            }
            @Override
            public void onError(MsalException exception) {
                hideProgress();
                MessageUtils.showToastMessage(LoginActivity.this, getString(R.string.error));
            }
            @Override
            public void onCancel() {
                hideProgress();
            }
        };
    }

    /**
     * Calls the Graph "me" endpoint through the Volley wrapper with the access token. It then logs
     * in through the presenter with id as the social ID, userPrincipalName as the email,
     * displayName as the name and an empty photo URL.
     */
    private void callGraphApi(final IAuthenticationResult authenticationResult) {
        Log.d(LoginActivity.class.getName(), "User cancelled login.");
        MSGraphRequestWrapper.callGraphAPIUsingVolley(this,
                "https://graph.microsoft.com/v1.0/me",
                authenticationResult.getAccessToken(),
                response -> {
                 /* Successfully called graph, process data */
                    Log.d(LoginActivity.class.getName(), "Response: " + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if(net.fenvizo.favorapp.utils.NetworkUtil.isConnected(getApplicationContext())){
                            // Listeners registered with an Activity are removed when that activity
                            // stops, so a token arriving after the screen has stopped starts no
                            // login.
                            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(LoginActivity.this, instanceIdResult -> {
                                String instanceIdToken = instanceIdResult.getToken();

                                    String id, email, name;
                                    try {
                                        // getString throws JSONException when a key is absent, and
                                        // the catch below only prints it.
                                        id = jsonObject.getString("id");
                                        email = jsonObject.getString("userPrincipalName");
                                        name = jsonObject.getString("displayName");
                                        hideProgress();
                                        // The token is stored before socialMediaLogin so that
                                        // navigateToHome can read it back from pushToken.
                                        sharedPreferences.edit().putString("pushToken", instanceIdToken).apply();
                                        loginPresenter.socialMediaLogin(SocialMediaProviders.MICROSOFT.getValue(),
                                                id, email, name == null ? "" : name, "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                            });
                        }else{
                            hideProgress();
                            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Log.d(LoginActivity.class.getName(), "Response: " + error.toString());
                    hideProgress();
                    MessageUtils.showToastMessage(LoginActivity.this, getString(R.string.error));
                });

    }


    /**
     * Every time the screen resumes, this cancels all notifications this app has posted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * callbackManager exists only after this setup runs; onActivityResult forwards results to it
     * only when it is non-null.
     */
    private void setupFacebookLoginButton() {
        callbackManager = CallbackManager.Factory.create();
        facebookLogin.setBackgroundResource(R.drawable.ic_facebook_login);
        facebookLogin.setOnClickListener(v -> {
            loginType = 1;
            if (requestMultiplePermissionContactsStorage()) {
                loginWithFacebook();
            }
        });
    }

    /**
     * Requests the user's email in addition to the default sign-in data.
     */
    private void setupGmailLoginButton() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        googleLogin.setOnClickListener(v -> {
                    loginType = 2;
                    // The permission check and signIn run only after the sign-out task completes.
                    // If a prompt is needed, signIn runs later from onRequestPermissionsResult
                    // through loginType 2.
                    mGoogleSignInClient.signOut().addOnCompleteListener(this, task -> {
                        if (requestMultiplePermissionContactsStorage()) {
                            signIn();
                        }
                    });
                });

    }

    /**
     * Uses an off-screen LoginButton to start the Facebook login flow. Results come back through
     * onActivityResult into callbackManager and then to the callback registered here.
     */
    private void loginWithFacebook() {
        LoginButton loginButton = new LoginButton(this);
        // Clears any earlier Facebook session, so each attempt starts a fresh login.
        LoginManager.getInstance().logOut();
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));
        loginButton.performClick();
        // Registers on the shared LoginManager, so each call replaces the callback tied to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult != null) {
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                    (user, response) -> {
                                        if (user != null) {
                                            try {
                                                // With first_name "A" and last_name "B", name
                                                // becomes "A B". A missing field throws
                                                // JSONException, which is shown as a long toast.
                                                String name = user.getString("first_name") + " " + user.getString("last_name");
                                                socialId = user.getString("id");
                                                // Both fields get the same Graph id, and facebookId
                                                // is the value sent to the presenter.
                                                facebookId = user.getString("id");
                                                String url = user.getJSONObject("picture").getJSONObject("data").getString("url");
                                                // Email is optional in the Graph reply, so
                                                // socialEmail falls back to "" when the key is
                                                // absent.
                                                if (response.getJSONObject().has("email"))
                                                    socialEmail = response.getJSONObject().getString("email");
                                                else
                                                    socialEmail = "";
                                                if(net.fenvizo.favorapp.utils.NetworkUtil.isConnected(LoginActivity.this.getApplicationContext())){
                                                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(LoginActivity.this, instanceIdResult -> {

                                                        String instanceIdToken = instanceIdResult.getToken();
                                                        sharedPreferences.edit().putString("pushToken", instanceIdToken).apply();
                                                        loginPresenter.socialMediaLogin(SocialMediaProviders.FACEBOOK.getValue(),
                                                                facebookId, socialEmail, name == null ? "" : name, url);

                                                    });
                                                }else{
                                                    MessageUtils.showToastMessage(LoginActivity.this, getString(R.string.noConnection));
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                MessageUtils.showLongToastMessage(LoginActivity.this, e.getMessage());
                                            }
                                        }
                                    });

                            // Asks Graph for the fields that the callback above reads, including
                            // the nested picture.data.url.
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,first_name,last_name,picture,email, token_for_business");
                            request.setParameters(parameters);
                            request.executeAsync();
                        } else {
                            MessageUtils.showLongToastMessage(LoginActivity.this, "Something went wrong");
                        }
                    }

                    // Cancelling leaves the screen unchanged and shows no message.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.wtf("error", error.toString());
                    }
                });
    }

    /**
     * The chosen account comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Returns true only when both permissions are already granted. Otherwise it starts the system
     * request and returns false, and the caller's login continues from onRequestPermissionsResult.
     */
    public boolean requestMultiplePermissionContactsStorage() {
        return requestMultipleManifestPermission(MULTIPLE_PERMISSION_CONTACTS_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * permissionName is what gets checked and manifestPermission is what gets requested; the one
     * caller passes the same two permissions for both.
     */
    private boolean requestMultipleManifestPermission(String[] manifestPermission, int permissionCode, String... permissionName) {
        boolean flag = false;
        if (!checkMultiplePermission(permissionName)) {
            ActivityCompat.requestPermissions(this, manifestPermission, permissionCode);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Returns true for a null or empty list and false at the first permission not granted.
     */
    private boolean checkMultiplePermission(String... permissionName) {
        boolean flag = true;
        if (permissionName != null) {
            for (String manifestPermission : permissionName) {
                if (ContextCompat.checkSelfPermission(this, manifestPermission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return flag;
    }


    /**
     * The presenter pulls the credentials through getID and getPassword. Without a connection the
     * button is enabled again, because the click handler disabled it.
     */
    private void login() {
        if (NetworkUtil.isConnected(this)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                String instanceIdToken = instanceIdResult.getToken();
                sharedPreferences.edit().putString("pushToken", instanceIdToken).apply();
                loginPresenter.loginUser();
            });
        } else {
            login.setEnabled(true);
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_READ_CONTACTS: {
                // Only the first result is checked, which is READ_CONTACTS, so the login resumes
                // even if storage was refused. An empty array means the request was cancelled and
                // counts as denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Resumes the path saved before the prompt. Microsoft (11) and -1 match no
                    // case, so nothing runs.
                    int val = loginType;
                    if (val != -1) {
                        switch (val) {
                            case 0:
                                login();
                                break;

                            case 1:
                                loginWithFacebook();
                                break;

                            case 2:
                                signIn();
                                break;
                            default:
                        }
                    }
                } else {
                    // Denial enables the login button again and offers a shortcut to the app
                    // settings.
                    login.setEnabled(true);
                    openAlertDialog(this);
                }
                return;
            }

            // Request code sent by registerContactChangeHandler. A grant builds the contacts
            // observer once on the main looper.
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (contactChange == null)
                        contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), this);
                } else {
                    login.setEnabled(true);
                }
                return;
            }
        }
    }


    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, for example when an async callback arrives late.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(progressDialog, "progressDialog");
            transaction.commitAllowingStateLoss();
        }
    }

    private void showProgressDialog2() {
        if (progressDialog2 != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(progressDialog2, "progressDialog2");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses only dialogs that are visible, so calling it when nothing is shown does nothing.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
        if (progressDialog2 != null && progressDialog2.isVisible()) {
            progressDialog2.dismiss();
        }
    }

    /**
     * The login field gets the shared textWatcher for phone detection, and the password field
     * clears its error once it holds text.
     */
    private void handleLoginInputs() {
        loginEditText.addTextChangedListener(textWatcher);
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
     * When Play services are missing, the error dialog is started with request code 1, and login
     * and sign-up stay disabled until onActivityResult sees RESULT_OK for that code.
     */
    @Override
    public void googlePlayServicesStatus(boolean available, int errorCode) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (!available) {
            MessageUtils.showToastMessage(this, googleAPI.getErrorString(errorCode));
            googleAPI.getErrorDialog(this, errorCode, 1).show();
            login.setEnabled(false);
            createNewAccount.setEnabled(false);
        }
    }

    /**
     * Facebook results go to callbackManager first. Code 1 is the Play services error dialog, and
     * RC_SIGN_IN is the Google chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                login.setEnabled(true);
                createNewAccount.setEnabled(true);
            }
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, and that case
     * shows an error toast. A null given name or photo URL becomes "" before the call to the
     * presenter.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String name = account.getGivenName();
                socialEmail = account.getEmail();
                socialId = account.getId();
                Uri photoUrl = account.getPhotoUrl();
                if (NetworkUtil.isConnected(this)) {
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                        String instanceIdToken = instanceIdResult.getToken();
                        sharedPreferences.edit().putString("pushToken", instanceIdToken).apply();
                        loginPresenter.socialMediaLogin(SocialMediaProviders.GOOGLE.getValue(), socialId, socialEmail, name != null ? name : "", photoUrl != null ? photoUrl.toString() : "");
                    });
                } else {
                    MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                }

            }
        } catch (ApiException e) {
            e.printStackTrace();
            MessageUtils.showToastMessage(this, getString(R.string.error));
        }
    }

    /**
     * Builds the Dagger component with a LoginModule bound to this view and injects loginPresenter
     * and sharedPreferences, which the rest of the class reads.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerLoginComponent.builder()
                .applicationComponent(getApplicationComponent())
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }


    /**
     * Called by the presenter's validation; it enables the button again because the click handler
     * disabled it.
     */
    @Override
    public void onIdEmpty() {
        loginInputLayout.setError(getString(R.string.this_field_is_required));
        login.setEnabled(true);
    }

    @Override
    public void onPasswordEmpty() {
        passwordInputLayout.setError(getString(R.string.this_field_is_required));
        login.setEnabled(true);
    }

    /**
     * Prefixes "+" and the stored digits only for a detected phone number. With
     * selectedCountryCode "44" and field text "7700900123", it returns "+447700900123". Any other
     * text is returned as typed.
     */
    @Override
    public String getID() {
        if (isPhoneNumber && loginEditText.getText() != null) {
            String loginValue = loginEditText.getText().toString();
            return "+" + selectedCountryCode + loginValue;
        } else {
            return loginEditText.getText().toString();
        }
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Stores a hash of the entered password salted with memberId ("" if absent). It then replaces
     * any pending "WebSocket" work with a new run, sets up the contacts observer and goes home.
     */
    @Override
    public void onLoginSuccess(LoginResponse response) {
        sharedPreferences.edit().putString("password", Helper.passwordHash(getPassword(), sharedPreferences.getString("memberId", ""))).apply();
        OneTimeWorkRequest websocketWork =
                new OneTimeWorkRequest.Builder(WebSocketService.class)
                        .addTag("WebSocket")
                        .build();

        WorkManager.getInstance(this).enqueueUniqueWork("WebSocket", ExistingWorkPolicy.REPLACE, websocketWork);
        registerContactChangeHandler();
        navigateToHome();
        login.setEnabled(true);
    }

    /**
     * Shows the presenter's message in a dismissable snackbar on wrapperView and lets the user
     * retry.
     */
    @Override
    public void onLoginFailure(String message) {
        login.setEnabled(true);
        MessageUtils.showDissmisableSnackMessage(wrapperView, message, getResources().getColor(R.color.colorWhite));
    }

    /**
     * Sends the stored push token ("" if none was stored) and finishes, so the login screen is not
     * left on the back stack.
     */
    @Override
    public void navigateToHome() {
        FireBaseMessagingService.sendRegistrationToServer(sharedPreferences.getString("pushToken", ""), this);
        MainActivity.start(this);
        finish();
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
     * Builds the forgot-password dialog. It opens in email mode, and the SMS link swaps it to a
     * country code plus number form whose OK button requests a verification code.
     */
    private void forgotPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_submit_email);
        dialog.setCancelable(true);
        dialog.setTitle("");
        TextInputLayout emailInputLayout = dialog.findViewById(R.id.emailInputLayout);
        TextInputLayout phoneInputLayout = dialog.findViewById(com.cornetresearch.crkinetic.production.R.id.phoneInputLayout);
        ViewGroup phoneNumberLayout =dialog.findViewById(R.id.phoneNumberLayout);
        DisplayUtils.setCustomDialogSize(dialog);
        emailEditText = dialog.findViewById(R.id.emailEditText);
        countryCodeEditTextForSms = dialog.findViewById(com.cornetresearch.crkinetic.production.R.id.countryCodeEditText);
        countryCodeEditTextForSms.setFocusable(false);
        countryCodeEditTextForSms.setClickable(true);
        countryCodeEditTextForSms.setOnClickListener(v -> countryCodePickerDialogForSMS());
        TextInputEditText phoneEditText = dialog.findViewById(com.cornetresearch.crkinetic.production.R.id.phoneEditText);
        TextView tvTitle = dialog.findViewById(R.id.title);
        TextView tvMobileNo = dialog.findViewById(R.id.tvMobileNo);
        TextView tvSms = dialog.findViewById(R.id.sms);
        tvSms.setOnClickListener(v -> {
            isSmsClicked = true;
            tvTitle.setText(getString(R.string.enterPhoneNumber));
            emailInputLayout.setVisibility(View.GONE);
            phoneNumberLayout.setVisibility(View.VISIBLE);
            tvSms.setVisibility(View.GONE);
        });

        EditText etMobileNo = dialog.findViewById(com.cornetresearch.crkinetic.production.R.id.phoneEditText);
        // Shared by the number field and the SMS country-code field, so changing either one
        // redraws the tvMobileNo preview as country code followed by number.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (countryCodeEditTextForSms != null && etMobileNo != null) {
                    tvMobileNo.setText(countryCodeEditTextForSms.getText().toString() +
                            phoneEditText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etMobileNo.addTextChangedListener(textWatcher);
        countryCodeEditTextForSms.addTextChangedListener(textWatcher);


        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);
        // Parses the country code and number joined together. For example, "+44" and "7700900123"
        // give "+447700900123", and because of the leading "+" the default region argument is not
        // used. A parse failure puts an error on the phone field and keeps the dialog open.
        ok.setOnClickListener(v -> {
             if (net.fenvizo.favorapp.utils.NetworkUtil.isConnected(LoginActivity.this)) {
                      String phone = countryCodeEditTextForSms.getText().toString() + phoneEditText.getText().toString();
                 try {
                     phoneNumber = phoneUtil.parse(phone, Helper.getCountryCode(LoginActivity.this));
                     if (phoneNumber != null) {
                         // progressDialog2 stays up until onCodeSuccessNew or onCodeFailure hides
                         // it.
                         showProgressDialog2();
                         String formattedPhoneNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                         loginPresenter.requestSMSVerificationCode(formattedPhoneNumber);
                         dialog.dismiss();
                     } else {
                         phoneInputLayout.setError(getString(R.string.invalidPhoneNumber));
                     }
                 } catch (NumberParseException e) {
                     e.printStackTrace();
                     phoneInputLayout.setError(getString(R.string.invalidPhoneNumber));
                 }
             } else {
                 MessageUtils.showToastMessage(LoginActivity.this, getString(R.string.noConnection));
             }

        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Opens PhoneVerificationActivity with the presenter's message.
     */
    @Override
    public void onCodeSuccess(String message) {
        PhoneVerificationActivity.start(this, message, "", "", "", false);
    }

    /**
     * Hides the SMS progress first, then passes the remaining time on to the verification screen.
     */
    @Override
    public void onCodeSuccessNew(String message, int remainingTime) {
        hideProgressDialog();
        PhoneVerificationActivity.start(this, message, "", "", "", false, remainingTime);
    }

    /**
     * Turns milliseconds into padded hour, minute and second parts. For 125000: seconds is 125,
     * hours 0, minutes 2 and seconds 5, giving "00:" + "02:" + " " + "05 ", which is "00:02: 05 ".
     * time is cast to int before the division.
     */
    public String convertSeconds(long time) {
        int seconds = (int) time / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        String hrs = "00:";
        String min = "00:";
        String sec = "00 ";

        if (hours > 0)
            hrs = mFormat.format(hours) + ":";

        if (minutes < 10 && minutes > 0 && hours > 0) {
            min = "0" + (minutes > 0 ? (hours > 0 && seconds == 0 ?
                    mFormat.format(minutes) : mFormat.format(minutes) + ":") : min);
        } else {
            min = (minutes > 0 ? (hours > 0 && seconds == 0
                    ? mFormat.format(minutes) : mFormat.format(minutes) + ":") : min);
        }
        sec = mFormat.format(seconds) + " ";

        return hrs + (hours > 0 ? " " : "") +
                min +
                (minutes > 0 ? " " : "") +
                sec;
    }

    /**
     * Builds a custom-layout toast with the wait time, and the timer's onFinish cancels it when
     * the ten seconds end.
     */
    @Override
    public void onDisplayToast(int remainingTime) {
        // The seconds are multiplied as int before widening, so 125 becomes 125000.
        final long milliseconds = remainingTime * 1000;
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_toast_layout,
                (ViewGroup) findViewById(R.id.custom_toast_container));
        TextView text = (TextView) view.findViewById(R.id.text);

        final Toast mToast = new Toast(this);
        mToast.setGravity(Gravity.BOTTOM, 10, 60);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(view);
        text.setText("System received too many attempts. Please wait for " +
                convertSeconds(milliseconds) + "  before you request another verification code.");
        // Re-show the toast every second for ten seconds
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                text.setText("System received too many attempts. Please wait for " +
                        convertSeconds(milliseconds)  + "  before you request another verification code.");
                mToast.show();
            }

            public void onFinish() {
                mToast.cancel();
            }
        }.start();
    }

    /**
     * Hides the SMS progress and shows the failure message in a snackbar.
     */
    @Override
    public void onCodeFailure(String message) {
        hideProgressDialog();
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    /**
     * Reads the email field of the most recently built forgot-password dialog.
     */
    @Override
    public String getEmail() {
        return emailEditText.getText().toString();
    }

    @Override
    public void onResetEmailSuccess() {
        MessageUtils.showToastMessage(getApplicationContext(), getString(R.string.email_successfully_sent));
    }

    @Override
    public void onResetEmailFailure(String failureMessage) {
        MessageUtils.showToastMessage(getApplicationContext(), failureMessage);
    }

    /**
     * Decides whether the login text is a phone number. onTextChanged sets isPhoneNumber and the
     * country-code field, and afterTextChanged rewrites the text to the national number.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isPhoneNumber = false;
            // Only digit-only text longer than 8 characters is tried, so input starting with "+"
            // or holding letters hides the country-code field.
            if (s != null && s.toString().length() > 8
                    && StringUtil.isNumeric(s.toString())) {
                try {
                    // The first parse uses the device's default region to find the number's
                    // region, which then gives the calling code, such as region "GB" giving "+44".
                    phoneNumber = phoneUtil.parse(s.toString(), Helper.getCountryCode(LoginActivity.this));
                    String isoCode = phoneUtil.getRegionCodeForNumber(phoneNumber);
                    selectedCountryCode = "+" + phoneUtil.getCountryCodeForRegion(isoCode);

                    // The number is parsed again against its own region before the validity check.
                    phoneNumber = phoneUtil.parse(s.toString(), isoCode);
                    if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber) && phoneUtil.isPossibleNumber(phoneNumber)) {
                        countryCodeEditText.setText(selectedCountryCode);
                        isPhoneNumber = true;
                        countryCode.setVisibility(View.VISIBLE);
                    } else {
                        isPhoneNumber = false;
                        countryCode.setVisibility(View.GONE);
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    isPhoneNumber = false;
                    countryCode.setVisibility(View.GONE);
                }
            } else {
                countryCode.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher removes itself while it replaces the text, because setText would
            // otherwise call it again. The cursor move is posted so it lands after the new text is
            // set. selectedCountryCode becomes bare digits, such as "44".
            if (!TextUtils.isEmpty(s.toString())) {
                loginInputLayout.setError("");
                if (isPhoneNumber) {
                    loginEditText.removeTextChangedListener(textWatcher);
                    loginEditText.setText(String.valueOf(phoneNumber.getNationalNumber()));
                    loginEditText.post(() -> loginEditText.setSelection(String.valueOf(phoneNumber.getNationalNumber()).length()));
                    selectedCountryCode = String.valueOf(phoneNumber.getCountryCode());
                    loginEditText.addTextChangedListener(textWatcher);
                }
            }
        }
    };

    /**
     * When READ_CONTACTS is missing, the request goes out only if no rationale is to be shown, and
     * the result lands in case 100. When the permission is granted, the observer is built once.
     */
    public void registerContactChangeHandler() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                        100);
            }
        } else if (contactChange == null) {
            contactChange = PhoneBookContactsObservor.Builder(new Handler(Looper.getMainLooper()), this);
        }
    }

    /**
     * Writes "+" and the picked code into the SMS country-code field, which also updates the
     * number preview through its watcher.
     */
    private void countryCodePickerDialogForSMS() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_code_picker);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        CountryCodePicker ccp = dialog.findViewById(R.id.ccp);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(v -> {
            countryCodeEditTextForSms.setText("+" + ccp.getSelectedCountryCode());
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Keeps selectedCountryCode as bare digits and shows the same code with "+" in the login
     * form's field.
     */
    private void countryCodePickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_code_picker);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        CountryCodePicker ccp = dialog.findViewById(R.id.ccp);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(v -> {
            numberSelected = true;
            selectedCountryCode = ccp.getSelectedCountryCode();
            countryCodeEditText.setText("+" + selectedCountryCode);
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            numberSelected = false;
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Marks the session as a social-media login and goes home; unlike onLoginSuccess, it stores no
     * password hash and enqueues no WebSocket work.
     */
    @Override
    public void onSocialMediaLoginSuccess() {
        registerContactChangeHandler();
        sharedPreferences.edit().putBoolean("fromSocialMedia", true).apply();
        navigateToHome();
    }

    /**
     * Code -2 sends the user to phone-number signup with the prepared request body, -1 shows the
     * message, and any other code is ignored.
     */
    @Override
    public void onSocialMediaLoginFailure(int failureCode, String failureMessage, SocialMediaSignupReqBody body) {
        switch (failureCode) {
            case -2:
                PhoneNumberSocialSignupActivity.Companion.start(this, body);
                break;

            case -1:
                MessageUtils.showLongToastMessage(this, failureMessage);
                break;
            default:
                break;
        }
    }

    private String mMessage = "You have rejected the contact and gallery permission for the application. As it is absolutely necessary for the app to perform you need to enable it in the settings of your device.\nPlease select \"Go to settings\" to go to application settings in your device and \"Cancel \" to exit the application.";

    /**
     * Built as non-cancelable, so only its buttons close it. "Go To Settings" opens the app's
     * settings page, and "Cancel" only dismisses the dialog.
     */
    public void openAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("Go To Settings", (dialog, which) -> {
            dialog.dismiss();
            onPositiveButtonClicked();
        });
        builder.setNegativeButton("Cancel",
                (dialog, which) -> dialog.dismiss());
        builder.setTitle(context.getResources().
                getString(R.string.app_name));
        builder.setMessage(mMessage);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Opens this app's details page in system settings, identified by a package URI built from
     * getPackageName.
     */
    public void onPositiveButtonClicked() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

}
