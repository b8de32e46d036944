package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.SurveyContract;

/**
 * Builds SurveyDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class SurveyDetailsPresenter_Factory {

  private SurveyDetailsPresenter_Factory() {
  }

  public static SurveyDetailsPresenter newInstance(SurveyContract.SurveyView view) {
    return new SurveyDetailsPresenter(view);
  }
}
