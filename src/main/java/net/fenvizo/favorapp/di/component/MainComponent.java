package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

/**
 * Injects the main screen (both the white-label class and its MainActivity subclass) with the
 * repositories behind its badges.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {RoomModule.class})
public interface MainComponent {

    void inject(MainActivity mainActivity);

    void inject(WhiteLabelMainActivity whiteLabelMainActivity);
}
