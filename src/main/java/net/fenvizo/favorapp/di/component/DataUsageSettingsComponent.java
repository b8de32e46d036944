/*
 * Declares a per-activity Dagger component with no modules of its own, so
 * DataUsageSettingsActivity can receive only what ApplicationComponent exposes.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.DataUsageSettingsActivity;

/**
 * Injects the data usage settings screen from applicationComponent.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface DataUsageSettingsComponent {

    void inject(DataUsageSettingsActivity dataUsageSettingsActivity);
}
