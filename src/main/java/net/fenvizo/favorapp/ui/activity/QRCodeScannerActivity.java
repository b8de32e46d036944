/*
 * Runs a camera barcode scanner and sends each decoded text one way by matching substrings in a
 * fixed order. Attendance JSON goes to `presenter.markAttendance`. JSON with `fa_act` set to
 * `join_group` asks for confirmation, then calls `addGroupMember`. The app's own QR JSON fetches
 * profile or account details. vCards and valid URLs open `QRCodeResultActivity`, and any other
 * text shows an error dialog. The presenter answers through the `ScannerView` callbacks below,
 * which toast, open the next screen and finish. The camera runs between `onResume` and `onPause`
 * and is also stopped while this activity's dialogs are open; their dismiss listeners start it
 * again.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerScannerComponent;
import net.fenvizo.favorapp.di.module.ScannerModule;
import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.FullAccountsData;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.ScannerPresenter;
import net.fenvizo.favorapp.mvp.view.ScannerContract;
import net.fenvizo.favorapp.ui.widget.CustomScannerView;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.LocationUtilsKt;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeScannerActivity extends BaseActivity implements
        CustomScannerView.ResultHandler, ScannerContract.ScannerView{

    @Inject
    ScannerPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Gson gson;

    @BindView(R.id.content_frame)
    protected ViewGroup contentFrame;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;

    private CustomScannerView mScannerView;
    private String memberId;
    private float lat, lng;
    private FusedLocationProviderClient mFusedLocationProviderClient;

    /**
     * Starts the scanner with no extras; `from` serves only as the context and the activity that
     * starts it.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, QRCodeScannerActivity.class);
        from.startActivity(intent);
    }


    @Override
    public void onViewReady(final Bundle savedInstanceState, final Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // This client is used only when attendance returns code -2 and location is enabled.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Coordinates and member id are read only once, here. Absent values fall back to 0 and "",
        // and later writes to these preferences from elsewhere are not seen until the activity is
        // created again.
        lat = sharedPreferences.getFloat("lat", 0);
        lng = sharedPreferences.getFloat("lng", 0);
        memberId = sharedPreferences.getString("memberId", "");
        mScannerView = new CustomScannerView(this);
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before `startCamera` so that decoded results reach `handleResult`.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera here frees it while the activity is in the background; `onResume`
        // starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getText();
        String format = rawResult.getBarcodeFormat().toString();
        if (result.contains("mark_attendance")) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                // A missing key leaves its default of "" or 0. Only `token` is sent, together with
                // `memberId` and the stored `lat`/`lng`.
                String token = "";
                int markAttendance = 0;
                String meetingName = "";
                if (obj.has("token"))
                    token = obj.getString("token");
                if (obj.has("mark_attendance"))
                    markAttendance = obj.getInt("mark_attendance");
                if (obj.has("meeting_name"))
                    meetingName = obj.getString("meeting_name");

                // When offline, a toast is the only result and nothing is sent.
                if (NetworkUtil.isConnected(this)) {
                    presenter.markAttendance(memberId, token, lat, lng);
                } else
                    MessageUtils.showLongToastMessage(this, getString(R.string.noConnection));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.contains("fa_act")) {
            handleFavorQR(result);
        } else if (result.contains(getString(R.string.app_name_qr))) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                String userId = "";
                String favorId = "";
                int isAccount = 0;
                int isShowNameCard = 0;
                if (obj.has("userID")) {
                    userId = obj.getString("userID");
                }
                if (obj.has("isShowNameCard")) {
                    isShowNameCard = obj.getInt("isShowNameCard");
                }
                if (obj.has("isAccount")) {
                    isAccount = obj.getInt("isAccount");
                }
                if (obj.has("favorID")) {
                    favorId = obj.getString("favorID");
                }
                // `isAccount` 0 fetches a user profile and 1 fetches an account. Any other value
                // triggers no request and shows no message.
                if (isAccount == 0)
                    presenter.fetchProfileDetails(userId);
                else if (isAccount == 1)
                    presenter.fetchAccountDetails(userId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.contains("BEGIN:VCARD")) {
            // Mode 1 marks vCard text and mode 0 (below) marks a URL. The scanner finishes so the
            // result screen takes its place.
            QRCodeResultActivity.start(this, result, 1);
            finish();
        } else {
            try {
                URL url = new URL(rawResult.getText()); // malformed check
                QRCodeResultActivity.start(this, result, 0);
                finish();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                showErrorMessage();
            }
        }
        // This runs after every branch, including those that call finish(), so the preview resumes
        // 2 seconds after any result unless a dialog has stopped the camera.
        new Handler().postDelayed(() -> {
            mScannerView.resumeCameraPreview(this);
        }, 2000);
    }

    /**
     * Only the action `join_group` is acted on. Any other or empty action shows nothing, and
     * scanning resumes after the delay in `handleResult`.
     */
    private void handleFavorQR(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String action = "";
            if (obj.has("fa_act")) {
                action = obj.getString("fa_act");
            }
            if(action != null && !action.isEmpty()) {
                if(action.compareTo("join_group") == 0) {
                    processJoinGroupQr(obj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the group fields and asks the user to confirm before joining. An empty admin or group
     * id shows the error dialog. An empty `group_name` still passes and renders as "Join group
     * ?".
     */
    private void processJoinGroupQr(JSONObject obj) {
        String adminId = "";
        String groupId = "";
        String groupName = "";
        try {
            if (obj.has("admin_uuid"))
                adminId = obj.getString("admin_uuid");
            if (obj.has("group_uuid"))
                groupId = obj.getString("group_uuid");
            if (obj.has("group_name"))
                groupName = obj.getString("group_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(adminId.isEmpty() || groupId.isEmpty()) {
            showErrorMessage();
            return;
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_join_group_qr);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);

        TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setText(getString(R.string.joinGroup));

        TextView name = dialog.findViewById(R.id.description);
        name.setText(String.format("Join group %s ?", groupName));


        TextView yes = dialog.findViewById(R.id.yes);
        // These copies exist because `adminId` and `groupId` are reassigned above, and the lambda
        // can only capture effectively final locals.
        String finalAdminId = adminId;
        String finalGroupId = groupId;
        yes.setOnClickListener(view -> {
            if (NetworkUtil.isConnected(this)) {
                // `memberId` is the value read from preferences in `onViewReady`.
                presenter.addGroupMember(finalAdminId, finalGroupId, memberId);
            } else {
                MessageUtils.showNetworkSnackMessage(wrapperView, this);
            }
            // The dialog is dismissed whether or not the request was sent, which fires the
            // listener that restarts the camera.
            dialog.dismiss();
        });

        TextView no = dialog.findViewById(R.id.no);
        no.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The camera stops while the dialog is open so no new scan arrives; the dismiss listener,
        // set before `show`, starts it again for Yes, No or a cancel.
        mScannerView.stopCamera();
        dialog.setOnDismissListener(d -> mScannerView.startCamera());
        dialog.show();
    }

    /**
     * Every dismissal, including the one from OK, runs the listener that restarts the camera. OK
     * then also finishes the activity, so pressing it leaves the scanner.
     */
    public void showErrorMessage() {
        String title = getString(R.string.qrCode);
        String message = getString(R.string.unrecognizedQR);
        mScannerView.stopCamera();
        String positiveBtnText = getResources().getString(R.string.ok);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnText,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        alertDialog.setOnDismissListener(d -> mScannerView.startCamera());
        alertDialog.show();
    }

    /**
     * Unlike `showErrorMessage`, this dialog has no dismiss listener. If it is closed without OK,
     * the camera stays stopped until the next `onPause`/`onResume` cycle.
     */
    public void showConfirmMessage() {
        mScannerView.stopCamera();
        String positiveBtnText = getResources().getString(R.string.ok);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
        alertDialog.setTitle("Attendance");
        alertDialog.setMessage("Successfully scanned");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnText,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        alertDialog.show();
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onAccountDetailsFetchedSuccessfully(AccountData data) {
        FullAccountsData fullData = new FullAccountsData(data.getOffacc_svr_uuid(),data.getCst_code(),data.getCst_ctrl_code(),data.getName(),data.getAcc_name(),data.getAcc_other_lang_name(),data.getMedia_url(),data.getMedia_thumb_url(),data.is_official(),data.getIntro(),data.getDescription(),data.getWebsite_link(),data.getProfile_id(),data.getFollowing());
        AccountDetailsActivity.start(this, gson.toJson(fullData),true);
        finish();
    }

    @Override
    public void onAccountDetailsFetchFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onUserDetailsQRFetchedSuccessfully(ProfileDetailsResponse response) {

        // The whole response is passed to the profile screen as one JSON string.
        UserProfileDetailsActivity.start(this, gson.toJson(response));
        finish();

    }

    @Override
    public void onUserDetailsQRFetchFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onAttendanceMarked(int code, String message) {
        // A non-empty server message is always toasted first. Code 0 then shows the success
        // dialog, code -2 starts the location handling, and any other code ends after the toast.
        if (!message.isEmpty())
            MessageUtils.showLongToastMessage(this, message);
        if (code == 0)
            showConfirmMessage();
        // Code -2 does not resend the request. It either sends the user to the system location
        // settings or refreshes the stored coordinates, and the user then has to scan again.
        if(code == -2) {
            if(!LocationUtilsKt.isLocationEnabled(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Location settings");
                builder.setMessage("Location is not enabled. This page requires your location to work properly, do you want to go to settings menu?");
                builder.setPositiveButton("Settings", (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.cancel();
                });
                builder.show();
            } else {
                try {
                    // A missing location permission raises `SecurityException`, which is ignored,
                    // so `lat` and `lng` keep their earlier values.
                    mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, location -> {
                        if (location != null) {
                            // New coordinates go to preferences and to this activity's lat and
                            // lng, so another scan on this screen sends the new values.
                            lat = (float) location.getLatitude();
                            lng = (float) location.getLongitude();
                            sharedPreferences.edit()
                                    .putFloat("lat", lat)
                                    .putFloat("lng", lng).apply();
                        }
                    });
                } catch (SecurityException ignored) {

                }
            }
        }
    }

    @Override
    public void onMemberAddedSuccessfully(String message, String chatId) {
        MessageUtils.showLongToastMessage(this, message);
        // `chatId` is passed in both of the first two id positions, and the scanner closes once
        // the chat opens.
        ChatMessagesActivity.start(this, chatId, chatId, true, true, false, 0,  0);
        finish();
    }

    @Override
    public void onMemberAddFailure(String response) {
        MessageUtils.showLongToastMessage(this, response);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerScannerComponent.builder()
                .applicationComponent(getApplicationComponent())
                .scannerModule(new ScannerModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(QRCodeScannerActivity.this);
    }

    @Override
    protected int getContentView() {
        // This layout must contain `content_frame` and `wrapperView`, since the binding requires
        // both.
        return R.layout.activity_qrcode_scanner;
    }
}
