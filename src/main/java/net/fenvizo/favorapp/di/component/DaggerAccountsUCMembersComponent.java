/*
 * Wires UnitCommitteesMembersActivity to the members presenter, using an AccountsUCMembersModule
 * and an ApplicationComponent. initialize() links a cached view, an uncached Retrofit bridge to
 * the application component, and a cached ApiService that consumes that bridge. inject() gives the
 * activity only a freshly built presenter; the presenter itself receives ApiService from the
 * provider chain and Context and SharedPreferences straight from the application component.
 * Presenters from one component instance share its view and ApiService.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.AccountsUCMembersModule;
import net.fenvizo.favorapp.di.module.AccountsUCMembersModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AccountsUCMembersModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.UCMembersPresenter;
import net.fenvizo.favorapp.mvp.presenter.UCMembersPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.UCMembersPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.UCMembersContract;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesMembersActivity;
import net.fenvizo.favorapp.ui.activity.UnitCommitteesMembersActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountsUCMembersComponent implements AccountsUCMembersComponent {
  // Used directly for Context and SharedPreferences during presenter injection.
  private final ApplicationComponent applicationComponent;

  // Cached per component; every presenter this component builds is constructed with this same
  // view.
  private Provider<UCMembersContract.UCMembersView> providesViewProvider;

  // Its only consumer is the ApiService provider, whose cached result keeps Retrofit from being
  // looked up again once built.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // The application component is assigned before initialize() so the direct exposeX() calls and
  // the provider chain share it.
  private DaggerAccountsUCMembersComponent(AccountsUCMembersModule accountsUCMembersModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(accountsUCMembersModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private UCMembersPresenter getUCMembersPresenter() {
    // The view is fetched first and passed to newInstance; the remaining fields arrive through
    // injectUCMembersPresenter.
    return injectUCMembersPresenter(UCMembersPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountsUCMembersModule accountsUCMembersModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(AccountsUCMembersModule_ProvidesViewFactory.create(accountsUCMembersModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Must follow the Retrofit provider's assignment, since create() takes the field's current
    // value.
    this.provideApiServiceProvider = DoubleCheck.provider(AccountsUCMembersModule_ProvideApiServiceFactory.create(accountsUCMembersModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(UnitCommitteesMembersActivity unitCommitteesMembersActivity) {
    // Each call builds a separate presenter for the given activity.
    injectUnitCommitteesMembersActivity(unitCommitteesMembersActivity);
  }

  private UCMembersPresenter injectUCMembersPresenter(UCMembersPresenter instance) {
    // ApiService is set first; a null Context or SharedPreferences then throws
    // NullPointerException, leaving the presenter with only its ApiService set.
    UCMembersPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    UCMembersPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    UCMembersPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UnitCommitteesMembersActivity injectUnitCommitteesMembersActivity(UnitCommitteesMembersActivity instance) {
    // Only the presenter is injected; the activity takes nothing from the application component
    // directly, though the presenter still reads Context and SharedPreferences from it.
    UnitCommitteesMembersActivity_MembersInjector.injectPresenter(instance, getUCMembersPresenter());
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider and throws NullPointerException if it returns null.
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
     * Both fields start null; setters reject null immediately and a second call overwrites the
     * first.
     */
    private AccountsUCMembersModule accountsUCMembersModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder accountsUCMembersModule(AccountsUCMembersModule accountsUCMembersModule) {
      this.accountsUCMembersModule = Preconditions.checkNotNull(accountsUCMembersModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The module is checked before the application component, so that is the input an
     * IllegalStateException names when both are missing.
     */
    public AccountsUCMembersComponent build() {
      Preconditions.checkBuilderRequirement(accountsUCMembersModule, AccountsUCMembersModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerAccountsUCMembersComponent(accountsUCMembersModule, applicationComponent);
    }
  }
}
