package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.BookingHistoryFragment;
import net.fenvizo.favorapp.ui.fragment.BookingUpcomingFragment;

/**
 * Injects the two ticket pages of the bookings screen with the contacts repository.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface BookingFragmentsComponent {

    void inject(BookingUpcomingFragment bookingUpcomingFragment);

    void inject(BookingHistoryFragment bookingHistoryFragment);
}
