package net.fenvizo.favorapp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.di.component.ApplicationComponent;
import net.fenvizo.favorapp.di.module.RoomModule;

/**
 * Base of the app's screens. onCreate sets the layout of getContentView(), binds the views,
 * lets the subclass inject its dependencies and then calls onViewReady.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True while one of the app's screens is in the foreground.
     */
    public static boolean isActive;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        unbinder = ButterKnife.bind(this);
        resolveDaggerDependency();
        onViewReady(savedInstanceState, getIntent());
    }

    protected abstract int getContentView();

    /**
     * Called once the views are bound and the dependencies injected.
     */
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * Subclasses build their component here and inject themselves.
     */
    protected void resolveDaggerDependency() {
    }

    protected ApplicationComponent getApplicationComponent() {
        return ((App) getApplication()).getApplicationComponent();
    }

    protected RoomModule getRoomModule() {
        return ((App) getApplication()).getRoomModule();
    }

    /**
     * The fragment shown last, or null when there is none.
     */
    protected Fragment currentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Shows the fragment in the container, in place of the one there.
     */
    protected void fragmentNavigator(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
