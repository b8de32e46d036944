/*
 * Adapts AccountDetailsModule.provideApiService to Dagger's Provider interface. get takes a
 * Retrofit from its provider and passes it, with the module, to the static helper.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

import retrofit2.Retrofit;

/**
 * Asks the module for an ApiService made from the Retrofit of the provider. Nothing is cached
 * here; the component wraps it in DoubleCheck.
 */
public final class AccountDetailsModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AccountDetailsModule module;

  /**
   * Queried on each get; the component's provider decides whether the same Retrofit comes back.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AccountDetailsModule_ProvideApiServiceFactory(AccountDetailsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static AccountDetailsModule_ProvideApiServiceFactory create(AccountDetailsModule module, Provider<Retrofit> retrofitProvider) {
    // Only keeps the arguments; nothing is resolved until get.
    return new AccountDetailsModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideApiService(AccountDetailsModule instance, Retrofit retrofit) {
    // Rejects a null ApiService with a NullPointerException, because the @Provides method is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
