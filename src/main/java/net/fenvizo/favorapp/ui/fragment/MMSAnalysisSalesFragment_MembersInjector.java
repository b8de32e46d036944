package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;

/**
 * Sets MMSAnalysisSalesFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MMSAnalysisSalesFragment_MembersInjector {

  private MMSAnalysisSalesFragment_MembersInjector() {
  }

  public static void injectPresenter(MMSAnalysisSalesFragment instance, AnalysisPresenter presenter) {
    instance.presenter = presenter;
  }
}
