package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.DiscoveryDetailsContract;

/**
 * Builds DiscoveryDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class DiscoveryDetailsPresenter_Factory {

  private DiscoveryDetailsPresenter_Factory() {
  }

  public static DiscoveryDetailsPresenter newInstance(DiscoveryDetailsContract.DicoveryDetailsView view) {
    return new DiscoveryDetailsPresenter(view);
  }
}
