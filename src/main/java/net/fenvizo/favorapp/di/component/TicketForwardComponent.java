package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.TicketForwardActivity;

/**
 * Supplies the ticket forward screen with the contacts view-model factory and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface TicketForwardComponent {

    void inject(TicketForwardActivity ticketForwardActivity);
}
