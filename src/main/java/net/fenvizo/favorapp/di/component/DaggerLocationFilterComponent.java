/*
 * Wires the location filter screen from a module, which provides the view and ApiService, and a
 * parent ApplicationComponent, which provides Retrofit and Context. The Builder checks both
 * inputs, and the constructor passes them to initialize to wire the providers. Inject then builds
 * a fresh presenter and sets it on the activity. Only the view and ApiService are cached, each
 * made on first use and kept for the life of this component.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.LocationFilterModule;
import net.fenvizo.favorapp.di.module.LocationFilterModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.LocationFilterModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.LocationFilterPresenter;
import net.fenvizo.favorapp.mvp.presenter.LocationFilterPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.LocationFilterPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.LocationFilterContract;
import net.fenvizo.favorapp.ui.activity.LocationFilterActivity;
import net.fenvizo.favorapp.ui.activity.LocationFilterActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies the country and state picker with its presenter. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerLocationFilterComponent implements LocationFilterComponent {
    /**
     * Asked for the Context on each presenter injection. A null result throws NullPointerException
     * with the given message.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Set only in initialize during construction and never reassigned, so injection can rely on
     * all three providers being present.
     */
    private Provider<LocationFilterContract.LocationView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Reached only through Builder.build, so both inputs are non-null here.
     */
    private DaggerLocationFilterComponent(LocationFilterModule locationFilterModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(locationFilterModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final LocationFilterModule locationFilterModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(LocationFilterModule_ProvidesViewFactory.create(locationFilterModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // A cached ApiService over the uncached Retrofit adapter means the parent's Retrofit
        // getter runs only when the first presenter is made.
        this.provideApiServiceProvider = DoubleCheck.provider(LocationFilterModule_ProvideApiServiceFactory.create(locationFilterModuleParam, exposeRetrofitProvider));
    }

    /**
     * Called once per inject, so each injected activity gets its own presenter while sharing the
     * ApiService.
     */
    private LocationFilterPresenter getLocationFilterPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectLocationFilterPresenter(LocationFilterPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(LocationFilterActivity locationFilterActivityParam) {
        injectLocationFilterActivity(locationFilterActivityParam);
    }

    /**
     * Sets the two members the constructor does not take; the view is already in place from
     * newInstance.
     */
    private LocationFilterPresenter injectLocationFilterPresenter(LocationFilterPresenter instanceParam) {
        LocationFilterPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        LocationFilterPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * The activity receives only its presenter from this component.
     */
    private LocationFilterActivity injectLocationFilterActivity(LocationFilterActivity instanceParam) {
        LocationFilterActivity_MembersInjector.injectPresenter(instanceParam, getLocationFilterPresenter());
        return instanceParam;
    }


    /**
     * Setters throw NullPointerException on null. A later call to the same setter replaces the
     * earlier value.
     */
    public static final class Builder {
        private LocationFilterModule locationFilterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder locationFilterModule(LocationFilterModule locationFilterModuleParam) {
            this.locationFilterModule = Preconditions.checkNotNull(locationFilterModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Checks the module before the parent. A builder with only the parent set fails with an
         * IllegalStateException naming LocationFilterModule.
         */
        public LocationFilterComponent build() {
            if (locationFilterModule == null) {
                throw new IllegalStateException(LocationFilterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocationFilterComponent(locationFilterModule, applicationComponent);
        }
    }

    /**
     * Adapts the parent's Retrofit getter to a Provider. It holds no result, so each get() calls
     * the parent again.
     */
    private static class ExposeRetrofitProvider implements Provider<Retrofit> {
        private final ApplicationComponent applicationComponent;

        ExposeRetrofitProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(applicationComponent.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
