/*
 * Supplies an ApiService for injection by handing a Retrofit instance to CirclesContactsModule and
 * returning whatever the module builds. The instance method get() draws the Retrofit from a
 * provider on every call. The static methods let a caller create the factory, or call the module
 * directly with a Retrofit already in hand.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

import retrofit2.Retrofit;

public final class CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory implements Factory<ApiService> {
  private final CirclesContactsModule module;

  /**
   * Queried once per get() call, so whether Retrofit is shared or rebuilt depends on the provider
   * passed in.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory(CirclesContactsModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {  
    // A null from the module fails here with a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
            module.provideApiService$app_keneticProductionVersionRelease(retrofitProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory create(CirclesContactsModule module, Provider<Retrofit> retrofitProvider) {  
    return new CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory(module, retrofitProvider);
  }

  public static ApiService provideApiService$app_keneticProductionVersionRelease(CirclesContactsModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
            instance.provideApiService$app_keneticProductionVersionRelease(retrofit), 
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
