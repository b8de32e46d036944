package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.AccountsContract;

/**
 * Builds AccountsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class AccountsPresenter_Factory {

  private AccountsPresenter_Factory() {
  }

  public static AccountsPresenter newInstance(AccountsContract.AccountsView view) {
    return new AccountsPresenter(view);
  }
}
