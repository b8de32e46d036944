package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CirclesFilterModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;

/**
 * Supplies the circles filter (and posting) screen with its presenter and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {CirclesFilterModule.class})
public interface CirclesFilterComponent {

    void inject(CirclesFilterActivity circlesFilterActivity);
}
