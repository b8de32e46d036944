/*
 * Assembles the event details screen, whose only injected member is its presenter. initialize()
 * links a cached view provider from DiscoveryDetailsModule and a cached ApiService built from the
 * application's Retrofit. Each inject() builds a new presenter around that view and field-injects
 * it with the ApiService, plus preferences and a context fetched from the application component.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.DiscoveryDetailsModule;
import net.fenvizo.favorapp.di.module.DiscoveryDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.DiscoveryDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.DiscoveryDetailsContract;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies the event details screen with its presenter. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerDiscoveryDetailsComponent implements DiscoveryDetailsComponent {
    /**
     * Read whenever a presenter is filled: preferences and context come from here on every
     * presenter build, and Retrofit comes through the provider below.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Cached; the first get() asks the module for the view, and later get() calls return it.
     */
    private Provider<DiscoveryDetailsContract.DicoveryDetailsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    /**
     * Cached; the first presenter built triggers the one Retrofit fetch, and every later presenter
     * shares the resulting ApiService.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Private; reached only through Builder.build() after both inputs have passed the null checks.
     */
    private DaggerDiscoveryDetailsComponent(DiscoveryDetailsModule discoveryDetailsModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(discoveryDetailsModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final DiscoveryDetailsModule discoveryDetailsModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(DiscoveryDetailsModule_ProvidesViewFactory.create(discoveryDetailsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(DiscoveryDetailsModule_ProvideApiServiceFactory.create(discoveryDetailsModuleParam, exposeRetrofitProvider));
    }

    private DiscoveryDetailsPresenter getDiscoveryDetailsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectDiscoveryDetailsPresenter(DiscoveryDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(DiscoveryDetailsActivity discoveryDetailsActivityParam) {
        injectDiscoveryDetailsActivity(discoveryDetailsActivityParam);
    }

    /**
     * The view arrives through the constructor, and the ApiService, preferences and context are
     * set here afterwards, in that order. A null preferences or context throws
     * NullPointerException with the earlier members already set, and the activity then receives no
     * presenter.
     */
    private DiscoveryDetailsPresenter injectDiscoveryDetailsPresenter(DiscoveryDetailsPresenter instanceParam) {
        DiscoveryDetailsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        DiscoveryDetailsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryDetailsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * Building the presenter is this method's whole job, so any failure while building it leaves
     * the activity untouched.
     */
    private DiscoveryDetailsActivity injectDiscoveryDetailsActivity(DiscoveryDetailsActivity instanceParam) {
        DiscoveryDetailsActivity_MembersInjector.injectPresenter(instanceParam, getDiscoveryDetailsPresenter());
        return instanceParam;
    }


    /**
     * Setters reject null at once with NullPointerException; a setter called twice keeps the later
     * value.
     */
    public static final class Builder {
        private DiscoveryDetailsModule discoveryDetailsModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder discoveryDetailsModule(DiscoveryDetailsModule discoveryDetailsModuleParam) {
            this.discoveryDetailsModule = Preconditions.checkNotNull(discoveryDetailsModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * The module is checked before the application component, so with both unset the exception
         * names DiscoveryDetailsModule.
         */
        public DiscoveryDetailsComponent build() {
            if (discoveryDetailsModule == null) {
                throw new IllegalStateException(DiscoveryDetailsModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiscoveryDetailsComponent(discoveryDetailsModule, applicationComponent);
        }
    }

    /**
     * Adapts the application component's Retrofit accessor to a Provider and checks its result for
     * null on each get().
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
