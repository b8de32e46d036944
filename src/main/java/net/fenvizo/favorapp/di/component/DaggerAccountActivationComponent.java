/*
 * Builds the object graph for the phone verification screen. The Builder collects an
 * AccountActivationModule and an ApplicationComponent, and initialize wires the providers from
 * them once. inject gives the activity a new AccountActivationPresenter and SharedPreferences, and
 * the presenter in turn receives an ApiService, SharedPreferences and a Context. The view and the
 * ApiService are wrapped in DoubleCheck, so each component instance creates them at most once,
 * while ApplicationComponent is asked again on every injection and any null it returns throws.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.AccountActivationModule;
import net.fenvizo.favorapp.di.module.AccountActivationModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AccountActivationModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.AccountActivationPresenter;
import net.fenvizo.favorapp.mvp.presenter.AccountActivationPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.AccountActivationPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.AccountActivationContract;
import net.fenvizo.favorapp.ui.activity.PhoneVerificationActivity;
import net.fenvizo.favorapp.ui.activity.PhoneVerificationActivity_MembersInjector;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountActivationComponent implements AccountActivationComponent {
  // Kept so that each injection can ask the app graph for preferences and context again, not only
  // at setup.
  private final ApplicationComponent applicationComponent;

  // DoubleCheck keeps the first get() result, so every presenter from this component gets the same
  // view object.
  private Provider<AccountActivationContract.AccountActivationView> providesViewProvider;

  // Memoized like the view, so all presenters from one component share a single ApiService.
  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  // Only reached through Builder.build(), after both inputs are checked.
  private DaggerAccountActivationComponent(AccountActivationModule accountActivationModule,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    // Wiring happens once here, and later inject() calls only call get() on the finished
    // providers.
    initialize(accountActivationModule, applicationComponentParam);
  }

  // Entry point: set both inputs on the Builder before calling build().
  public static Builder builder() {
    return new Builder();
  }

  // A new presenter per call. Its view and ApiService come from DoubleCheck providers, so repeated
  // calls share them.
  private AccountActivationPresenter getAccountActivationPresenter() {
    // The presenter is constructed with only the view, and its fields are filled afterwards, so
    // its constructor cannot use the ApiService, preferences or context.
    return injectAccountActivationPresenter(AccountActivationPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountActivationModule accountActivationModule,
      final ApplicationComponent applicationComponentParam) {
    // exposeRetrofitProvider must be assigned before the next line, because create() captures the
    // field value at that moment.
    this.providesViewProvider = DoubleCheck.provider(AccountActivationModule_ProvidesViewFactory.create(accountActivationModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // DoubleCheck keeps the first result of the module factory and returns it on every later get()
    // of this component.
    this.provideApiServiceProvider = DoubleCheck.provider(AccountActivationModule_ProvideApiServiceFactory.create(accountActivationModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(PhoneVerificationActivity activity) {
    // The helper's return value is dropped because the activity is changed in place.
    injectPhoneVerificationActivity(activity);
  }

  private AccountActivationPresenter injectAccountActivationPresenter(AccountActivationPresenter instance) {
    // The first presenter causes the ApiService to be created, and later presenters reuse it.
    AccountActivationPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    // This is asked of ApplicationComponent on each injection. A null return throws
    // NullPointerException with the given message.
    AccountActivationPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    AccountActivationPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PhoneVerificationActivity injectPhoneVerificationActivity(PhoneVerificationActivity instance) {
    // Each injection builds a new presenter, so re-injecting the same activity replaces its
    // presenter while the view and ApiService stay shared.
    PhoneVerificationActivity_MembersInjector.injectPresenter(instance, getAccountActivationPresenter());
    PhoneVerificationActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts the component method to a Provider so it can feed the module factory. It calls
  // exposeRetrofit() on every get() and rejects null.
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

  // Each setter rejects null at once. build() throws if either input was never set.
  public static final class Builder {
    private AccountActivationModule accountActivationModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder accountActivationModule(AccountActivationModule accountActivationModule) {
      this.accountActivationModule = Preconditions.checkNotNull(accountActivationModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public AccountActivationComponent build() {
      // If an input was never set, this throws IllegalStateException naming the missing class.
      Preconditions.checkBuilderRequirement(accountActivationModule, AccountActivationModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Each build() yields a new component with its own memoized view and ApiService, so two
      // builds from one Builder do not share them.
      return new DaggerAccountActivationComponent(accountActivationModule, applicationComponent);
    }
  }
}
