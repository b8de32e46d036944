/*
 * Supplies three fragments, AttendingListFragment, MMSAnalysisResponseFragment and
 * MMSAnalysisSalesFragment, with an analysis presenter built from an AnalysisModule and an
 * ApplicationComponent. initialize() links a cached view, an uncached Retrofit bridge to the
 * application component, and a cached ApiService that consumes that bridge. Each inject() overload
 * sets only the presenter on its fragment, building a new one per call. Because the view and
 * ApiService are cached per component, injecting all three fragments through one component
 * instance yields three presenters that share one view and one ApiService.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.AnalysisModule;
import net.fenvizo.favorapp.di.module.AnalysisModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.AnalysisModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;
import net.fenvizo.favorapp.ui.fragment.AttendingListFragment;
import net.fenvizo.favorapp.ui.fragment.AttendingListFragment_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisResponseFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisResponseFragment_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisSalesFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisSalesFragment_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAnalysisComponent implements AnalysisComponent {
  // Used during presenter injection to read Context and SharedPreferences, each fetched anew per
  // presenter.
  private final ApplicationComponent applicationComponent;

  // Example: with one component injecting all three fragments, AnalysisModule's view factory runs
  // once and its result is handed to all three presenters.
  private Provider<AnalysisContract.AnalysisView> providesViewProvider;

  // Each get() asks the application component again; it is passed only to the ApiService factory.
  private Provider<Retrofit> exposeRetrofitProvider;

  // Cached, so the ApiService, and the Retrofit lookup behind it, are produced at most once per
  // component.
  private Provider<ApiService> provideApiServiceProvider;

  // Stores the application component first, then builds the providers from it and the module.
  private DaggerAnalysisComponent(AnalysisModule analysisModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(analysisModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private AnalysisPresenter getAnalysisPresenter() {
    // The view is obtained before injection, then ApiService, Context and SharedPreferences are
    // set on the new presenter.
    return injectAnalysisPresenter(AnalysisPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AnalysisModule analysisModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(AnalysisModule_ProvidesViewFactory.create(analysisModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Reads exposeRetrofitProvider as assigned on the line above; reversing the two lines would
    // pass null to create().
    this.provideApiServiceProvider = DoubleCheck.provider(AnalysisModule_ProvideApiServiceFactory.create(analysisModule, exposeRetrofitProvider));
  }

  // The three overloads differ only in the fragment type; each call builds a fresh presenter.
  @Override
  public void inject(AttendingListFragment attendingListFragment) {
    injectAttendingListFragment(attendingListFragment);
  }

  @Override
  public void inject(MMSAnalysisResponseFragment mMSAnalysisResponseFragment) {
    injectMMSAnalysisResponseFragment(mMSAnalysisResponseFragment);
  }

  @Override
  public void inject(MMSAnalysisSalesFragment mMSAnalysisSalesFragment) {
    injectMMSAnalysisSalesFragment(mMSAnalysisSalesFragment);
  }

  // Order is ApiService, Context, SharedPreferences; a null Context or SharedPreferences throws
  // NullPointerException with the earlier fields already set.
  private AnalysisPresenter injectAnalysisPresenter(AnalysisPresenter instance) {
    AnalysisPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    AnalysisPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    AnalysisPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The fragment receives only the presenter, and nothing from the application component directly.
  private AttendingListFragment injectAttendingListFragment(AttendingListFragment instance) {
    AttendingListFragment_MembersInjector.injectPresenter(instance, getAnalysisPresenter());
    return instance;
  }

  // Gets its own presenter instance, separate from any other fragment injected by this component.
  private MMSAnalysisResponseFragment injectMMSAnalysisResponseFragment(MMSAnalysisResponseFragment instance) {
    MMSAnalysisResponseFragment_MembersInjector.injectPresenter(instance, getAnalysisPresenter());
    return instance;
  }

  // Same single-field injection as the other two fragments.
  private MMSAnalysisSalesFragment injectMMSAnalysisSalesFragment(MMSAnalysisSalesFragment instance) {
    MMSAnalysisSalesFragment_MembersInjector.injectPresenter(instance, getAnalysisPresenter());
    return instance;
  }

  // Adapts exposeRetrofit() to a Provider, throwing NullPointerException on a null result at each
  // get().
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
     * Both fields start null; a setter called twice keeps the later value.
     */
    private AnalysisModule analysisModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder analysisModule(AnalysisModule analysisModule) {
      this.analysisModule = Preconditions.checkNotNull(analysisModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The module is checked before the application component, so builder().build() with nothing
     * set fails on AnalysisModule with an IllegalStateException.
     */
    public AnalysisComponent build() {
      Preconditions.checkBuilderRequirement(analysisModule, AnalysisModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerAnalysisComponent(analysisModule, applicationComponent);
    }
  }
}
