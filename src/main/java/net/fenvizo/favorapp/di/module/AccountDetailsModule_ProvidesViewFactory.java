/*
 * Adapts AccountDetailsModule.providesView to Dagger's Provider interface. get delegates to a
 * static helper that works without an instance of this factory.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;

/**
 * Hands out the view the module was built with.
 */
public final class AccountDetailsModule_ProvidesViewFactory implements Factory<AccountDetailsContract.AccountDetailsView> {
  private final AccountDetailsModule module;

  public AccountDetailsModule_ProvidesViewFactory(AccountDetailsModule module) {
    this.module = module;
  }

  @Override
  public AccountDetailsContract.AccountDetailsView get() {
    return providesView(module);
  }

  public static AccountDetailsModule_ProvidesViewFactory create(AccountDetailsModule module) {
    return new AccountDetailsModule_ProvidesViewFactory(module);
  }

  public static AccountDetailsContract.AccountDetailsView providesView(AccountDetailsModule instance) {
    // A module built with a null view fails here with a NullPointerException on the first get, not
    // at construction.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
