package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;

import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

/**
 * The main screen of this build. All of its work is done by WhiteLabelMainActivity; this class
 * only gives the screen its own name, so the start methods below and the intents that name
 * MainActivity reach the same screen.
 */
public class MainActivity extends WhiteLabelMainActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, boolean gotoChatPage) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("gotoChatPage", gotoChatPage);
        activity.startActivity(intent);
    }
}
