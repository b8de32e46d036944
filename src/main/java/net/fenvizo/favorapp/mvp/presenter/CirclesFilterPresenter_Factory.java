package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.CirclesFilterContract;

/**
 * Builds CirclesFilterPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CirclesFilterPresenter_Factory {

  private CirclesFilterPresenter_Factory() {
  }

  public static CirclesFilterPresenter newInstance(CirclesFilterContract.CirclesFilterView view) {
    return new CirclesFilterPresenter(view);
  }
}
