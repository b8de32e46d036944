package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;

/**
 * Builds DiscoveryCommentsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class DiscoveryCommentsPresenter_Factory {

  private DiscoveryCommentsPresenter_Factory() {
  }

  public static DiscoveryCommentsPresenter newInstance(DiscoveryCommentsContract.CommentsView view) {
    return new DiscoveryCommentsPresenter(view);
  }
}
