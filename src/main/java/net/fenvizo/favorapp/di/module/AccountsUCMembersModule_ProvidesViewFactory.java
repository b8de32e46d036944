/*
 * Adapts AccountsUCMembersModule.providesView to Dagger's Provider interface. get passes the
 * stored module to a static helper that returns its view after a null check.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.UCMembersContract;

/**
 * Hands out the view the module was built with.
 */
public final class AccountsUCMembersModule_ProvidesViewFactory implements Factory<UCMembersContract.UCMembersView> {
  private final AccountsUCMembersModule module;

  public AccountsUCMembersModule_ProvidesViewFactory(AccountsUCMembersModule module) {
    this.module = module;
  }

  @Override
  public UCMembersContract.UCMembersView get() {
    return providesView(module);
  }

  public static AccountsUCMembersModule_ProvidesViewFactory create(AccountsUCMembersModule module) {
    return new AccountsUCMembersModule_ProvidesViewFactory(module);
  }

  public static UCMembersContract.UCMembersView providesView(AccountsUCMembersModule instance) {
    // If the module was built with a null view, this throws a NullPointerException on get rather
    // than at construction.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
