package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment;

/**
 * The public discovery feed on a screen of its own, with a back button.
 */
public class DiscoveryActivity extends BaseActivity {

    private DiscoveryFragment discoveryFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DiscoveryActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        discoveryFragment = DiscoveryFragment.newInstance(true, true);
        fragmentNavigator(discoveryFragment, R.id.container);
    }

    /**
     * A touch outside the feed's open bottom sheet closes it, as on the main screen.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && discoveryFragment != null) {
            discoveryFragment.hideBottomSheetFromOutSide(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
