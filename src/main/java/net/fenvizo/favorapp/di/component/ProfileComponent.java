package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.ProfileModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;
import net.fenvizo.favorapp.ui.activity.SettingsAccountActivity;

/**
 * Supplies the profile and account settings screens with their presenter and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ProfileModule.class)
public interface ProfileComponent {

    void inject(ProfileActivity profileActivity);

    void inject(SettingsAccountActivity settingsAccountActivity);
}
