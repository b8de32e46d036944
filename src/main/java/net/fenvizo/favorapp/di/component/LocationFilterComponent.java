/*
 * Dagger graph for the location picker. LocationFilterModule supplies the screen's bindings, and
 * each @PerActivity binding is kept once per built component.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.LocationFilterModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.LocationFilterActivity;

/**
 * Supplies the country and state picker with its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {LocationFilterModule.class})
public interface LocationFilterComponent {

    // Fills the activity's @Inject members; call this before using them.
    void inject(LocationFilterActivity locationFilterActivity);
}
