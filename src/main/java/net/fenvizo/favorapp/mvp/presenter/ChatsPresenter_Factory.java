package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.ChatsContract;

/**
 * Constructs the presenter, whose constructor is package-private, with its view; the component
 * fills its injected fields afterwards through ChatsPresenter_MembersInjector.
 */
public final class ChatsPresenter_Factory {

  private ChatsPresenter_Factory() {
  }

  public static ChatsPresenter newInstance(ChatsContract.ChatsView view) {
    return new ChatsPresenter(view);
  }
}
