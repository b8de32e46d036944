/*
 * Shows two kinds of permission-rationale alert dialog and opens the system app-details settings
 * screen. Each dialog method builds an AlertDialog, formats its message resource with one extra
 * argument, and on the positive button dismisses the dialog before handing control to the caller
 * through a one-method callback interface.
 */
package net.fenvizo.favorapp.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import net.fenvizo.favorapp.R;

public class RationaleDialog {
    public static void showPermissionRationaleDialog1(Context aContext, int titleId, int messageId, PermissionRationale1Callback aPermissionRationale1Callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(aContext).create();
        alertDialog.setTitle(titleId);
        // The message resource is formatted with one argument, so its string needs a matching
        // placeholder for the argument to appear; without one the argument is ignored.
        alertDialog.setMessage(aContext.getString(messageId, "CR"));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                aContext.getString(R.string.sync_contacts_rationale_continue_button_1),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed first, so the callback runs after it closes;
                    // onContinue fires only for the positive button.
                    aPermissionRationale1Callback.onContinue();
                });
        // Cancel only dismisses, so the caller gets no callback for it, and its label is a literal
        // rather than a resource.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    /**
     * Unlike the first dialog this one has no negative button, so the user leaves it through the
     * positive button or by cancelling the dialog.
     */
    public static void showPermissionRationaleDialog2(Context aContext, int titleId, int messageId, PermissionRationale2Callback aPermissionRationale2Callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(aContext).create();
        alertDialog.setTitle(titleId);
        alertDialog.setMessage(aContext.getString(messageId, "CR"));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                aContext.getString(R.string.sync_contacts_rationale_settings_button_2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        aPermissionRationale2Callback.onSettings();
                    }
                });
        alertDialog.show();
    }

    public interface PermissionRationale1Callback {
        void onContinue();
    }

    public interface PermissionRationale2Callback {
        void onSettings();
    }

    /**
     * Opens the details screen for the package named in the URI; if no activity handles the
     * intent, the exception is only printed and nothing is shown.
     */
    public static void showApplicationDetails(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.example.ticketapp.production"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
