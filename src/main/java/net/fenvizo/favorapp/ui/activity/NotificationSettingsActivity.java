/*
 * Settings screen with two switches, for chat notifications and chat tones. Each is stored as a
 * boolean in the app's default SharedPreferences under isChatNotificationEnabled and
 * isChatTonesEnabled. Both read as true until the user first turns them off.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.base.BaseActivity;

public class NotificationSettingsActivity extends BaseActivity {
    @BindView(R.id.back) protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.switchChatNotification) protected SwitchCompat switchChatNotification;
    @BindView(net.fenvizo.favorapp.R.id.switchTones) protected SwitchCompat switchTones;

    private SharedPreferences sharedPreferences;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_notification_settings;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isChatNotificationEnabled = sharedPreferences.getBoolean("isChatNotificationEnabled", true);
        boolean isChatTonesEnabled = sharedPreferences.getBoolean("isChatTonesEnabled", true);

        back.setOnClickListener(view -> finish());

        // The switches are set before their listeners are attached, so showing the stored values
        // writes nothing back.
        switchChatNotification.setChecked(isChatNotificationEnabled);
        switchTones.setChecked(isChatTonesEnabled);

        switchChatNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // apply() writes asynchronously, and each toggle overwrites only its own key.
            sharedPreferences.edit().putBoolean("isChatNotificationEnabled", isChecked).apply();
        });

        switchTones.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sharedPreferences.edit().putBoolean("isChatTonesEnabled", isChecked).apply();
        });
    }
}
