/*
 * Picks the first screen at launch and then closes itself. It stores a random upper-case UUID
 * under "uuid" the first time only. A non-empty stored memberId sends the user to MainActivity and
 * schedules an hourly ContactSyncService job tagged "contactSyncing"; otherwise LoginActivity is
 * opened.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fenvizo.favorapp.services.ContactSyncService;

public class SplashActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "" default makes a missing key look the same as a logged-out user.
        String memberId = sharedPreferences.getString("memberId", "");
        // The UUID is created only when the key is absent, so it stays the same across later
        // launches.
        if (sharedPreferences.getString("uuid", null) == null) {
            UUID uuid = UUID.randomUUID();
            sharedPreferences.edit().putString("uuid", uuid.toString().toUpperCase()).apply();
        }
        if (memberId != null && !memberId.isEmpty()) {
            MainActivity.start(this);

            PeriodicWorkRequest periodicWorkRequest =
                    new PeriodicWorkRequest.Builder(ContactSyncService.class, 1, TimeUnit.HOURS)
                            .addTag("contactSyncing")
                            .build();
            // Cancelling by tag before enqueueing keeps repeated launches from stacking several
            // hourly sync jobs.
            WorkManager.getInstance(this).cancelAllWorkByTag("contactSyncing");
            WorkManager.getInstance(this).enqueue(periodicWorkRequest);
        } else
            LoginActivity.start(this);
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }
}
