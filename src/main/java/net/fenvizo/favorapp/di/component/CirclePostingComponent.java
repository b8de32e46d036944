package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CirclePostingModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;

/**
 * Supplies the circle posting screen with its presenter and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {CirclePostingModule.class})
public interface CirclePostingComponent {

    void inject(CirclePostActivity circlePostActivity);
}
