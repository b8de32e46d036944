package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;

/**
 * Builds AccountDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class AccountDetailsPresenter_Factory {

  private AccountDetailsPresenter_Factory() {
  }

  public static AccountDetailsPresenter newInstance(AccountDetailsContract.AccountDetailsView view) {
    return new AccountDetailsPresenter(view);
  }
}
