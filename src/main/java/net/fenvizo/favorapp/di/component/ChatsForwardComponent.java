package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.ChatsForwardFragment;

/**
 * Supplies the chats and groups tabs of the forward screen with the chat, group and contact
 * stores and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface ChatsForwardComponent {

    void inject(ChatsForwardFragment chatsForwardFragment);
}
