package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.LOBModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.LineOfBusinessActivity;

/**
 * Injects the lines of business screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = LOBModule.class)
public interface LOBComponent {

    void inject(LineOfBusinessActivity lineOfBusinessActivity);
}
