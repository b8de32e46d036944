/*
 * Thin wrappers over Toast and Material Snackbar with fixed durations. The three-argument
 * dismissable snackbar forwards to the four-argument one with the localized OK label.
 * showNetworkSnackMessage alone builds its snackbar without showing it, so the caller can adjust
 * it before calling show().
 */
package net.fenvizo.favorapp.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import net.fenvizo.favorapp.R;

/**
 * Short messages to the user: toasts and snackbars.
 */
public class MessageUtils {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A snackbar that stays until the user taps its OK action, drawn in actionColor.
     */
    public static void showDissmisableSnackMessage(View view, String message, int actionColor) {
        // Looks up the OK label through the view's own context, so no separate Context parameter
        // is needed.
        showDissmisableSnackMessage(view, message, actionColor, view.getContext().getString(R.string.ok));
    }

    public static void showDissmisableSnackMessage(View view, String message, int actionColor, String action) {
        // LENGTH_INDEFINITE keeps it on screen until dismiss() runs from the action; the lambda
        // reaches the snackbar through this final local.
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(actionColor);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * The "no connection" snackbar; the caller shows it.
     */
    public static Snackbar showNetworkSnackMessage(View view, Context context) {
        return Snackbar.make(view, context.getString(R.string.noConnection), Snackbar.LENGTH_LONG);
    }

    /**
     * Behaves exactly like showSnackMessage: a long snackbar shown at once.
     */
    public static void showDownloadingSnackbarMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
