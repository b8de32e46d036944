package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter;

/**
 * Sets AnalysisListActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AnalysisListActivity_MembersInjector {

  private AnalysisListActivity_MembersInjector() {
  }

  public static void injectPresenter(AnalysisListActivity instance, DiscoveryPresenter presenter) {
    instance.presenter = presenter;
  }
}
