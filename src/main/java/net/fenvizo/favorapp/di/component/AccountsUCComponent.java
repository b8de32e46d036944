/*
 * Declares a per-activity Dagger graph that takes app-wide objects from ApplicationComponent and
 * adds the AccountsUCModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.AccountsUCModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesActivity;

/**
 * Injects the unit committees screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = AccountsUCModule.class)
public interface AccountsUCComponent {

    /**
     * Each component instance holds its own PerActivity-scoped objects, so building one per
     * activity keeps screens from sharing them.
     */
    void inject(UnitCommitteesActivity unitCommitteesActivity);
}
