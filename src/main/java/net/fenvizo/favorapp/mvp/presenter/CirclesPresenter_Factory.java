package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.CirclesContract;

/**
 * Builds CirclesPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CirclesPresenter_Factory {

  private CirclesPresenter_Factory() {
  }

  public static CirclesPresenter newInstance(CirclesContract.CirclesView view) {
    return new CirclesPresenter(view);
  }
}
