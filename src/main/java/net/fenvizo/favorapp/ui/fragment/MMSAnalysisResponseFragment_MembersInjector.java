package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;

/**
 * Sets MMSAnalysisResponseFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MMSAnalysisResponseFragment_MembersInjector {

  private MMSAnalysisResponseFragment_MembersInjector() {
  }

  public static void injectPresenter(MMSAnalysisResponseFragment instance, AnalysisPresenter presenter) {
    instance.presenter = presenter;
  }
}
