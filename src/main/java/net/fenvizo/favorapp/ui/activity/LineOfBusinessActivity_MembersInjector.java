package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.LineOfBusinessPresenter;

/**
 * Sets LineOfBusinessActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class LineOfBusinessActivity_MembersInjector {

  private LineOfBusinessActivity_MembersInjector() {
  }

  public static void injectPresenter(LineOfBusinessActivity instance, LineOfBusinessPresenter presenter) {
    instance.presenter = presenter;
  }
}
