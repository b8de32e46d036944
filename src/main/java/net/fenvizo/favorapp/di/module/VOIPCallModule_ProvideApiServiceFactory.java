/*
 * Yields the call screens' ApiService. get() reads a Retrofit from the held provider and passes
 * it, with the module, to the static provideApiService, which calls
 * VOIPCallModule.provideApiService and refuses null.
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
public final class VOIPCallModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final VOIPCallModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VOIPCallModule_ProvideApiServiceFactory(VOIPCallModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The Retrofit provider is read on each call; the public static method offers the same null
    // check to code already holding both arguments.
    return provideApiService(module, retrofitProvider.get());
  }

  public static VOIPCallModule_ProvideApiServiceFactory create(VOIPCallModule module, Provider<Retrofit> retrofitProvider) {
    return new VOIPCallModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideApiService(VOIPCallModule instance, Retrofit retrofit) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
