/*
 * Dagger graph for the share-contact screen. RoomModule is its only module, and every other
 * binding comes from ApplicationComponent.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.ShareContactActivity;

/**
 * Supplies the share-contact screen with the contacts repository.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface ShareContactComponent {

    void inject(ShareContactActivity shareContactActivity);
}
