/*
 * Wires the company members screen: inject gives a CompanyMembersActivity only a newly built
 * CompanyListPresenter. The builder supplies a CompanyListModule and the ApplicationComponent.
 * initialize creates a cached view provider and a cached ApiService provider that draws Retrofit
 * from the application component. The presenter is constructed with the cached view and then given
 * the cached ApiService, a context and shared preferences. The last two are fetched from the
 * application component on every presenter build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.CompanyListModule;
import net.fenvizo.favorapp.di.module.CompanyListModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.CompanyListModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.CompanyListPresenter;
import net.fenvizo.favorapp.mvp.presenter.CompanyListPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CompanyListPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.CompanyListContract;
import net.fenvizo.favorapp.ui.activity.CompanyMembersActivity;
import net.fenvizo.favorapp.ui.activity.CompanyMembersActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCompanyListComponent implements CompanyListComponent {
  // Kept after initialize because each presenter build reads context and shared preferences from
  // it.
  private final ApplicationComponent applicationComponent;

  // Memoized, so every presenter from this component is constructed with the same view.
  private Provider<CompanyListContract.CompanyListView> providesViewProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerCompanyListComponent(CompanyListModule companyListModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(companyListModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private CompanyListPresenter getCompanyListPresenter() {
    return injectCompanyListPresenter(CompanyListPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CompanyListModule companyListModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(CompanyListModule_ProvidesViewFactory.create(companyListModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Must follow the Retrofit line, since create captures exposeRetrofitProvider's current value;
    // the ApiService is built on its first get and then reused.
    this.provideApiServiceProvider = DoubleCheck.provider(CompanyListModule_ProvideApiServiceFactory.create(companyListModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(CompanyMembersActivity companyMembersActivity) {
    injectCompanyMembersActivity(companyMembersActivity);
  }

  private CompanyListPresenter injectCompanyListPresenter(CompanyListPresenter instance) {
    // The ApiService is set before context and preferences; a null context or preferences from the
    // application component throws NullPointerException.
    CompanyListPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    CompanyListPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    CompanyListPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CompanyMembersActivity injectCompanyMembersActivity(CompanyMembersActivity instance) {
    // The activity receives nothing but the presenter, which is fully injected before it is handed
    // over.
    CompanyMembersActivity_MembersInjector.injectPresenter(instance, getCompanyListPresenter());
    return instance;
  }

  // Asks the application component on every get; the DoubleCheck around the ApiService provider
  // means this runs only when the ApiService is first made.
  private static final class ExposeRetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    ExposeRetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(applicationComponent.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Each setter rejects null at once; build() throws if an input was never set.
  public static final class Builder {
    private CompanyListModule companyListModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder companyListModule(CompanyListModule companyListModule) {
      this.companyListModule = Preconditions.checkNotNull(companyListModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public CompanyListComponent build() {
      // With both inputs missing, the IllegalStateException names CompanyListModule, since it is
      // checked first.
      Preconditions.checkBuilderRequirement(companyListModule, CompanyListModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerCompanyListComponent(companyListModule, applicationComponent);
    }
  }
}
