package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.UCMembersContract;

/**
 * Builds UCMembersPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class UCMembersPresenter_Factory {

  private UCMembersPresenter_Factory() {
  }

  public static UCMembersPresenter newInstance(UCMembersContract.UCMembersView view) {
    return new UCMembersPresenter(view);
  }
}
