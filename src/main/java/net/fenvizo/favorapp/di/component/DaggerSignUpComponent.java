/*
 * Builds SignupActivity's dependencies from a SignUpModule and a parent ApplicationComponent. The
 * Builder checks both inputs, the constructor calls initialize() to link the view, Retrofit and
 * ApiService providers, and inject() sets a newly built presenter and SharedPreferences on the
 * activity. The presenter gets its ApiService from the cached provider, while SharedPreferences
 * and Context are requested from the parent each time they are needed.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.SignUpModule;
import net.fenvizo.favorapp.di.module.SignUpModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.SignUpModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.SignUpPresenter;
import net.fenvizo.favorapp.mvp.presenter.SignUpPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.SignUpPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.SignUpContract;
import net.fenvizo.favorapp.ui.activity.SignupActivity;
import net.fenvizo.favorapp.ui.activity.SignupActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Provider fields are assigned only inside initialize() and not reassigned afterwards.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSignUpComponent implements SignUpComponent {
  // Stored so the inject methods can ask the parent for SharedPreferences and Context directly.
  private final ApplicationComponent applicationComponent;

  // Cached view, so every presenter from this component is built around the same instance.
  private Provider<SignUpContract.SignUpView> providesViewProvider;

  // Cached on first get(); until then neither the module method nor Retrofit is reached.
  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  // Only reached through Builder.build(), after both inputs are checked.
  private DaggerSignUpComponent(SignUpModule signUpModule,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(signUpModule, applicationComponentParam);
  }

  // Set signUpModule and applicationComponent before build().
  public static Builder builder() {
    return new Builder();
  }

  // A new presenter per call. Its view and ApiService come from DoubleCheck providers, so repeated
  // calls share them.
  private SignUpPresenter getSignUpPresenter() {
    return injectSignUpPresenter(SignUpPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  // Runs once from the constructor, so no provider is read before all three are assigned.
  @SuppressWarnings("unchecked")
  private void initialize(final SignUpModule signUpModule,
      final ApplicationComponent applicationComponentParam) {
    // exposeRetrofitProvider must be assigned before the next line, because create() captures the
    // field value at that moment.
    this.providesViewProvider = DoubleCheck.provider(SignUpModule_ProvidesViewFactory.create(signUpModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiServiceProvider = DoubleCheck.provider(SignUpModule_ProvideApiServiceFactory.create(signUpModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(SignupActivity activity) {
    injectSignupActivity(activity);
  }

  // Fields are set in the order ApiService, SharedPreferences, Context; a null from the parent
  // throws NullPointerException partway, leaving later fields unset.
  private SignUpPresenter injectSignUpPresenter(SignUpPresenter instance) {
    SignUpPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    SignUpPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    SignUpPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The presenter is fully injected before the activity's own SharedPreferences is requested, so
  // the parent is asked for preferences twice per inject().
  private SignupActivity injectSignupActivity(SignupActivity instance) {
    SignupActivity_MembersInjector.injectPresenter(instance, getSignUpPresenter());
    SignupActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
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
    private SignUpModule signUpModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder signUpModule(SignUpModule signUpModule) {
      this.signUpModule = Preconditions.checkNotNull(signUpModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Checks signUpModule first, so with neither set the IllegalStateException names SignUpModule.
     * Each call makes a separate component with its own cached objects.
     */
    public SignUpComponent build() {
      Preconditions.checkBuilderRequirement(signUpModule, SignUpModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerSignUpComponent(signUpModule, applicationComponent);
    }
  }
}
