package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;

/**
 * Builds IndividualContactsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class IndividualContactsPresenter_Factory {

  private IndividualContactsPresenter_Factory() {
  }

  public static IndividualContactsPresenter newInstance(IndividualContactsContract.RequestsView view) {
    return new IndividualContactsPresenter(view);
  }
}
