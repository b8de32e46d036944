/*
 * Builds the object graph for the circles screens: it wires one view, an ApiService and a contacts
 * repository, then injects them into CirclesFragment, MemberCirclesActivity and
 * CircleDetailsActivity. The Builder requires a CirclesModule, a RoomModule and an
 * ApplicationComponent. It then calls the constructor, which only links providers together.
 * Objects appear on the first get() during injection and are reused by every later injection
 * through the same component. SharedPreferences, Gson, Context, the Executor and Retrofit are
 * requested from the ApplicationComponent each time.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.CirclesModule;
import net.fenvizo.favorapp.di.module.CirclesModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.CirclesModule_ProvideViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.CirclesContract;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.MemberCirclesActivity;
import net.fenvizo.favorapp.ui.activity.MemberCirclesActivity_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * The DoubleCheck-wrapped providers memoize their results, so the three injection targets share
 * one view, one ApiService and one contacts repository per component instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerCirclesComponent implements CirclesComponent {
  /**
   * Memoized, so all presenters built here get the same view object.
   */
  private Provider<CirclesContract.CirclesView> provideViewProvider;

  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ContactsDao> provideContactsDaoProvider;

  /**
   * Not memoized, but it is read only when the memoized contacts repository is first created.
   */
  private Provider<Executor> exposeExecutorProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  /**
   * Used directly by the inject methods for values that are not memoized.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerCirclesComponent(CirclesModule builder, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(builder, roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * This method is not memoized, so each inject call builds its own presenter. Three targets means
   * three presenters, all sharing the same view, ApiService and contacts repository.
   */
  private CirclesPresenter getCirclesPresenter() {
    return injectCirclesPresenter(CirclesPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  /**
   * Each provider must be assigned before a later line passes it on, because create keeps the
   * object it receives. For example, 291 needs the DAO provider from 289 and the executor provider
   * from 290. Swapping 291 above 289 would pass null, and nothing is created here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CirclesModule builder,
      final RoomModule roomModuleParam, 
      final ApplicationComponent applicationComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(CirclesModule_ProvideViewFactory.create(builder));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // The ApiService depends on Retrofit only at first creation; later gets return the cached
    // service.
    this.provideApiServiceProvider = DoubleCheck.provider(CirclesModule_ProvideApiServiceFactory.create(builder, exposeRetrofitProvider));
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
  }

  @Override
  public void inject(CirclesFragment circlesFragment) {
    injectCirclesFragment(circlesFragment);
  }

  @Override
  public void inject(MemberCirclesActivity memberCirclesActivity) {
    injectMemberCirclesActivity(memberCirclesActivity);
  }

  @Override
  public void inject(CircleDetailsActivity circleDetailsActivity) {
    injectCircleDetailsActivity(circleDetailsActivity);
  }

  /**
   * Context and SharedPreferences are null-checked, so a null from the ApplicationComponent throws
   * NullPointerException. The contacts repository is the same instance the injected screens
   * receive.
   */
  private CirclesPresenter injectCirclesPresenter(CirclesPresenter instance) {
    CirclesPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    CirclesPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    CirclesPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    CirclesPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());

    return instance;
  }

  /**
   * Building the presenter first may trigger creation of the view, ApiService and repository, so
   * the get() at 322 can return an already created repository.
   */
  private CirclesFragment injectCirclesFragment(CirclesFragment instance) {
    CirclesFragment_MembersInjector.injectPresenter(instance, getCirclesPresenter());
    CirclesFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    CirclesFragment_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    CirclesFragment_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());

    return instance;
  }

  /**
   * Same fields as the fragment, so this activity and the fragment share repository state when
   * injected by the same component.
   */
  private MemberCirclesActivity injectMemberCirclesActivity(MemberCirclesActivity instance) {
    MemberCirclesActivity_MembersInjector.injectPresenter(instance, getCirclesPresenter());
    MemberCirclesActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    MemberCirclesActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    MemberCirclesActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));

    return instance;
  }

  /**
   * The presenter here is also new per call while sharing the memoized dependencies.
   */
  private CircleDetailsActivity injectCircleDetailsActivity(CircleDetailsActivity instance) {
    CircleDetailsActivity_MembersInjector.injectPresenter(instance, getCirclesPresenter());
    CircleDetailsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    CircleDetailsActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    CircleDetailsActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());

    return instance;
  }

  /**
   * Fetches the executor on every get(); caching happens only in the repository provider that uses
   * it.
   */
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

  /**
   * Fetches Retrofit on every get(); the memoized ApiService provider above limits this to one
   * real call.
   */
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

  /**
   * Setters reject null with NullPointerException right away. Repeated calls overwrite the earlier
   * value, and the call order does not matter.
   */
  public static final class Builder {
    private RoomModule roomModule;

    private CirclesModule circlesModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder circlesModule(CirclesModule circlesModule) {
      this.circlesModule = Preconditions.checkNotNull(circlesModule);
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
     * Throws IllegalStateException for the first unset input in the order checked. Each successful
     * call produces a separate component with separate memoized instances.
     */
    public CirclesComponent build() {
      Preconditions.checkBuilderRequirement(circlesModule, CirclesModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerCirclesComponent(circlesModule, roomModule, applicationComponent);
    }
  }
}
