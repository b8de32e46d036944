/*
 * Supplies the contact screen's ApiService: get() asks the provider for a Retrofit, passes it to
 * the module's provideApiService and rejects a null result. Because each call repeats both steps,
 * reuse of one instance has to come from whatever wraps this factory.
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
public final class IndividualContactsModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final IndividualContactsModule module;

  /**
   * Read anew on each get(), never cached here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public IndividualContactsModule_ProvideApiServiceFactory(IndividualContactsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static IndividualContactsModule_ProvideApiServiceFactory create(IndividualContactsModule module, Provider<Retrofit> retrofitProvider) {
    return new IndividualContactsModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
