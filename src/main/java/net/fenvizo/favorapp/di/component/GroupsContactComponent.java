package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.GroupsListActivity;

/**
 * Supplies the group chats list with the contact and group stores, the three view-model
 * factories and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface GroupsContactComponent {

    void inject(GroupsListActivity groupsListActivity);
}
