/*
 * Builds and wires the dependencies for the discovery screens from a DiscoveryModule and the
 * parent ApplicationComponent. initialize caches the view and the ApiService through DoubleCheck,
 * and Retrofit is pulled from the parent through a small adapter. Two inject methods are offered.
 * A DiscoveryFragment receives a presenter, shared preferences and Gson, while an
 * AnalysisListActivity receives only a presenter. Each injection builds a new presenter, but all
 * of them share the one cached view and ApiService of this component. Both Builder inputs must be
 * set before build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.DiscoveryModule;
import net.fenvizo.favorapp.di.module.DiscoveryModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.DiscoveryModule_ProvideViewFactory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.DiscoveryContract;
import net.fenvizo.favorapp.ui.activity.AnalysisListActivity;
import net.fenvizo.favorapp.ui.activity.AnalysisListActivity_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment;
import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerDiscoveryComponent implements DiscoveryComponent {
  /**
   * Read only by the inject helpers, for the context, shared preferences and Gson, which are not
   * wrapped in providers here.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * DoubleCheck caches the view on first get. A fragment and an activity injected by the same
   * component both get presenters built around this same view.
   */
  private Provider<DiscoveryContract.EventsView> provideViewProvider;
  private Provider<Retrofit> exposeRetrofitProvider;
  private Provider<ApiService> provideApiServiceProvider;

  private DaggerDiscoveryComponent(
      DiscoveryModule discoveryModuleParam, ApplicationComponent applicationComponentParam) {

    this.applicationComponent = applicationComponentParam;
    initialize(discoveryModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a separate presenter: the constructor takes the cached view, and
   * injectDiscoveryPresenter then sets the remaining fields.
   */
  private DiscoveryPresenter getDiscoveryPresenter() {
    return injectDiscoveryPresenter(
        DiscoveryPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(
      final DiscoveryModule discoveryModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideViewProvider =
        DoubleCheck.provider(DiscoveryModule_ProvideViewFactory.create(discoveryModuleParam));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // exposeRetrofitProvider must be assigned first because its value is captured here. With the
    // order reversed the factory would receive null.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            DiscoveryModule_ProvideApiServiceFactory.create(
                discoveryModuleParam, exposeRetrofitProvider));
  }

  @Override
  public void inject(DiscoveryFragment discoveryFragmentParam) {
    injectDiscoveryFragment(discoveryFragmentParam);
  }

  /**
   * Same presenter path as the fragment, but with fewer fields set; see
   * injectAnalysisListActivity.
   */
  @Override
  public void inject(AnalysisListActivity analysisListActivityParam) {
    injectAnalysisListActivity(analysisListActivityParam);
  }

  /**
   * The ApiService comes from the cached provider. The context and shared preferences are read
   * from the parent on every call, and a null from the parent throws NullPointerException with the
   * given message.
   */
  private DiscoveryPresenter injectDiscoveryPresenter(DiscoveryPresenter instanceParam) {

    DiscoveryPresenter_MembersInjector.injectApiService(
        instanceParam, provideApiServiceProvider.get());
    DiscoveryPresenter_MembersInjector.injectContext(
        instanceParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeContext(),
            "Cannot return null from a non-@Nullable component method"));
    DiscoveryPresenter_MembersInjector.injectSharedPreferences(
        instanceParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instanceParam;
  }

  /**
   * The presenter is set first, then shared preferences, then Gson. A null from the parent stops
   * the injection part-way, leaving any earlier fields already set.
   */
  private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment instanceParam) {

    DiscoveryFragment_MembersInjector.injectPresenter(instanceParam, getDiscoveryPresenter());
    DiscoveryFragment_MembersInjector.injectSharedPreferences(
        instanceParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    DiscoveryFragment_MembersInjector.injectGson(
        instanceParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeGson(),
            "Cannot return null from a non-@Nullable component method"));
    return instanceParam;
  }

  /**
   * Only the presenter is set; this target gets no shared preferences or Gson from this component.
   */
  private AnalysisListActivity injectAnalysisListActivity(AnalysisListActivity instanceParam) {

    AnalysisListActivity_MembersInjector.injectPresenter(instanceParam, getDiscoveryPresenter());
    return instanceParam;
  }

  /**
   * Each setter rejects null immediately, and a repeated call replaces the earlier value.
   */
  public static final class Builder {
    private DiscoveryModule discoveryModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder discoveryModule(DiscoveryModule discoveryModuleParam) {
      this.discoveryModule = Preconditions.checkNotNull(discoveryModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * The module is checked before the parent, so when both are missing the message names
     * DiscoveryModule.
     */
    public DiscoveryComponent build() {
      if (discoveryModule == null) {
        throw new IllegalStateException(DiscoveryModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiscoveryComponent(discoveryModule, applicationComponent);
    }
  }

  /**
   * Adapts the parent's exposeRetrofit method to a Provider with no caching, and throws
   * NullPointerException if the parent returns null.
   */
  private static class ExposeRetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    ExposeRetrofitProvider(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.exposeRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
