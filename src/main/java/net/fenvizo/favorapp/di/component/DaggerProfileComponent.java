/*
 * Wires ProfileActivity and SettingsAccountActivity. The builder needs a ProfileModule and the
 * application component, and the constructor sets up the view and ApiService providers once. Each
 * inject call then builds a presenter and reads SharedPreferences, Gson or Context from the
 * application component. Both screens use the same presenter factory, so within one component they
 * share the cached view and ApiService but never a presenter.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.module.ProfileModule;
import net.fenvizo.favorapp.di.module.ProfileModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.ProfileModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.ProfileContract;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.SettingsAccountActivity;
import net.fenvizo.favorapp.ui.activity.SettingsAccountActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies the profile and account settings screens with their presenter and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerProfileComponent implements ProfileComponent {
    /**
     * Read during injection for Context, SharedPreferences and Gson, which have no provider field
     * here.
     */
    private final ApplicationComponent applicationComponent;

    private Provider<ProfileContract.ProfileView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * No module method runs here; the providers call into ProfileModule only on their first get().
     */
    private DaggerProfileComponent(ProfileModule profileModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(profileModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final ProfileModule profileModuleParam, final ApplicationComponent applicationComponentParam) {
        // DoubleCheck defers the module's view method until the first presenter is made, then
        // keeps the result for all later presenters.
        this.providesViewProvider = DoubleCheck.provider(ProfileModule_ProvidesViewFactory.create(profileModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(ProfileModule_ProvideApiServiceFactory.create(profileModuleParam, exposeRetrofitProvider));
    }

    /**
     * Shared by both inject paths. For example, injecting ProfileActivity and then
     * SettingsAccountActivity through one component yields two presenters with the same view and
     * ApiService objects.
     */
    private ProfilePresenter getProfilePresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectProfilePresenter(ProfilePresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(ProfileActivity profileActivityParam) {
        injectProfileActivity(profileActivityParam);
    }

    @Override
    public void inject(SettingsAccountActivity settingsAccountActivityParam) {
        injectSettingsAccountActivity(settingsAccountActivityParam);
    }

    /**
     * The first call creates the ApiService, and that is the only time this component asks for
     * Retrofit. Context and SharedPreferences are fetched fresh each time, and a null from either
     * throws NullPointerException before the fields after it are set.
     */
    private ProfilePresenter injectProfilePresenter(ProfilePresenter instanceParam) {
        ProfilePresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        ProfilePresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * The presenter is built and filled first, so a failure inside it also leaves this activity's
     * preferences and Gson unset.
     */
    private ProfileActivity injectProfileActivity(ProfileActivity instanceParam) {
        ProfileActivity_MembersInjector.injectPresenter(instanceParam, getProfilePresenter());
        ProfileActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * Unlike ProfileActivity, this screen gets no Gson, only the presenter and preferences.
     */
    private SettingsAccountActivity injectSettingsAccountActivity(SettingsAccountActivity instanceParam) {
        SettingsAccountActivity_MembersInjector.injectPresenter(instanceParam, getProfilePresenter());
        SettingsAccountActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    /**
     * Both setters are required and reject null at once. build() checks the module before the
     * application component, so with neither set only ProfileModule is named.
     */
    public static final class Builder {
        private ProfileModule profileModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder profileModule(ProfileModule profileModuleParam) {
            this.profileModule = Preconditions.checkNotNull(profileModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        public ProfileComponent build() {
            if (profileModule == null) {
                throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProfileComponent(profileModule, applicationComponent);
        }
    }

    /**
     * Forwards each get() to exposeRetrofit() and null-checks the result without caching it. Only
     * one call happens per component, because the ApiService built from it is cached.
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
