package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.AccountsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.AccountsListActivity;
import net.fenvizo.favorapp.ui.activity.EHandbookActivity;
import net.fenvizo.favorapp.ui.activity.FollowActivity;

/**
 * Injects the account list screens (e-handbook, business accounts, accounts to follow) and their presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = AccountsModule.class)
public interface AccountsComponent {

    void inject(EHandbookActivity eHandbookActivity);

    void inject(AccountsListActivity accountsListActivity);

    void inject(FollowActivity followActivity);
}
