/*
 * Wires the line-of-business screen from a module, which supplies the view and ApiService, and a
 * parent ApplicationComponent, which supplies Retrofit, Context and SharedPreferences. The Builder
 * checks both inputs, initialize wires three providers, and inject builds a new presenter, fills
 * its members and hands it to the activity. The view and ApiService are made on the first inject
 * and reused for the life of this component instance.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.LOBModule;
import net.fenvizo.favorapp.di.module.LOBModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.LOBModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.LineOfBusinessPresenter;
import net.fenvizo.favorapp.mvp.presenter.LineOfBusinessPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.LineOfBusinessPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.LOBContract;
import net.fenvizo.favorapp.ui.activity.LineOfBusinessActivity;
import net.fenvizo.favorapp.ui.activity.LineOfBusinessActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLOBComponent implements LOBComponent {
  // Kept for the Context and SharedPreferences lookups done on every presenter injection. Each
  // result is null-checked.
  private final ApplicationComponent applicationComponent;

  private Provider<LOBContract.LOBListView> providesViewProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Only Builder.build calls this, after both inputs are checked.
  private DaggerLOBComponent(LOBModule lOBModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(lOBModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private LineOfBusinessPresenter getLineOfBusinessPresenter() {
    return injectLineOfBusinessPresenter(LineOfBusinessPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LOBModule lOBModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(LOBModule_ProvidesViewFactory.create(lOBModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // The ApiService is made once, for the first presenter, and only then does the Retrofit
    // adapter reach the parent's getter for it.
    this.provideApiServiceProvider = DoubleCheck.provider(LOBModule_ProvideApiServiceFactory.create(lOBModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(LineOfBusinessActivity lineOfBusinessActivity) {
    injectLineOfBusinessActivity(lineOfBusinessActivity);
  }

  // Only the view goes in through the constructor; ApiService, Context and SharedPreferences are
  // set afterwards. A null Context or preferences from the parent stops injection with a
  // NullPointerException.
  private LineOfBusinessPresenter injectLineOfBusinessPresenter(LineOfBusinessPresenter instance) {
    LineOfBusinessPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    LineOfBusinessPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    LineOfBusinessPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Injecting two activities with one component gives two presenters sharing one view and one
  // ApiService.
  private LineOfBusinessActivity injectLineOfBusinessActivity(LineOfBusinessActivity instance) {
    LineOfBusinessActivity_MembersInjector.injectPresenter(instance, getLineOfBusinessPresenter());
    return instance;
  }

  // Adapts the parent's Retrofit getter to a Provider for the module factory. It stores nothing
  // and checks for null on each get().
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
    private LOBModule lOBModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder lOBModule(LOBModule lOBModule) {
      this.lOBModule = Preconditions.checkNotNull(lOBModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Reports the first missing input, checking the module before the parent. With neither set,
     * the IllegalStateException names LOBModule.
     */
    public LOBComponent build() {
      Preconditions.checkBuilderRequirement(lOBModule, LOBModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerLOBComponent(lOBModule, applicationComponent);
    }
  }
}
