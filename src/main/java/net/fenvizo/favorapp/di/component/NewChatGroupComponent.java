package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.NewChatGroupModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.ContactsSelectionActivity;

/**
 * Supplies the member selection of a new group with its presenter, repositories and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {NewChatGroupModule.class, RoomModule.class})
public interface NewChatGroupComponent {

    void inject(ContactsSelectionActivity contactsSelectionActivity);
}
