package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.CompanyListContract;

/**
 * Builds CompanyListPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CompanyListPresenter_Factory {

  private CompanyListPresenter_Factory() {
  }

  public static CompanyListPresenter newInstance(CompanyListContract.CompanyListView view) {
    return new CompanyListPresenter(view);
  }
}
