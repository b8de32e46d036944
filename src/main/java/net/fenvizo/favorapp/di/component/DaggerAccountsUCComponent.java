/*
 * Wires UnitCommitteesActivity to the unit-committee presenter, using an AccountsUCModule and an
 * ApplicationComponent. initialize() creates a cached view, an uncached Retrofit bridge and a
 * cached ApiService built from it. inject() sets SharedPreferences on the activity and then a
 * freshly built presenter. Within one component, all presenters share the cached view and
 * ApiService, while Context and SharedPreferences are fetched from the application component on
 * each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.AccountsUCModule;
import net.fenvizo.favorapp.di.module.AccountsUCModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AccountsUCModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.UCPresenter;
import net.fenvizo.favorapp.mvp.presenter.UCPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.UCPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.UCContract;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountsUCComponent implements AccountsUCComponent {
  // Queried directly for Context and SharedPreferences each time an injection needs them.
  private final ApplicationComponent applicationComponent;

  // Cached, so every presenter from this component instance receives the same view.
  private Provider<UCContract.UCView> providesViewProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  // Built at most once per component from the Retrofit provider; a Retrofit lookup happens only
  // when this first resolves.
  private Provider<ApiService> provideApiServiceProvider;

  private DaggerAccountsUCComponent(AccountsUCModule accountsUCModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(accountsUCModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private UCPresenter getUCPresenter() {
    // A new presenter per call, constructed with the view and then completed by injectUCPresenter.
    return injectUCPresenter(UCPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountsUCModule accountsUCModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(AccountsUCModule_ProvidesViewFactory.create(accountsUCModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Depends on exposeRetrofitProvider being assigned on the previous line.
    this.provideApiServiceProvider = DoubleCheck.provider(AccountsUCModule_ProvideApiServiceFactory.create(accountsUCModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(UnitCommitteesActivity unitCommitteesActivity) {
    // Repeated calls with different activities yield separate presenters that still share one view
    // and ApiService.
    injectUnitCommitteesActivity(unitCommitteesActivity);
  }

  // Fields are set in the order ApiService, Context, SharedPreferences; a null Context or
  // SharedPreferences throws NullPointerException with earlier fields already set.
  private UCPresenter injectUCPresenter(UCPresenter instance) {
    UCPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    UCPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    UCPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // SharedPreferences is injected before the presenter is built, so a null from
  // exposeSharedPreferences() throws before any view or ApiService is requested.
  private UnitCommitteesActivity injectUnitCommitteesActivity(UnitCommitteesActivity instance) {
    UnitCommitteesActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    UnitCommitteesActivity_MembersInjector.injectPresenter(instance, getUCPresenter());
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider, checking for null on every get().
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
    /**
     * Both fields start null; the later of two setter calls wins.
     */
    private AccountsUCModule accountsUCModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder accountsUCModule(AccountsUCModule accountsUCModule) {
      this.accountsUCModule = Preconditions.checkNotNull(accountsUCModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Fails with an IllegalStateException naming the first missing input, checking the module
     * before the application component.
     */
    public AccountsUCComponent build() {
      Preconditions.checkBuilderRequirement(accountsUCModule, AccountsUCModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerAccountsUCComponent(accountsUCModule, applicationComponent);
    }
  }
}
