/*
 * Dagger graph for the member details screen. Each @PerActivity binding from MemberDetailsModule
 * is shared within one component instance and made again for the next one.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.MemberDetailsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.MemberDetailsActivity;

/**
 * Injects the member details screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = MemberDetailsModule.class)
public interface MemberDetailsComponent {

    void inject(MemberDetailsActivity memberDetailsActivity);
}
