package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.LocationFilterPresenter;

/**
 * Sets LocationFilterActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class LocationFilterActivity_MembersInjector {

  private LocationFilterActivity_MembersInjector() {
  }

  public static void injectPresenter(LocationFilterActivity instance, LocationFilterPresenter presenter) {
    instance.presenter = presenter;
  }
}
