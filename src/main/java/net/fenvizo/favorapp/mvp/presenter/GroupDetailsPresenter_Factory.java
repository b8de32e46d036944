package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.GroupDetailsContract;

/**
 * Builds GroupDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class GroupDetailsPresenter_Factory {

  private GroupDetailsPresenter_Factory() {
  }

  public static GroupDetailsPresenter newInstance(GroupDetailsContract.GroupDetailsView view) {
    return new GroupDetailsPresenter(view);
  }
}
