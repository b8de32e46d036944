package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.ProfileContract;

/**
 * Builds ProfilePresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class ProfilePresenter_Factory {

  private ProfilePresenter_Factory() {
  }

  public static ProfilePresenter newInstance(ProfileContract.ProfileView view) {
    return new ProfilePresenter(view);
  }
}
