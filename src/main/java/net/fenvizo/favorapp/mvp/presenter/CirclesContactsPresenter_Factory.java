package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract;

/**
 * Builds CirclesContactsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CirclesContactsPresenter_Factory {

  private CirclesContactsPresenter_Factory() {
  }

  public static CirclesContactsPresenter newInstance(ICirclesContactsContract.ICirclesContactsView view) {
    return new CirclesContactsPresenter(view);
  }
}
