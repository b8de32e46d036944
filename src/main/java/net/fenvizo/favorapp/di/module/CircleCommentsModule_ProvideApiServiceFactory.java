/*
 * Supplies an ApiService for the circle comments graph. There is no static helper: get() itself
 * reads a Retrofit from the provider, calls the module and applies the null check.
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
public final class CircleCommentsModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final CircleCommentsModule module;

  /**
   * Read at each get(), never in the constructor.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CircleCommentsModule_ProvideApiServiceFactory(CircleCommentsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Provider first, then module call, then null check; a null ApiService throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CircleCommentsModule_ProvideApiServiceFactory create(CircleCommentsModule module, Provider<Retrofit> retrofitProvider) {
    return new CircleCommentsModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
