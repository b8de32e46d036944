package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.ManageAppsActivity;

/**
 * Injects the manage apps screen; its only binding, SharedPreferences, comes from applicationComponent.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ManageAppsComponent {

    void inject(ManageAppsActivity manageAppsActivity);
}
