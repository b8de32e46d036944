/*
 * Connects three screens, EHandbookActivity, AccountsListActivity and FollowActivity, to the
 * accounts presenter, using one AccountsModule and an ApplicationComponent. initialize() sets up a
 * cached view, an uncached bridge to the application component's Retrofit, and a cached ApiService
 * built from those two. Each inject() overload then hands its target a newly built presenter.
 * Because the view and ApiService are cached per component, every presenter made by one component
 * shares the same view object and ApiService, whichever screen asked for it. Gson and
 * SharedPreferences are read from the application component on each injection that needs them.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.AccountsModule;
import net.fenvizo.favorapp.di.module.AccountsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AccountsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.AccountsContract;
import net.fenvizo.favorapp.ui.activity.AccountsListActivity;
import net.fenvizo.favorapp.ui.activity.AccountsListActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.EHandbookActivity;
import net.fenvizo.favorapp.ui.activity.EHandbookActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.FollowActivity;
import net.fenvizo.favorapp.ui.activity.FollowActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountsComponent implements AccountsComponent {
  // Read directly for Context, SharedPreferences and Gson on every injection; none of these is
  // held in a provider field.
  private final ApplicationComponent applicationComponent;

  // One view per component: if a single component instance injects both an EHandbookActivity and a
  // FollowActivity, their presenters receive this same view.
  private Provider<AccountsContract.AccountsView> providesViewProvider;

  // Each get() asks the application component again; its only consumer is the cached ApiService
  // provider below.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Stores the application component before initialize() so both the providers and the direct
  // exposeX() calls use it.
  private DaggerAccountsComponent(AccountsModule accountsModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(accountsModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private AccountsPresenter getAccountsPresenter() {
    // The view is obtained before member injection, so a failing view factory throws before any
    // ApiService is requested.
    return injectAccountsPresenter(AccountsPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountsModule accountsModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(AccountsModule_ProvidesViewFactory.create(accountsModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Takes the Retrofit provider assigned on the line above; swapping the two lines would hand
    // create() a null provider.
    this.provideApiServiceProvider = DoubleCheck.provider(AccountsModule_ProvideApiServiceFactory.create(accountsModule, exposeRetrofitProvider));
  }

  // The three overloads differ only in target type; Java chooses among them by the argument's
  // static type.
  @Override
  public void inject(EHandbookActivity eHandbookActivity) {
    injectEHandbookActivity(eHandbookActivity);
  }

  @Override
  public void inject(AccountsListActivity accountsListActivity) {
    injectAccountsListActivity(accountsListActivity);
  }

  @Override
  public void inject(FollowActivity followActivity) {
    injectFollowActivity(followActivity);
  }

  // Sets ApiService, then Context, then SharedPreferences; a null from the application component
  // throws NullPointerException with the message shown, with earlier fields already set.
  private AccountsPresenter injectAccountsPresenter(AccountsPresenter instance) {
    AccountsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    AccountsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    AccountsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // EHandbookActivity receives only the presenter and gets no Gson or SharedPreferences from this
  // component.
  private EHandbookActivity injectEHandbookActivity(EHandbookActivity instance) {
    EHandbookActivity_MembersInjector.injectPresenter(instance, getAccountsPresenter());
    return instance;
  }

  // The presenter is set first, so a null Gson throws after the activity already holds a
  // presenter.
  private AccountsListActivity injectAccountsListActivity(AccountsListActivity instance) {
    AccountsListActivity_MembersInjector.injectPresenter(instance, getAccountsPresenter());
    AccountsListActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    AccountsListActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Same order as the accounts list: presenter, then Gson, then SharedPreferences.
  private FollowActivity injectFollowActivity(FollowActivity instance) {
    FollowActivity_MembersInjector.injectPresenter(instance, getAccountsPresenter());
    FollowActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    FollowActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider and rejects a null result at the moment of each get().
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
     * Both fields start null; a repeated setter call replaces the earlier value.
     */
    private AccountsModule accountsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder accountsModule(AccountsModule accountsModule) {
      this.accountsModule = Preconditions.checkNotNull(accountsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The module is checked first, so with both inputs missing the IllegalStateException names
     * AccountsModule.
     */
    public AccountsComponent build() {
      Preconditions.checkBuilderRequirement(accountsModule, AccountsModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerAccountsComponent(accountsModule, applicationComponent);
    }
  }
}
