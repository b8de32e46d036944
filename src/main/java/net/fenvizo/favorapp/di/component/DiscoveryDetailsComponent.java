/*
 * Declares a per-activity Dagger component that injects DiscoveryDetailsActivity using
 * DiscoveryDetailsModule and what ApplicationComponent exposes.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.DiscoveryDetailsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;

/**
 * Supplies the event details screen with its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {DiscoveryDetailsModule.class})
public interface DiscoveryDetailsComponent {

    void inject(DiscoveryDetailsActivity discoveryDetailsActivity);
}
