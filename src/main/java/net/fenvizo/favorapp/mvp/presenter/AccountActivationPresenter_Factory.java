/*
 * Dagger factory for AccountActivationPresenter: get() asks the view provider for a view on each
 * call and hands it to newInstance, which only calls the constructor.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.AccountActivationContract;

/**
 * Builds AccountActivationPresenter for its view. The component sets the @Inject fields afterwards through
 * AccountActivationPresenter_MembersInjector.
 */
public final class AccountActivationPresenter_Factory implements Factory<AccountActivationPresenter> {
  private final Provider<AccountActivationContract.AccountActivationView> viewProvider;

  public AccountActivationPresenter_Factory(Provider<AccountActivationContract.AccountActivationView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AccountActivationPresenter get() {
    // Each call builds a new presenter and nothing is cached, so any single-instance scoping has
    // to come from the component.
    return newInstance(viewProvider.get());
  }

  public static AccountActivationPresenter_Factory create(Provider<AccountActivationContract.AccountActivationView> viewProvider) {
    return new AccountActivationPresenter_Factory(viewProvider);
  }

  public static AccountActivationPresenter newInstance(AccountActivationContract.AccountActivationView view) {
    return new AccountActivationPresenter(view);
  }
}
