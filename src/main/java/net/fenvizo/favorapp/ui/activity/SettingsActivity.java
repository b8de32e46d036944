/*
 * Runs the settings screen: each row opens another screen or a web page, and a label shows the app
 * version. Logout goes through a network check, a confirm dialog and a progress dialog, then
 * presenter.logout(), which answers through onLogoutSuccess or onLogoutFailure. On success the
 * stored loginType decides whether Google or Facebook sign-out runs first. signOut then wipes
 * preferences, local tables, the media folder and background work, and returns to login.
 * onViewReady reads injected and bound fields, so both must be set before it runs.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.component.DaggerSettingsComponent;
import net.fenvizo.favorapp.di.module.SettingsModule;
import net.fenvizo.favorapp.mvp.presenter.SettingsPresenter;
import net.fenvizo.favorapp.mvp.view.SettingsContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.SocialMediaProviders;
import net.fenvizo.favorapp.websocket.WebSocketService;

public class SettingsActivity extends BaseActivity implements SettingsContract.SettingsView {

    /**
     * Root of the screen; the offline snackbar is attached to it.
     */
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;

    @BindView(R.id.appVersion)
    protected TextView appVersion;

    @BindView(R.id.terms)
    protected TextView terms;

    @BindView(R.id.privacy)
    protected TextView privacy;

    @BindView(R.id.account)
    protected TextView account;

    @BindView(R.id.notifications)
    protected TextView notifications;

    @BindView(R.id.dataUsage)
    protected TextView dataUsage;

    @BindView(R.id.logout)
    protected TextView logout;

    /**
     * Runs the logout request and reports back through onLogoutSuccess or onLogoutFailure.
     */
    @Inject
    SettingsPresenter presenter;

    /**
     * Source of loginType; signOut clears every key in it.
     */
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * This and the next three repositories are used only by signOut, which clears each one.
     */
    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    MessagesDataRepository messagesDataRepository;

    private FragmentManager fm;

    /**
     * Created in onViewReady, added on confirm and dismissed when the logout result arrives.
     */
    private ProgressDialog progressDialog;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Compared against SocialMediaProviders values in onLogoutSuccess to pick the provider
     * sign-out.
     */
    private int loginType;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The Google client and progress dialog are created here, before the logout handler can fire,
     * because onLogoutSuccess and showProgressDialog use them.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        back.setOnClickListener(v -> finish());
        // A missing key counts as email sign-in, so for it only the plain signOut runs.
        loginType = sharedPreferences.getInt("loginType", SocialMediaProviders.EMAIL.getValue());
        String versionNumber = getString(R.string.versionLabel) + " 2.0.39.41";
        appVersion.setText(versionNumber);
        terms.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.vendor.example/landing/term"))));
        privacy.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.vendor.example/landing/privacy"))));
        account.setOnClickListener(v -> SettingsAccountActivity.start(this));
        setGoogleClient();
        notifications.setOnClickListener(v -> NotificationSettingsActivity.start(this));
        dataUsage.setOnClickListener(v -> DataUsageSettingsActivity.Companion.start(this));
        progressDialog = ProgressDialog.newInstance(getString(R.string.please_wait_logout));
        fm = getSupportFragmentManager();
        // When offline, only a snackbar is shown and no dialog opens.
        logout.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(this)) {
                doLogout();
            } else {
                MessageUtils.showNetworkSnackMessage(wrapperView, SettingsActivity.this).show();
            }
        });
    }

    private void setGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Yes shows the progress dialog, starts the logout request and closes the confirm dialog; no
     * only closes it and changes nothing.
     */
    private void doLogout() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_warning_confirm_layout);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(view -> {
            // The progress dialog goes up before the request starts and stays until signOut or
            // onLogoutFailure hides it.
            showProgressDialog();
            presenter.logout();
            dialog.dismiss();
        });
        TextView noBtn = dialog.findViewById(R.id.no);
        noBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }


    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerSettingsComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .settingsModule(new SettingsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void showProgress() {
        // Not Using for this screen
    }

    @Override
    public void hideProgress() {
        // Not Using for this screen
    }

    /**
     * commitAllowingStateLoss lets the add go ahead even after the activity state was saved; that
     * saved state then lacks the dialog.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(progressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * dismiss can throw IllegalStateException when the fragment has no fragment manager;
     * swallowing it lets signOut or the failure toast still run.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Every branch ends in signOut. Example: with the Google value, signOut waits for the Google
     * sign-out task; with the Facebook value, LoginManager logs out at once and signOut follows;
     * email or any other value goes straight to signOut.
     */
    @Override
    public void onLogoutSuccess() {
        if (loginType == SocialMediaProviders.GOOGLE.getValue()) {
            // A complete listener fires on both success and failure, so a failed Google sign-out
            // still clears local data; bound to this activity, it is dropped if the activity stops
            // first.
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this, task -> signOut());
        } else if (loginType == SocialMediaProviders.FACEBOOK.getValue()) {
            LoginManager.getInstance().logOut();
            signOut();
        } else {
            signOut();
        }
    }

    /**
     * Steps run in a fixed order: local data and background work are cleared first, then the
     * progress dialog is hidden, then the screens close and login opens.
     */
    private void signOut() {
        sharedPreferences.edit().clear().apply();
        contactsDataRepository.clear();
        groupMembersDataRepository.clear();
        groupDataRepository.clear();
        messagesDataRepository.clear();
        ((App) getApplication()).unregisterContactChangeHandler();
        MediaDownloader.deleteMediaFolder(Environment.getExternalStoragePublicDirectory("KINETIC"), this);
        WorkManager.getInstance(this).cancelAllWorkByTag("WebSocket");
        // The static client is null when no socket was ever opened. Cleared, so the next sign-in
        // builds a new one.
        if (WebSocketService.webSocketClient != null) {
            WebSocketService.webSocketClient.close();
        }
        WebSocketService.webSocketClient = null;
        WorkManager.getInstance(this).cancelAllWorkByTag("contactSyncing");
        hideProgressDialog();
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // cannot reach screens of the ended session; LoginActivity becomes the new entry point.
        finishAffinity();
        LoginActivity.start(this);
    }

    /**
     * Local data and the session stay as they were, so the user remains on this screen after the
     * toast.
     */
    @Override
    public void onLogoutFailure(String errorMessage) {
        hideProgressDialog();
        MessageUtils.showToastMessage(this, errorMessage);
    }
}
