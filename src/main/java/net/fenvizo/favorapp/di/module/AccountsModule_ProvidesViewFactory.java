/*
 * Adapts AccountsModule.providesView to Dagger's Provider interface. Both get and the static
 * helper return the view the module holds.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.AccountsContract;

/**
 * Hands out the view the module was built with.
 */
public final class AccountsModule_ProvidesViewFactory implements Factory<AccountsContract.AccountsView> {
  private final AccountsModule module;

  public AccountsModule_ProvidesViewFactory(AccountsModule module) {
    this.module = module;
  }

  @Override
  public AccountsContract.AccountsView get() {
    return providesView(module);
  }

  public static AccountsModule_ProvidesViewFactory create(AccountsModule module) {
    return new AccountsModule_ProvidesViewFactory(module);
  }

  public static AccountsContract.AccountsView providesView(AccountsModule instance) {
    // A null view in the module makes this throw a NullPointerException on get instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
