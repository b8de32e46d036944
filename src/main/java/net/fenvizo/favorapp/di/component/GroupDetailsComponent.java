/*
 * Dagger graph for the group details screen. GroupDetailsModule and RoomModule add bindings, and
 * anything else must be exposed by the provision methods of ApplicationComponent.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.GroupDetailsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;

/**
 * Supplies the group details screen with its presenter, repositories and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {GroupDetailsModule.class, RoomModule.class})
public interface GroupDetailsComponent {

    // Fills the activity's @Inject members from this graph; they stay unset until this call runs.
    void inject(GroupDetailsActivity groupDetailsActivity);
}
