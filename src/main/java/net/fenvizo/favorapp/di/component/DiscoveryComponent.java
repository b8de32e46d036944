/*
 * Declares one per-activity Dagger component, built from DiscoveryModule and ApplicationComponent,
 * that injects both the discovery fragment and the analysis list activity.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.DiscoveryModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.AnalysisListActivity;
import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment;

/**
 * Supplies the discovery feed and the analysis list with their presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {DiscoveryModule.class})
public interface DiscoveryComponent {

    // The overload is picked by the argument's static type, so each caller must pass the concrete
    // class, not a supertype.
    void inject(DiscoveryFragment discoveryFragment);

    void inject(AnalysisListActivity analysisListActivity);
}
