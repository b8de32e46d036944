package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.VOIPCallModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.VOIPCallActivity;
import net.fenvizo.favorapp.ui.activity.VOIPReceivedActivity;

/**
 * Supplies the incoming-call and call screens with their presenter, preferences, the message
 * store and Gson.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {VOIPCallModule.class, RoomModule.class})
public interface VOIPCallComponent {

    void inject(VOIPReceivedActivity voipReceivedActivity);

    void inject(VOIPCallActivity voipCallActivity);
}
