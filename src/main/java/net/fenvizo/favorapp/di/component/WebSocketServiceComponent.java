/*
 * Dagger graph for the web-socket service. It reuses the @PerActivity scope, so scoped bindings
 * from WebSocketModule and RoomModule live as long as this component instance.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.WebSocketModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.websocket.WebSocketService;

/**
 * Object graph of the web-socket worker.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {WebSocketModule.class, RoomModule.class})
public interface WebSocketServiceComponent {

    // Fills the service's @Inject members; they are unset until this call.
    void inject(WebSocketService webSocketService);
}
