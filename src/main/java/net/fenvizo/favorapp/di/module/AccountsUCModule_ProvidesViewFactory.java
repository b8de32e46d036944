/*
 * Adapts AccountsUCModule.providesView to Dagger's Provider interface. get and the static helper
 * both return the view the module holds.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.UCContract;

/**
 * Hands out the view the module was built with.
 */
public final class AccountsUCModule_ProvidesViewFactory implements Factory<UCContract.UCView> {
  private final AccountsUCModule module;

  public AccountsUCModule_ProvidesViewFactory(AccountsUCModule module) {
    this.module = module;
  }

  @Override
  public UCContract.UCView get() {
    return providesView(module);
  }

  public static AccountsUCModule_ProvidesViewFactory create(AccountsUCModule module) {
    return new AccountsUCModule_ProvidesViewFactory(module);
  }

  public static UCContract.UCView providesView(AccountsUCModule instance) {
    // A module built with a null view throws a NullPointerException here on get.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
