/*
 * Declares a per-activity Dagger graph that takes app-wide objects from ApplicationComponent and
 * adds the CompanyListModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CompanyListModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CompanyMembersActivity;

/**
 * Injects the company members screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = CompanyListModule.class)
public interface CompanyListComponent {

    /**
     * Fills the activity's injected fields, so call it before they are used.
     */
    void inject(CompanyMembersActivity companyMembersActivity);
}
