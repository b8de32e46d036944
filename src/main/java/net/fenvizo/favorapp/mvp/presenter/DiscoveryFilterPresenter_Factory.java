package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.DiscoveryFilterContract;

/**
 * Builds DiscoveryFilterPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class DiscoveryFilterPresenter_Factory {

  private DiscoveryFilterPresenter_Factory() {
  }

  public static DiscoveryFilterPresenter newInstance(DiscoveryFilterContract.DiscoveryFilterView view) {
    return new DiscoveryFilterPresenter(view);
  }
}
