package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;

/**
 * Constructs the presenter with its view; the component fills its injected fields afterwards
 * through ChatMessagesPresenter_MembersInjector.
 */
public final class ChatMessagesPresenter_Factory {

  private ChatMessagesPresenter_Factory() {
  }

  public static ChatMessagesPresenter newInstance(ChatMessagesContract.ChatMessagesView view) {
    return new ChatMessagesPresenter(view);
  }
}
