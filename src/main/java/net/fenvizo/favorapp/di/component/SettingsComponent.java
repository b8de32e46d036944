package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.SettingsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;

/**
 * Injects the settings screen, its presenter and the repositories cleared on log-out.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {SettingsModule.class, RoomModule.class})
public interface SettingsComponent {

    void inject(SettingsActivity settingsActivity);
}
