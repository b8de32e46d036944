/*
 * Builds SurveyDetailsActivity's one dependency, its presenter, from a SurveyDetailsModule and a
 * parent ApplicationComponent. The Builder checks both inputs, the constructor runs initialize()
 * to link the view, Retrofit and ApiService providers, and inject() hands the activity a presenter
 * created and field-injected in the same call. Context and SharedPreferences go to the presenter
 * only and are requested from the parent at each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.SurveyDetailsModule;
import net.fenvizo.favorapp.di.module.SurveyDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.SurveyDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.SurveyDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.SurveyDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.SurveyDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.SurveyContract;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Provider fields are assigned only in initialize() and never reassigned.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSurveyDetailsComponent implements SurveyDetailsComponent {
  // Stored for the presenter's Context and SharedPreferences, which are fetched from the parent
  // per injection rather than cached.
  private final ApplicationComponent applicationComponent;

  private Provider<SurveyContract.SurveyView> providesViewProvider;

  // Uncached bridge to the parent's Retrofit, used only by the ApiService factory.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Private; reached only from Builder.build(), after both inputs pass their checks.
  private DaggerSurveyDetailsComponent(SurveyDetailsModule surveyDetailsModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(surveyDetailsModule, applicationComponentParam);
  }

  // Set surveyDetailsModule and applicationComponent, then call build().
  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private SurveyDetailsPresenter getSurveyDetailsPresenter() {
    return injectSurveyDetailsPresenter(SurveyDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SurveyDetailsModule surveyDetailsModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(SurveyDetailsModule_ProvidesViewFactory.create(surveyDetailsModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Lazy: the module's ApiService method and the parent's Retrofit are first used on the first
    // get(), and later gets return the same ApiService.
    this.provideApiServiceProvider = DoubleCheck.provider(SurveyDetailsModule_ProvideApiServiceFactory.create(surveyDetailsModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(SurveyDetailsActivity surveyDetailsActivity) {
    injectSurveyDetailsActivity(surveyDetailsActivity);
  }

  // Fields are set in the order ApiService, Context, SharedPreferences, all after construction; a
  // null from the parent throws NullPointerException and leaves the later fields unset.
  private SurveyDetailsPresenter injectSurveyDetailsPresenter(SurveyDetailsPresenter instance) {
    SurveyDetailsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    SurveyDetailsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    SurveyDetailsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SurveyDetailsActivity injectSurveyDetailsActivity(SurveyDetailsActivity instance) {
    SurveyDetailsActivity_MembersInjector.injectPresenter(instance, getSurveyDetailsPresenter());
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider; each get() reaches the parent and throws
  // NullPointerException on null.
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
    private SurveyDetailsModule surveyDetailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder surveyDetailsModule(SurveyDetailsModule surveyDetailsModule) {
      this.surveyDetailsModule = Preconditions.checkNotNull(surveyDetailsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * surveyDetailsModule is checked first, so with nothing set the IllegalStateException names
     * SurveyDetailsModule. Every call yields a separate component with its own cached ApiService.
     */
    public SurveyDetailsComponent build() {
      Preconditions.checkBuilderRequirement(surveyDetailsModule, SurveyDetailsModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerSurveyDetailsComponent(surveyDetailsModule, applicationComponent);
    }
  }
}
