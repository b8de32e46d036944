/*
 * Declares a per-activity Dagger graph over ApplicationComponent that adds the ChatsModule and
 * RoomModule bindings.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.ChatsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;

/**
 * Object graph of the chat list.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ChatsModule.class, RoomModule.class})
public interface ChatsComponent {

    // Fills the fragment's injected fields, so call it before they are read.
    void inject(ChatsFragment chatsFragment);
}
