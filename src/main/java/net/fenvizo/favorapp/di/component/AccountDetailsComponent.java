package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.AccountDetailsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity;

/**
 * Injects the account details screen, its presenter and the contact and chat repositories.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {AccountDetailsModule.class, RoomModule.class})
public interface AccountDetailsComponent {

    void inject(AccountDetailsActivity accountDetailsActivity);
}
