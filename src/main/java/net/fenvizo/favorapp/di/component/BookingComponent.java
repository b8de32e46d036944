/*
 * Declares a per-activity Dagger graph that takes app-wide objects from ApplicationComponent and
 * adds the BookingModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.BookingModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.BookingActivity;

/**
 * Injects the bookings screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = BookingModule.class)
public interface BookingComponent {

    /**
     * Sets the activity's injected fields before they are used.
     */
    void inject(BookingActivity bookingActivity);
}
