/*
 * Supplies an ApiService for the chat messages graph: get() fetches a Retrofit from the provider
 * and routes it through the static provideApiService, which calls the module and rejects null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

import retrofit2.Retrofit;

/**
 * Builds ApiService by passing a Retrofit from the provider to the module. Nothing is cached here.
 */
public final class ChatMessagesModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ChatMessagesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatMessagesModule_ProvideApiServiceFactory(ChatMessagesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ChatMessagesModule_ProvideApiServiceFactory create(ChatMessagesModule module, Provider<Retrofit> retrofitProvider) {
    return new ChatMessagesModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /**
   * The module's provideApiService is package-private; the call compiles only because this class
   * sits in the same package.
   */
  public static ApiService provideApiService(ChatMessagesModule instance, Retrofit retrofit) {
    // Null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
