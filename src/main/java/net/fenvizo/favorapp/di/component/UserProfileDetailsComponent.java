package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.UserDetailsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.UserProfileDetailsActivity;

/**
 * Supplies a scanned member's profile screen with its presenter, repositories and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {UserDetailsModule.class, RoomModule.class})
public interface UserProfileDetailsComponent {

    void inject(UserProfileDetailsActivity userProfileDetailsActivity);
}
