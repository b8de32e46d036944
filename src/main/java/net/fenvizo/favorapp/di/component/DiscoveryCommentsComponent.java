/*
 * Declares a per-activity Dagger component over DiscoveryCommentsModule and RoomModule, depending
 * on ApplicationComponent, that injects DiscoveryCommentsActivity; Dagger generates its
 * implementation and builder.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.DiscoveryCommentsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity;

/**
 * Supplies an event's comments screen with its presenter, contacts and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {DiscoveryCommentsModule.class, RoomModule.class})
public interface DiscoveryCommentsComponent {

    void inject(DiscoveryCommentsActivity discoveryCommentsActivity);
}
