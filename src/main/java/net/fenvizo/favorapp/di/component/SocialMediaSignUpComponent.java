package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.SocialMediaSignUpModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.PhoneNumberSocialSignupActivity;

/**
 * Injects the phone number screen of a social sign-up and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {SocialMediaSignUpModule.class})
public interface SocialMediaSignUpComponent {

    void inject(PhoneNumberSocialSignupActivity phoneNumberSocialSignupActivity);
}
