/*
 * Yields the scanner screen's ApiService by passing a Retrofit from the held provider to
 * ScannerModule.provideApiService and rejecting a null result.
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
public final class ScannerModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ScannerModule module;

  /**
   * Source of the Retrofit the module builds the service from.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ScannerModule_ProvideApiServiceFactory(ScannerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Each call reads the Retrofit provider and invokes the module again; a null from the module
    // raises a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerModule_ProvideApiServiceFactory create(ScannerModule module, Provider<Retrofit> retrofitProvider) {
    return new ScannerModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
