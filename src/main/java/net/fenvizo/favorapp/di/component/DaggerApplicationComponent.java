/*
 * Builds the app-wide object graph from a single AppModule. builder(), appModule() and build()
 * create the component, and its initialize wraps thirteen SwitchingProviders in DoubleCheck, one
 * per binding. Each expose method calls get() on its memoized provider. That runs a module method
 * the first time and returns the cached object after that. Bindings that need other objects, such
 * as OkHttpClient and Retrofit, fetch them through the same cached provider fields. So one
 * exposeRetrofit call builds the whole network chain, and later calls reuse it. The feature
 * components read these shared objects through the ApplicationComponent interface.
 */
package net.fenvizo.favorapp.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.di.module.AppModule;
import net.fenvizo.favorapp.ui.AudioPlayer;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Every binding is a singleton of this component: each provider is wrapped in DoubleCheck, so the
 * module method behind it runs at most once. Bindings that nothing exposes are left out.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> provideContextProvider;

  // No component method exposes this one; it exists only as an input to the OkHttpClient binding
  // in case 4.
  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<Dispatcher> provideDispatcherProvider;

  // Read only by case 8, when Retrofit is first built.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Feeds the converter factory in case 6 and is not exposed on its own.
  private Provider<ObjectMapper> provideObjectMapperProvider;

  private Provider<JacksonConverterFactory> provideJaksonConverterFactoryProvider;

  // Also consumed only by the Retrofit binding.
  private Provider<RxJavaCallAdapterFactory> provideRxJavaCallAdapterFactoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<Gson> provideGsonProvider;

  // As a singleton, every caller of exposeStringBuilder receives the same StringBuilder object, so
  // text appended by one holder is visible to the others.
  private Provider<StringBuilder> provideStringBuilderProvider;

  private Provider<AudioPlayer> provideAudioPlayerProvider;

  // Reached only from Builder.build, which has already checked that the module is not null.
  private DaggerApplicationComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The switching providers read the other providers' fields only in get(), so the order of the
  // assignments below does not matter.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // The second argument is the case number that SwitchingProvider.get switches on. It must match
    // the type parameter: get casts its result to T unchecked, so a mismatch would show up as a
    // ClassCastException where the value is used.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(appModuleParam, 0));
    this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(appModuleParam, 1));
    this.provideInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(appModuleParam, 2));
    this.provideDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<Dispatcher>(appModuleParam, 3));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appModuleParam, 4));
    this.provideObjectMapperProvider = DoubleCheck.provider(new SwitchingProvider<ObjectMapper>(appModuleParam, 5));
    this.provideJaksonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<JacksonConverterFactory>(appModuleParam, 6));
    this.provideRxJavaCallAdapterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RxJavaCallAdapterFactory>(appModuleParam, 7));
    // Example: the first exposeRetrofit call runs case 8, which pulls cases 4, 6 and 7. Case 4
    // pulls 2 and 3, and case 6 pulls 5, so seven providers are filled after that one call.
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appModuleParam, 8));
    this.provideExecutorProvider = DoubleCheck.provider(new SwitchingProvider<Executor>(appModuleParam, 9));
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(appModuleParam, 10));
    this.provideStringBuilderProvider = DoubleCheck.provider(new SwitchingProvider<StringBuilder>(appModuleParam, 11));
    this.provideAudioPlayerProvider = DoubleCheck.provider(new SwitchingProvider<AudioPlayer>(appModuleParam, 12));
  }

  @Override
  public SharedPreferences exposeSharedPreferences() {
    // The module's provideSharedPreferences runs on the first call only; a null from it throws
    // NullPointerException in case 0 instead of being returned.
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Context exposeContext() {
    // Case 1 has no null check, so whatever provideContext returns, null included, is handed back
    // here.
    return provideContextProvider.get();
  }

  @Override
  public Retrofit exposeRetrofit() {
    // The first call is the costly one, since it builds the client, converter and call-adapter
    // chain traced in initialize.
    return provideRetrofitProvider.get();
  }

  @Override
  public Executor exposeExecutor() {
    return provideExecutorProvider.get();
  }

  @Override
  public Gson exposeGson() {
    return provideGsonProvider.get();
  }

  @Override
  public StringBuilder exposeStringBuilder() {
    return provideStringBuilderProvider.get();
  }

  @Override
  public AudioPlayer exposeAudioPlayer() {
    return provideAudioPlayerProvider.get();
  }

  // The setter rejects null. build() throws if the module was never supplied.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each call creates a separate component with its own set of singletons, although all of them
     * share the one AppModule object.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerApplicationComponent(appModule);
    }
  }

  // One class for every binding: id picks the module method, and its inputs come from the
  // component's cached providers.
  private final class SwitchingProvider<T> implements Provider<T> {
    /**
     * The same module object is handed to all thirteen providers.
     */
    private final AppModule appModule;

    /**
     * get() knows the values 0 to 12; any other value falls to the default branch.
     */
    private final int id;

    SwitchingProvider(AppModule appModule, int id) {
      this.appModule = appModule;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // android.content.SharedPreferences
        // If the module returns null, checkNotNull throws NullPointerException carrying this
        // message.
        return (T) Preconditions.checkNotNull(appModule.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");

        case 1: // android.content.Context
        return (T) appModule.provideContext();

        case 2: // okhttp3.Interceptor
        return (T) Preconditions.checkNotNull(appModule.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");

        case 3: // okhttp3.Dispatcher
        return (T) Preconditions.checkNotNull(appModule.provideDispatcher(), "Cannot return null from a non-@Nullable @Provides method");

        case 4: // okhttp3.OkHttpClient
        // Both arguments come through the DoubleCheck-wrapped fields, so the client receives the
        // same Interceptor and Dispatcher that any later request for them would return.
        return (T) Preconditions.checkNotNull(appModule.provideOkHttpClient(provideInterceptorProvider.get(), provideDispatcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");

        case 5: // com.fasterxml.jackson.databind.ObjectMapper
        return (T) Preconditions.checkNotNull(appModule.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");

        case 6: // retrofit2.converter.jackson.JacksonConverterFactory
        return (T) Preconditions.checkNotNull(appModule.provideJaksonConverterFactory(provideObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");

        case 7: // retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
        return (T) Preconditions.checkNotNull(appModule.provideRxJavaCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");

        case 8: // retrofit2.Retrofit
        // The three inputs are fetched left to right before provideRetrofit runs; a null from any
        // of their module methods throws before Retrofit is built.
        return (T) Preconditions.checkNotNull(appModule.provideRetrofit(provideOkHttpClientProvider.get(), provideJaksonConverterFactoryProvider.get(), provideRxJavaCallAdapterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");

        case 9: // java.util.concurrent.Executor
        return (T) Preconditions.checkNotNull(appModule.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");

        case 10: // com.google.gson.Gson
        return (T) Preconditions.checkNotNull(appModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");

        case 11: // java.lang.StringBuilder
        return (T) Preconditions.checkNotNull(appModule.provideStringBuilder(), "Cannot return null from a non-@Nullable @Provides method");

        case 12: // net.fenvizo.favorapp.ui.AudioPlayer
        return (T) Preconditions.checkNotNull(appModule.provideAudioPlayer(), "Cannot return null from a non-@Nullable @Provides method");

        // Reached only when a provider was made with an id outside 0 to 12; the AssertionError
        // carries that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
