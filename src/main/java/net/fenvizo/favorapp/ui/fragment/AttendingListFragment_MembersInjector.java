package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;

/**
 * Sets AttendingListFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AttendingListFragment_MembersInjector {

  private AttendingListFragment_MembersInjector() {
  }

  public static void injectPresenter(AttendingListFragment instance, AnalysisPresenter presenter) {
    instance.presenter = presenter;
  }
}
