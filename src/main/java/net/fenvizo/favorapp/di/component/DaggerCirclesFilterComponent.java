/*
 * Wires the circles filter screen: inject fills a CirclesFilterActivity with a StringBuilder, a
 * newly built presenter and shared preferences. The builder supplies a CirclesFilterModule and the
 * ApplicationComponent. initialize turns them into a cached view provider and a cached ApiService
 * provider fed by Retrofit from the application component. Each presenter takes the cached view in
 * its constructor and then receives the cached ApiService, preferences and a context. Only the
 * view and the ApiService are cached here; the other values are fetched from the application
 * component on every injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.CirclesFilterModule;
import net.fenvizo.favorapp.di.module.CirclesFilterModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.CirclesFilterModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.CirclesFilterPresenter;
import net.fenvizo.favorapp.mvp.presenter.CirclesFilterPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CirclesFilterPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.CirclesFilterContract;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies the circles filter (and posting) screen with its presenter and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerCirclesFilterComponent implements CirclesFilterComponent {
    /**
     * Read again on every injection for preferences, context and the StringBuilder, so it outlives
     * initialize.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Memoized: every presenter made by this component is constructed with the same view.
     */
    private Provider<CirclesFilterContract.CirclesFilterView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;

    private DaggerCirclesFilterComponent(CirclesFilterModule circlesFilterModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(circlesFilterModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final CirclesFilterModule circlesFilterModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(CirclesFilterModule_ProvidesViewFactory.create(circlesFilterModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // Receives exposeRetrofitProvider only after the line above assigns it; the ApiService is
        // built on the first get and reused afterwards.
        this.provideApiServiceProvider = DoubleCheck.provider(CirclesFilterModule_ProvideApiServiceFactory.create(circlesFilterModuleParam, exposeRetrofitProvider));
    }

    private CirclesFilterPresenter getCirclesFilterPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectCirclesFilterPresenter(CirclesFilterPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(CirclesFilterActivity circlesFilterActivityParam) {
        injectCirclesFilterActivity(circlesFilterActivityParam);
    }

    private CirclesFilterPresenter injectCirclesFilterPresenter(CirclesFilterPresenter instanceParam) {
        // The ApiService is set first, then preferences, then context; a null from the application
        // component for either of the last two throws NullPointerException.
        CirclesFilterPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        CirclesFilterPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        CirclesFilterPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    private CirclesFilterActivity injectCirclesFilterActivity(CirclesFilterActivity instanceParam) {
        // Not cached by this component: each inject asks the application component for the
        // StringBuilder again.
        CirclesFilterActivity_MembersInjector.injectStringBuilder(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
        // The presenter is fully injected before the activity receives it, so it already holds its
        // ApiService, preferences and context.
        CirclesFilterActivity_MembersInjector.injectPresenter(instanceParam, getCirclesFilterPresenter());
        CirclesFilterActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    public static final class Builder {
        private CirclesFilterModule circlesFilterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder circlesFilterModule(CirclesFilterModule circlesFilterModuleParam) {
            this.circlesFilterModule = Preconditions.checkNotNull(circlesFilterModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        public CirclesFilterComponent build() {
            // Checked before the application component, so with both missing the message names the
            // module.
            if (circlesFilterModule == null) {
                throw new IllegalStateException(CirclesFilterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCirclesFilterComponent(circlesFilterModule, applicationComponent);
        }
    }

    /**
     * Asks the application component on every get; the DoubleCheck around the ApiService provider
     * limits this to the ApiService's first creation.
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
