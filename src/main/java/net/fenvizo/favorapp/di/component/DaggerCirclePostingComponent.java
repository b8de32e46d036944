/*
 * Wires the circle posting screen: inject gives a CirclePostActivity shared preferences and a
 * newly built CirclePostingPresenter. The builder supplies a CirclePostingModule and the
 * ApplicationComponent. initialize turns them into a cached view provider and a cached ApiService
 * provider that draws Retrofit from the application component. Each presenter is built around the
 * cached view and then receives the cached ApiService and fresh shared preferences. Presenters
 * from repeated injects are distinct objects that share one view and one ApiService.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.CirclePostingModule;
import net.fenvizo.favorapp.di.module.CirclePostingModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.CirclePostingModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.CirclePostingPresenter;
import net.fenvizo.favorapp.mvp.presenter.CirclePostingPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CirclePostingPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.CirclePostingContract;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies the circle posting screen with its presenter and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerCirclePostingComponent implements CirclePostingComponent {
    /**
     * Still needed after initialize, since each presenter and activity injection reads shared
     * preferences from it again.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Memoized, so every presenter this component makes is constructed with the same view object
     * from the module.
     */
    private Provider<CirclePostingContract.CirclePostingView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;

    private DaggerCirclePostingComponent(CirclePostingModule circlePostingModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(circlePostingModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final CirclePostingModule circlePostingModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(CirclePostingModule_ProvidesViewFactory.create(circlePostingModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // On the first get, the module builds the ApiService from the Retrofit this receives;
        // later gets return that instance without touching Retrofit again.
        this.provideApiServiceProvider = DoubleCheck.provider(CirclePostingModule_ProvideApiServiceFactory.create(circlePostingModuleParam, exposeRetrofitProvider));
    }

    private CirclePostingPresenter getCirclePostingPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectCirclePostingPresenter(CirclePostingPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(CirclePostActivity circlePostActivityParam) {
        injectCirclePostActivity(circlePostActivityParam);
    }

    private CirclePostingPresenter injectCirclePostingPresenter(CirclePostingPresenter instanceParam) {
        // The first call on a component builds the ApiService here; if the application component
        // returns null Retrofit, NullPointerException is thrown at this point.
        CirclePostingPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        CirclePostingPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    private CirclePostActivity injectCirclePostActivity(CirclePostActivity instanceParam) {
        // Preferences are set before the presenter, and the presenter is fully injected before the
        // activity receives it.
        CirclePostActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        CirclePostActivity_MembersInjector.injectPresenter(instanceParam, getCirclePostingPresenter());
        return instanceParam;
    }


    public static final class Builder {
        private CirclePostingModule circlePostingModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder circlePostingModule(CirclePostingModule circlePostingModuleParam) {
            this.circlePostingModule = Preconditions.checkNotNull(circlePostingModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        public CirclePostingComponent build() {
            // With both inputs missing, only the module is reported, because this check runs
            // first; the message is its canonical name followed by "must be set".
            if (circlePostingModule == null) {
                throw new IllegalStateException(CirclePostingModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCirclePostingComponent(circlePostingModule, applicationComponent);
        }
    }

    /**
     * A static nested class holding only the application component, so it keeps no reference to
     * the enclosing component.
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
