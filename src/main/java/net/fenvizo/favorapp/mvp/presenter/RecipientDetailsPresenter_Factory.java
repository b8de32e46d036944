package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.RecipientDetailsContract;

/**
 * Builds RecipientDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class RecipientDetailsPresenter_Factory {

  private RecipientDetailsPresenter_Factory() {
  }

  public static RecipientDetailsPresenter newInstance(RecipientDetailsContract.RecipientDetailsView view) {
    return new RecipientDetailsPresenter(view);
  }
}
