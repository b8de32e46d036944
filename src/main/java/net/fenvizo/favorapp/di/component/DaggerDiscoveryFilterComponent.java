/*
 * Assembles the discovery filter screen, whose activity receives Gson, shared preferences and a
 * presenter. initialize() links a cached view from DiscoveryFilterModule and a cached ApiService
 * built from the application's Retrofit. Each inject() builds a new presenter around that cached
 * view and fills in its ApiService, preferences and context. All other values are taken from the
 * application component at the moment of use.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.DiscoveryFilterModule;
import net.fenvizo.favorapp.di.module.DiscoveryFilterModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.DiscoveryFilterModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryFilterPresenter;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryFilterPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryFilterPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.DiscoveryFilterContract;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies the discovery filter screen with its presenter, Gson and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerDiscoveryFilterComponent implements DiscoveryFilterComponent {
    /**
     * Source of Retrofit, Gson, preferences and context; its accessors are read again each time
     * and checked for null.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Cached; the first get() asks the module for the view, and later get() calls return it.
     */
    private Provider<DiscoveryFilterContract.DiscoveryFilterView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    /**
     * Cached; made at the first presenter build and shared by all later presenters from this
     * component.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Private; reached only through Builder.build() after both inputs have passed the null checks.
     */
    private DaggerDiscoveryFilterComponent(DiscoveryFilterModule discoveryFilterModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(discoveryFilterModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final DiscoveryFilterModule discoveryFilterModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(DiscoveryFilterModule_ProvidesViewFactory.create(discoveryFilterModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(DiscoveryFilterModule_ProvideApiServiceFactory.create(discoveryFilterModuleParam, exposeRetrofitProvider));
    }

    private DiscoveryFilterPresenter getDiscoveryFilterPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectDiscoveryFilterPresenter(DiscoveryFilterPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(DiscoveryFilterActivity discoveryFilterActivityParam) {
        injectDiscoveryFilterActivity(discoveryFilterActivityParam);
    }

    /**
     * The presenter's constructor takes only the view, and these three members follow in this
     * order, so any null from the application component leaves the presenter partly filled and the
     * exception escapes to inject().
     */
    private DiscoveryFilterPresenter injectDiscoveryFilterPresenter(DiscoveryFilterPresenter instanceParam) {
        DiscoveryFilterPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        DiscoveryFilterPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryFilterPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * Gson and preferences are set before the presenter. If building the presenter fails, for
     * example because exposeRetrofit() returns null on the first build, those two are already on
     * the activity and the presenter field is not.
     */
    private DiscoveryFilterActivity injectDiscoveryFilterActivity(DiscoveryFilterActivity instanceParam) {
        DiscoveryFilterActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryFilterActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryFilterActivity_MembersInjector.injectPresenter(instanceParam, getDiscoveryFilterPresenter());
        return instanceParam;
    }


    /**
     * Setters reject null at once with NullPointerException; a setter called twice keeps the later
     * value.
     */
    public static final class Builder {
        private DiscoveryFilterModule discoveryFilterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder discoveryFilterModule(DiscoveryFilterModule discoveryFilterModuleParam) {
            this.discoveryFilterModule = Preconditions.checkNotNull(discoveryFilterModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Checks the module first, then the application component; each failure is an
         * IllegalStateException naming the missing class.
         */
        public DiscoveryFilterComponent build() {
            if (discoveryFilterModule == null) {
                throw new IllegalStateException(DiscoveryFilterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiscoveryFilterComponent(discoveryFilterModule, applicationComponent);
        }
    }

    /**
     * Adapts the application component's Retrofit accessor to a Provider for the module factory;
     * only the cached ApiService provider calls it.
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
