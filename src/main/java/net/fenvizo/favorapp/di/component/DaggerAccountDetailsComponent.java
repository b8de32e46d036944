/*
 * Wires the account-details screen from an AccountDetailsModule, a RoomModule and an
 * ApplicationComponent. The builder collects the three inputs, and the constructor keeps the
 * application component and builds the provider chain once. inject() then fills an
 * AccountDetailsActivity from those providers and from objects the application component exposes.
 * Within one component instance the view, ApiService, both DAOs and both data repositories are
 * cached, so repeated injections share them, while each injection gets a fresh presenter. Retrofit
 * and the Executor are not cached here; the application component is asked for them whenever a
 * provider that needs them resolves.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.di.module.AccountDetailsModule;
import net.fenvizo.favorapp.di.module.AccountDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AccountDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.AccountDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.AccountDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.AccountDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity;
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountDetailsComponent implements AccountDetailsComponent {
  // Used directly for Context, SharedPreferences and Gson, which are fetched on every injection
  // instead of being held in provider fields.
  private final ApplicationComponent applicationComponent;

  // Cached per component, so every presenter this component creates is handed the same view
  // object.
  private Provider<AccountDetailsContract.AccountDetailsView> providesViewProvider;

  // Not wrapped in DoubleCheck, so each get() goes back to the application component; its only
  // consumer here is the cached ApiService provider.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Shared by both repository providers; like the Retrofit provider it does no caching of its own.
  private Provider<Executor> exposeExecutorProvider;

  // The DAO providers are cached and feed the repository providers, so each repository is built at
  // most once per component, always with the same DAO instance.
  private Provider<ContactsDao> provideContactsDaoProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupDao> provideGroupDaoProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  // The application component is stored before initialize() runs, so the provider chain and the
  // direct exposeX() calls use the same instance; the modules are not kept, only the factories
  // built from them.
  private DaggerAccountDetailsComponent(AccountDetailsModule accountDetailsModule, RoomModule roomModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(accountDetailsModule, roomModule, applicationComponentParam);
  }

  // The constructor is private, so this is the only way to obtain an instance.
  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private AccountDetailsPresenter getAccountDetailsPresenter() {
    // newInstance receives only the view; ApiService, Context and SharedPreferences are set
    // afterwards by member injection, so the presenter is complete only once
    // injectAccountDetailsPresenter returns.
    return injectAccountDetailsPresenter(AccountDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountDetailsModule accountDetailsModule, final RoomModule roomModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(AccountDetailsModule_ProvidesViewFactory.create(accountDetailsModule));
    // Constructing this provider asks nothing of the application component; exposeRetrofit() is
    // called only when get() runs.
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Example of the required order: if this line ran before the one above, create() would receive
    // a null Retrofit provider and fail when the ApiService is first requested.
    this.provideApiServiceProvider = DoubleCheck.provider(AccountDetailsModule_ProvideApiServiceFactory.create(accountDetailsModule, exposeRetrofitProvider));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModule));
    // The repository receives whatever Executor the application component returns at the moment
    // the repository is first built, not at component construction.
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModule, provideContactsDaoProvider, exposeExecutorProvider));
    this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModule));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModule, provideGroupDaoProvider, exposeExecutorProvider));
  }

  @Override
  public void inject(AccountDetailsActivity accountDetailsActivity) {
    // Injecting two activities through one component gives them the same repositories and
    // ApiService but separate presenters.
    injectAccountDetailsActivity(accountDetailsActivity);
  }

  // Fields are set in the order ApiService, Context, SharedPreferences; a null Context or
  // SharedPreferences makes checkNotNull throw a NullPointerException with the given message,
  // leaving the presenter partly filled.
  private AccountDetailsPresenter injectAccountDetailsPresenter(AccountDetailsPresenter instance) {
    AccountDetailsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    AccountDetailsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    AccountDetailsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Gson is checked before the presenter is built, so a null Gson stops injection before any
  // presenter is created. SharedPreferences is fetched twice per injection, once for the presenter
  // and once for the activity.
  private AccountDetailsActivity injectAccountDetailsActivity(AccountDetailsActivity instance) {
    AccountDetailsActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    AccountDetailsActivity_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    AccountDetailsActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    AccountDetailsActivity_MembersInjector.injectPresenter(instance, getAccountDetailsPresenter());
    AccountDetailsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider so it can be passed to a module factory; it holds
  // nothing but the component reference.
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

  // Same adapter for exposeExecutor(); a null result throws NullPointerException when a repository
  // is first built, not when the component is constructed.
  private static final class ExposeExecutorProvider implements Provider<Executor> {
    private final ApplicationComponent applicationComponent;

    ExposeExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Executor get() {
      return Preconditions.checkNotNull(applicationComponent.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Each setter rejects null at once; build() throws if an input was never set.
  public static final class Builder {
    /**
     * All three fields stay null until their setter runs; calling a setter twice keeps the later
     * value.
     */
    private AccountDetailsModule accountDetailsModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder accountDetailsModule(AccountDetailsModule accountDetailsModule) {
      this.accountDetailsModule = Preconditions.checkNotNull(accountDetailsModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Checks run in the order shown, so builder().roomModule(r).build() fails on the
     * AccountDetailsModule check with an IllegalStateException before the ApplicationComponent
     * check is reached.
     */
    public AccountDetailsComponent build() {
      Preconditions.checkBuilderRequirement(accountDetailsModule, AccountDetailsModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerAccountDetailsComponent(accountDetailsModule, roomModule, applicationComponent);
    }
  }
}
