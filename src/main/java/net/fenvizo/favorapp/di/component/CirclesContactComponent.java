/*
 * Declares a per-activity Dagger graph over ApplicationComponent that adds the
 * CirclesContactsModule and RoomModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CirclesContactsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CirclesContactsActivity;

/**
 * Supplies the circles contacts screen with its presenter and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {CirclesContactsModule.class, RoomModule.class})
public interface CirclesContactComponent {

    // Sets the activity's injected fields. Each component instance keeps its own
    // PerActivity-scoped objects, so build one per screen.
    void inject(CirclesContactsActivity circlesContactsActivity);
}
