package net.fenvizo.favorapp.auth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import net.fenvizo.favorapp.StandInTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the sign-in tests share: the permissions the user allows, the stored session and a look
 * at what a screen or dialog shows.
 */
abstract class AuthTestBase extends StandInTest {

    @Before
    public void allowContactsAndStorage() {
        // The user allows contacts and storage when the sign-in screens ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Lets the answers still on their way reach this test's screens, so that none lands on the
     * next test's main screen (its badges are shared through a static view).
     */
    @After
    public void letTheAnswersArrive() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Taps a control whose request runs behind a spinner, and lets the spinner show before the
     * stand-in answers, as on a phone, where the answer comes after the spinner's first frame: the
     * stand-in waits on its state while the looper runs frame by frame until the spinner is drawn.
     */
    void tapBehindSpinner(View control) {
        synchronized (state()) {
            tap(control);
            long end = System.currentTimeMillis() + 15000;
            Dialog spinner;
            while ((spinner = ShadowDialog.getLatestDialog()) == null || !spinner.isShowing()
                    || !spinner.getWindow().getDecorView().isAttachedToWindow()) {
                if (System.currentTimeMillis() > end) org.junit.Assert.fail("no spinner shows");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        }
    }

    /** The class name of the next screen the activity started (not the permission prompts), or null. */
    static String startedScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The national number as a user types it: "+60123100001" → "123100001". */
    static String national(String e164) {
        return e164.substring(3);
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(Dialog dialog, String text) {
        return dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** True when a shown text view under this view reads exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void click(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }
}
