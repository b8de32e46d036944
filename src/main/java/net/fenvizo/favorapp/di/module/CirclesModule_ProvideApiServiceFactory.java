/*
 * Supplies an ApiService for the circles graph: get() obtains a Retrofit from the provider, hands
 * it to the module and null-checks the result.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

import retrofit2.Retrofit;

/**
 * Builds the ApiService from the module with the Retrofit of the provider; nothing is cached here.
 */
public final class CirclesModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final CirclesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CirclesModule_ProvideApiServiceFactory(CirclesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // checkNotNull turns a null ApiService into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory without touching the provider, so Retrofit is first requested by get().
   */
  public static CirclesModule_ProvideApiServiceFactory create(CirclesModule module, Provider<Retrofit> retrofitProvider) {
    return new CirclesModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
