/*
 * Wires the login screen from a LoginModule, which provides the view and ApiService, and a parent
 * ApplicationComponent, which provides Retrofit, Gson, SharedPreferences and Context. Initialize
 * wires three providers. Inject builds a presenter, sets its four injected members, then sets the
 * presenter and SharedPreferences on the activity. The view and ApiService are made on first use
 * and reused for the life of this component, while the parent's objects are requested again on
 * each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.LoginModule;
import net.fenvizo.favorapp.di.module.LoginModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.LoginModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.LoginPresenter;
import net.fenvizo.favorapp.mvp.presenter.LoginPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.LoginPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.LoginContract;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.ui.activity.LoginActivity_MembersInjector;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLoginComponent implements LoginComponent {
  // Queried for Gson, SharedPreferences and Context during each injection. A null from any of
  // these throws NullPointerException.
  private final ApplicationComponent applicationComponent;

  // All three provider fields are assigned in initialize and stay fixed afterwards.
  private Provider<LoginContract.LoginView> providesViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  // Only reached through Builder.build(), after both inputs are checked.
  private DaggerLoginComponent(LoginModule loginModule,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(loginModule, applicationComponentParam);
  }

  // Returns an empty Builder; both its inputs must be set before build().
  public static Builder builder() {
    return new Builder();
  }

  // A new presenter per call. Its view and ApiService come from DoubleCheck providers, so repeated
  // calls share them.
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LoginModule loginModule,
      final ApplicationComponent applicationComponentParam) {
    // exposeRetrofitProvider must be assigned before the next line, because create() captures the
    // field value at that moment.
    this.providesViewProvider = DoubleCheck.provider(LoginModule_ProvidesViewFactory.create(loginModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Wrapped in DoubleCheck, so the Retrofit lookup happens only when the first presenter needs
    // the ApiService.
    this.provideApiServiceProvider = DoubleCheck.provider(LoginModule_ProvideApiServiceFactory.create(loginModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  // Members are set in the order ApiService, Gson, SharedPreferences, Context. If a later getter
  // returns null, the earlier members are already set on a presenter that is then dropped as the
  // exception leaves getLoginPresenter.
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    LoginPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The presenter is built first, so a null Gson, preferences or Context from the parent stops
  // injection before the activity gets anything. SharedPreferences is requested once for the
  // presenter and again here.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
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
    private LoginModule loginModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Checks the module before the parent. With neither set, the IllegalStateException names
     * LoginModule.
     */
    public LoginComponent build() {
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerLoginComponent(loginModule, applicationComponent);
    }
  }
}
