package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RequestsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity;
import net.fenvizo.favorapp.ui.activity.RequestsActivity;

/**
 * Supplies the request screens (send one, answer the pending ones) with their presenter, contacts and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {RequestsModule.class, RoomModule.class})
public interface RequestsComponent {

    void inject(FriendRequestActivity friendRequestActivity);

    void inject(RequestsActivity requestsActivity);
}
