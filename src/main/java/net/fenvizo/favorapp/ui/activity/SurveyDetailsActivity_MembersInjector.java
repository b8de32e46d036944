package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.SurveyDetailsPresenter;

/**
 * Sets SurveyDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class SurveyDetailsActivity_MembersInjector {

  private SurveyDetailsActivity_MembersInjector() {
  }

  public static void injectPresenter(SurveyDetailsActivity instance, SurveyDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
