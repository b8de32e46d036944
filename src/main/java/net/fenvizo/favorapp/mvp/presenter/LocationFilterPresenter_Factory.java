package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.LocationFilterContract;

/**
 * Builds LocationFilterPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class LocationFilterPresenter_Factory {

  private LocationFilterPresenter_Factory() {
  }

  public static LocationFilterPresenter newInstance(LocationFilterContract.LocationView view) {
    return new LocationFilterPresenter(view);
  }
}
