package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.DiscoveryContract;

/**
 * Builds DiscoveryPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class DiscoveryPresenter_Factory {

  private DiscoveryPresenter_Factory() {
  }

  public static DiscoveryPresenter newInstance(DiscoveryContract.EventsView view) {
    return new DiscoveryPresenter(view);
  }
}
