/*
 * Wires the member details screen from a module, which supplies the view and ApiService, and a
 * parent ApplicationComponent, which supplies Retrofit, Context, SharedPreferences and Gson. The
 * Builder checks both inputs, and the constructor passes them to initialize to wire three
 * providers. Inject builds a presenter and sets it, Gson and SharedPreferences on the activity.
 * The view and ApiService are created on first use and kept for the life of this component, while
 * the parent's objects are fetched afresh on each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.MemberDetailsModule;
import net.fenvizo.favorapp.di.module.MemberDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.MemberDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.MemberDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.MemberDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.MemberDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;
import net.fenvizo.favorapp.ui.activity.MemberDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MemberDetailsActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMemberDetailsComponent implements MemberDetailsComponent {
  // Queried during each injection for Context, SharedPreferences and Gson. Any null result throws
  // NullPointerException with the given message.
  private final ApplicationComponent applicationComponent;

  private Provider<MemberDetailsContract.MemberDetailsView> providesViewProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Only Builder.build calls this, after both inputs have been checked.
  private DaggerMemberDetailsComponent(MemberDetailsModule memberDetailsModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(memberDetailsModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private MemberDetailsPresenter getMemberDetailsPresenter() {
    return injectMemberDetailsPresenter(MemberDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MemberDetailsModule memberDetailsModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(MemberDetailsModule_ProvidesViewFactory.create(memberDetailsModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Cached, so the parent's Retrofit getter is reached only when the first presenter asks for
    // the ApiService.
    this.provideApiServiceProvider = DoubleCheck.provider(MemberDetailsModule_ProvideApiServiceFactory.create(memberDetailsModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(MemberDetailsActivity memberDetailsActivity) {
    injectMemberDetailsActivity(memberDetailsActivity);
  }

  // Only the view enters through the constructor; ApiService, Context and SharedPreferences are
  // set afterwards, in that order. A null Context leaves the presenter partly filled, and it is
  // discarded along with the exception.
  private MemberDetailsPresenter injectMemberDetailsPresenter(MemberDetailsPresenter instance) {
    MemberDetailsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    MemberDetailsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    MemberDetailsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Sets the presenter first, then Gson, then SharedPreferences. Preferences are asked for twice
  // per injection, once for the presenter and once here.
  private MemberDetailsActivity injectMemberDetailsActivity(MemberDetailsActivity instance) {
    MemberDetailsActivity_MembersInjector.injectPresenter(instance, getMemberDetailsPresenter());
    MemberDetailsActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    MemberDetailsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts the parent's Retrofit getter to a Provider for the module factory. It keeps no result
  // and null-checks each call.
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
    private MemberDetailsModule memberDetailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder memberDetailsModule(MemberDetailsModule memberDetailsModule) {
      this.memberDetailsModule = Preconditions.checkNotNull(memberDetailsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Checks the module before the parent. With only the parent set, the IllegalStateException
     * names MemberDetailsModule.
     */
    public MemberDetailsComponent build() {
      Preconditions.checkBuilderRequirement(memberDetailsModule, MemberDetailsModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerMemberDetailsComponent(memberDetailsModule, applicationComponent);
    }
  }
}
