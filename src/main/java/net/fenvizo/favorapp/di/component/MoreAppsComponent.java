package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.MoreFragment;

/**
 * Injects the more tab. Its bindings come only from ApplicationComponent.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface MoreAppsComponent {

    void inject(MoreFragment moreFragment);
}
