/*
 * Hosts MembersOnlyFragment in a FrameLayout built in code rather than inflated from a layout. The
 * fragment gets true and the isMainTab flag that start put into the intent.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.fragment.MembersOnlyFragment;

/**
 * The members-only screen opened from the more tab: the same fragment as the main screen's tab,
 * with its back arrow shown.
 */
public class MembersOnlyActivity extends AppCompatActivity {

    /**
     * onCreate reads this extra back, and it defaults to false when the extra is missing.
     */
    public static void start(Activity activity, boolean isMainTab) {
        Intent intent = new Intent(activity, MembersOnlyActivity.class);
        intent.putExtra("isMainTab", isMainTab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a view id to place the fragment, so the container takes
        // R.id.container.
        container.setId(R.id.container);
        setContentView(container);
        // After a configuration change the fragment manager restores the earlier fragment by
        // itself. Adding one here as well would put a second copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), MembersOnlyFragment.newInstance(true, getIntent().getBooleanExtra("isMainTab", false)))
                    .commit();
        }
    }
}
