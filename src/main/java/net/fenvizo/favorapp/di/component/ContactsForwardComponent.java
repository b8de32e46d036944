package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.ContactsForwardFragment;

/**
 * Supplies the contacts tab of the forward screen with the contact store and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface ContactsForwardComponent {

    void inject(ContactsForwardFragment contactsForwardFragment);
}
