/*
 * Dagger graph for the login screen, built per activity from LoginModule plus the bindings that
 * ApplicationComponent exposes.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.LoginModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.LoginActivity;

/**
 * Injects the login screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {LoginModule.class})
public interface LoginComponent {

    // The activity's @Inject members stay unset until this runs.
    void inject(LoginActivity loginActivity);
}
