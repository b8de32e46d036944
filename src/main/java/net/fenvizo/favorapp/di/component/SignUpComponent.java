/*
 * Dagger graph for the sign-up screen, built from SignUpModule and the bindings that
 * ApplicationComponent exposes.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.SignUpModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.SignupActivity;

/**
 * Injects the sign-up screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {SignUpModule.class})
public interface SignUpComponent {

    // Fills the activity's @Inject members from this graph.
    void inject(SignupActivity signupActivity);
}
