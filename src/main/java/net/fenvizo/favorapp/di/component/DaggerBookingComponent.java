/*
 * Injects a BookingActivity with a freshly built BookingPresenter plus shared Gson and
 * SharedPreferences. inject hands the activity to injectBookingActivity, which first builds the
 * presenter. Its constructor receives the memoized view from BookingModule, and
 * injectBookingPresenter then sets its ApiService, Context and SharedPreferences. The ApiService
 * is built once per component from the parent's Retrofit, reached through ExposeRetrofitProvider.
 * Context, SharedPreferences and Gson are read from the ApplicationComponent at each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.BookingModule;
import net.fenvizo.favorapp.di.module.BookingModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.BookingModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.BookingPresenter;
import net.fenvizo.favorapp.mvp.presenter.BookingPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.BookingPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.BookingContract;
import net.fenvizo.favorapp.ui.activity.BookingActivity;
import net.fenvizo.favorapp.ui.activity.BookingActivity_MembersInjector;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBookingComponent implements BookingComponent {
  // Parent graph holding the memoized app-wide objects; its expose methods are called again on
  // every injection.
  private final ApplicationComponent applicationComponent;

  // Wrapped in DoubleCheck, so every presenter this component makes is bound to the same view
  // object.
  private Provider<BookingContract.BookingView> providesViewProvider;

  // Plain adapter that is not memoized here; caching happens in the ApiService provider above it
  // and in the parent.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerBookingComponent(BookingModule bookingModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(bookingModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every call builds a new presenter; its view and ApiService are shared, being DoubleCheck-wrapped.
  private BookingPresenter getBookingPresenter() {
    // Only the view reaches the constructor; the other presenter fields are set after newInstance
    // returns, so they are still unset while the constructor runs.
    return injectBookingPresenter(BookingPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BookingModule bookingModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.providesViewProvider = DoubleCheck.provider(BookingModule_ProvidesViewFactory.create(bookingModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiServiceProvider = DoubleCheck.provider(BookingModule_ProvideApiServiceFactory.create(bookingModule, exposeRetrofitProvider));
  }

  @Override
  public void inject(BookingActivity bookingActivity) {
    injectBookingActivity(bookingActivity);
  }

  private BookingPresenter injectBookingPresenter(BookingPresenter instance) {
    // The steps run in order. If the parent returns null for Context or SharedPreferences,
    // checkNotNull throws NullPointerException and the fields after it stay unset.
    BookingPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    BookingPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    BookingPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BookingActivity injectBookingActivity(BookingActivity instance) {
    // The presenter is built first, so a failure while building it leaves Gson and
    // SharedPreferences unset on the activity.
    BookingActivity_MembersInjector.injectPresenter(instance, getBookingPresenter());
    BookingActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    BookingActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Turns the parent's exposeRetrofit into a Provider; each get() asks the parent again and
  // rejects a null result.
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
    private BookingModule bookingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder bookingModule(BookingModule bookingModule) {
      this.bookingModule = Preconditions.checkNotNull(bookingModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The checks run in this order, so with both inputs missing the error names BookingModule.
     */
    public BookingComponent build() {
      Preconditions.checkBuilderRequirement(bookingModule, BookingModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBookingComponent(bookingModule, applicationComponent);
    }
  }
}
