package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.FCMModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.WebSocketModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;

/**
 * Injects the push message service with both presenters it drives and the repositories.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {FCMModule.class, WebSocketModule.class, RoomModule.class})
public interface FCMServiceComponent {

    void inject(FireBaseMessagingService fireBaseMessagingService);
}
