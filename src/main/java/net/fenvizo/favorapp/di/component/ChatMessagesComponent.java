package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.module.ChatMessagesModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;

/**
 * Object graph of the chat screen and of the forward picker, which sends through the same
 * presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ChatMessagesModule.class, RoomModule.class})
public interface ChatMessagesComponent {

    void inject(ChatMessagesActivity chatMessagesActivity);

    void inject(ForwardToActivity forwardToActivity);
}
