/*
 * Builds the objects needed by PhoneNumberSocialSignupActivity from a SocialMediaSignUpModule and
 * an ApplicationComponent supplied through the Builder. initialize wraps the module's view and
 * ApiService factories in DoubleCheck, so each is created once per component. Retrofit, context
 * and shared preferences come from the ApplicationComponent on every request. inject builds a new
 * SocialMediaSignUpPresenter, fills its ApiService, context and shared preferences, and sets it as
 * the activity's presenter. The presenter is the only field this component injects into the
 * activity.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.SocialMediaSignUpModule;
import net.fenvizo.favorapp.di.module.SocialMediaSignUpModule_ProvideApiService$app_keneticProductionVersionReleaseFactory;
import net.fenvizo.favorapp.di.module.SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory;
import net.fenvizo.favorapp.mvp.presenter.SocialMediaSignUpPresenter;
import net.fenvizo.favorapp.mvp.presenter.SocialMediaSignUpPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.SocialMediaSignUpPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract;
import net.fenvizo.favorapp.ui.activity.PhoneNumberSocialSignupActivity;
import net.fenvizo.favorapp.ui.activity.PhoneNumberSocialSignupActivity_MembersInjector;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSocialMediaSignUpComponent implements SocialMediaSignUpComponent {
  // Read at each presenter injection for context and shared preferences, which are not cached
  // here.
  private final ApplicationComponent applicationComponent;

  // Backed by DoubleCheck, so every presenter from this component shares one view object.
  private Provider<SocialMediaSignUpContract.SocialMediaSignUpView> providesView$app_keneticProductionVersionReleaseProvider;

  private Provider<ApiService> provideApiService$app_keneticProductionVersionReleaseProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  private DaggerSocialMediaSignUpComponent(SocialMediaSignUpModule socialMediaSignUpModule,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(socialMediaSignUpModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SocialMediaSignUpPresenter getSocialMediaSignUpPresenter() {
    // Creates a new presenter per call: the cached view goes to its constructor, and its remaining
    // fields are set afterwards by injectSocialMediaSignUpPresenter.
    return injectSocialMediaSignUpPresenter(SocialMediaSignUpPresenter_Factory.newInstance(providesView$app_keneticProductionVersionReleaseProvider.get()));
  }

  // exposeRetrofitProvider is assigned before the ApiService factory is created because that
  // factory receives the provider object at creation; reversing those two lines would pass it
  // null.
  @SuppressWarnings("unchecked")
  private void initialize(final SocialMediaSignUpModule socialMediaSignUpModule,
      final ApplicationComponent applicationComponentParam) {
    this.providesView$app_keneticProductionVersionReleaseProvider = DoubleCheck.provider(SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory.create(socialMediaSignUpModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiService$app_keneticProductionVersionReleaseProvider = DoubleCheck.provider(SocialMediaSignUpModule_ProvideApiService$app_keneticProductionVersionReleaseFactory.create(socialMediaSignUpModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(PhoneNumberSocialSignupActivity activity) {
    injectPhoneNumberSocialSignupActivity(activity);
  }

  private SocialMediaSignUpPresenter injectSocialMediaSignUpPresenter(SocialMediaSignUpPresenter instance) {
    SocialMediaSignUpPresenter_MembersInjector.injectApiService(instance, provideApiService$app_keneticProductionVersionReleaseProvider.get());
    // A null context or preferences object from the parent fails here with a NullPointerException
    // carrying the message, rather than reaching the presenter.
    SocialMediaSignUpPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    SocialMediaSignUpPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PhoneNumberSocialSignupActivity injectPhoneNumberSocialSignupActivity(
      PhoneNumberSocialSignupActivity instance) {
    // The presenter is completely built first, so the activity receives it with its ApiService,
    // context and preferences already set.
    PhoneNumberSocialSignupActivity_MembersInjector.injectPresenter(instance, getSocialMediaSignUpPresenter());
    return instance;
  }

  // Exposes the parent's Retrofit as a Provider. It asks the parent again on each get() and throws
  // a NullPointerException if the parent returns null.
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

  // Each setter rejects null immediately, and a repeated call replaces the earlier value.
  public static final class Builder {
    private SocialMediaSignUpModule socialMediaSignUpModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder socialMediaSignUpModule(SocialMediaSignUpModule socialMediaSignUpModule) {
      this.socialMediaSignUpModule = Preconditions.checkNotNull(socialMediaSignUpModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException naming the class if either the module or the parent was
     * never set.
     */
    public SocialMediaSignUpComponent build() {
      Preconditions.checkBuilderRequirement(socialMediaSignUpModule, SocialMediaSignUpModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerSocialMediaSignUpComponent(socialMediaSignUpModule, applicationComponent);
    }
  }
}
