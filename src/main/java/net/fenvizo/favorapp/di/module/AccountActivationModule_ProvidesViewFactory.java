/*
 * Adapts AccountActivationModule.providesView to Dagger's Provider interface. get forwards to a
 * static helper, which can also be called directly with any module instance.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.AccountActivationContract;

/**
 * Hands out the view the module was built with.
 */
public final class AccountActivationModule_ProvidesViewFactory implements Factory<AccountActivationContract.AccountActivationView> {
  private final AccountActivationModule module;

  public AccountActivationModule_ProvidesViewFactory(AccountActivationModule module) {
    this.module = module;
  }

  @Override
  public AccountActivationContract.AccountActivationView get() {
    return providesView(module);
  }

  public static AccountActivationModule_ProvidesViewFactory create(AccountActivationModule module) {
    return new AccountActivationModule_ProvidesViewFactory(module);
  }

  public static AccountActivationContract.AccountActivationView providesView(AccountActivationModule instance) {
    // The module's constructor accepts null, so a null view surfaces here as a
    // NullPointerException on the first get.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
