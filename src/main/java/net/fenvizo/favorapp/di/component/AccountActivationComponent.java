/*
 * Declares a per-activity Dagger graph that takes app-wide objects from ApplicationComponent and
 * adds the AccountActivationModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.AccountActivationModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.PhoneVerificationActivity;

/**
 * Injects the phone verification screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {AccountActivationModule.class})
public interface AccountActivationComponent {

    // Fills the activity's injected fields from this graph, so call it before those fields are
    // read.
    void inject(PhoneVerificationActivity phoneVerificationActivity);
}
