package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.DiscoveryDetailsPresenter;

/**
 * Sets DiscoveryDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryDetailsActivity_MembersInjector {

  private DiscoveryDetailsActivity_MembersInjector() {
  }

  public static void injectPresenter(DiscoveryDetailsActivity instance, DiscoveryDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
