package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.BookingDetailsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.BookingDetailsActivity;

/**
 * Injects the booking details screen, its presenter and the contact and chat repositories.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {BookingDetailsModule.class, RoomModule.class})
public interface BookingDetailsComponent {

    void inject(BookingDetailsActivity bookingDetailsActivity);
}
