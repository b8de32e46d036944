package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.UserDetailsContract;

/**
 * Builds UserDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class UserDetailsPresenter_Factory {

  private UserDetailsPresenter_Factory() {
  }

  public static UserDetailsPresenter newInstance(UserDetailsContract.UserDetailsView view) {
    return new UserDetailsPresenter(view);
  }
}
