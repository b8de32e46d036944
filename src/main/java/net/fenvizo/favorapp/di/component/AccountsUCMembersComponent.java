/*
 * Declares a per-activity Dagger graph that takes app-wide objects from ApplicationComponent and
 * adds the AccountsUCMembersModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.AccountsUCMembersModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesMembersActivity;

/**
 * Injects the committee members screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = AccountsUCMembersModule.class)
public interface AccountsUCMembersComponent {

    /**
     * Sets the activity's injected fields. Call it before they are used, since nothing is filled
     * in until this runs.
     */
    void inject(UnitCommitteesMembersActivity unitCommitteesMembersActivity);
}
