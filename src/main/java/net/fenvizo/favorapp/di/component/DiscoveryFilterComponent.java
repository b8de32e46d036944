package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.DiscoveryFilterModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity;

/**
 * Supplies the discovery filter screen with its presenter, Gson and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {DiscoveryFilterModule.class})
public interface DiscoveryFilterComponent {

    void inject(DiscoveryFilterActivity discoveryFilterActivity);
}
