package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.NewChatGroupContract;

/**
 * Builds NewChatGroupPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class NewChatGroupPresenter_Factory {

  private NewChatGroupPresenter_Factory() {
  }

  public static NewChatGroupPresenter newInstance(NewChatGroupContract.NewChatGroupView view) {
    return new NewChatGroupPresenter(view);
  }
}
