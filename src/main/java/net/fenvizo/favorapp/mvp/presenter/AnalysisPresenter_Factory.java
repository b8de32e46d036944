package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.AnalysisContract;

/**
 * Builds AnalysisPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class AnalysisPresenter_Factory {

  private AnalysisPresenter_Factory() {
  }

  public static AnalysisPresenter newInstance(AnalysisContract.AnalysisView view) {
    return new AnalysisPresenter(view);
  }
}
