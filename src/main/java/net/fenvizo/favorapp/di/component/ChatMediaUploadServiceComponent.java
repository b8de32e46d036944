/*
 * Declares a PerActivity-scoped Dagger graph for a service, which combines ApplicationComponent
 * with the RoomModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.services.ChatMediaUploadService;

/**
 * Injects the chat media upload service.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface ChatMediaUploadServiceComponent {

    /**
     * Scoped objects live as long as the component instance that injects the service, not as long
     * as any activity.
     */
    void inject(ChatMediaUploadService chatMediaUploadService);
}
