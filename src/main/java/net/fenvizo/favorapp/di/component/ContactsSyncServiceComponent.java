/*
 * Declares a PerActivity-scoped Dagger graph for a service, which combines ApplicationComponent
 * with the ContactSyncModule and RoomModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.ContactSyncModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.services.ContactSyncService;

/**
 * Injects the contact sync worker.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ContactSyncModule.class, RoomModule.class})
public interface ContactsSyncServiceComponent {

    // Scoped objects live as long as the component instance that injects the service, not as long
    // as any activity.
    void inject(ContactSyncService contactSyncService);
}
