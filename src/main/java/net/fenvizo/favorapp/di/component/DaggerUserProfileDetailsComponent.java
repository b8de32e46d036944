/*
 * Builds the object graph for UserProfileDetailsActivity from UserDetailsModule, RoomModule and
 * ApplicationComponent. initialize, run by the constructor, creates cached providers for the view,
 * for the ApiService built from Retrofit, and for contacts and group repositories that share one
 * executor provider. Injecting the activity first builds a fresh UserDetailsPresenter and fills
 * its context, ApiService and preferences. It then gives the activity that presenter, both
 * repositories, Gson and preferences. Values exposed by ApplicationComponent are fetched on each
 * use and rejected if null, while DoubleCheck providers return the same object for the life of the
 * component.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.UserDetailsModule;
import net.fenvizo.favorapp.di.module.UserDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.UserDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.UserDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.UserDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.UserDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.UserDetailsContract;
import net.fenvizo.favorapp.ui.activity.UserProfileDetailsActivity;
import net.fenvizo.favorapp.ui.activity.UserProfileDetailsActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies a scanned member's profile screen with its presenter, repositories and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerUserProfileDetailsComponent implements UserProfileDetailsComponent {
    /**
     * Read directly during injection for context, Gson and shared preferences, none of which pass
     * through a cached provider.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Memoized, so every presenter this component creates is constructed with the same view
     * object.
     */
    private Provider<UserDetailsContract.UserDetailsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * One instance serves both the contacts and the group repository factories.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

    /**
     * Private; callers go through builder(), whose build checks that all three parts are present.
     */
    private DaggerUserProfileDetailsComponent(UserDetailsModule userDetailsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(userDetailsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final UserDetailsModule userDetailsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // The view comes from UserDetailsModule and is read only by getUserDetailsPresenter.
        this.providesViewProvider = DoubleCheck.provider(UserDetailsModule_ProvidesViewFactory.create(userDetailsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(UserDetailsModule_ProvideApiServiceFactory.create(userDetailsModuleParam, exposeRetrofitProvider));
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        // Created before both repository providers, which each take it as a dependency.
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        // The group DAO provider must be assigned before the group repository factory on the next
        // line reads it.
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
    }

    /**
     * The view goes in through the constructor and the other dependencies through fields
     * afterwards, so the presenter is not fully set until injectUserDetailsPresenter returns.
     */
    private UserDetailsPresenter getUserDetailsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectUserDetailsPresenter(UserDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(UserProfileDetailsActivity userProfileDetailsActivityParam) {
        injectUserProfileDetailsActivity(userProfileDetailsActivityParam);
    }

    /**
     * Context and preferences are fetched from ApplicationComponent on each call, and a null from
     * either throws NullPointerException. The ApiService is the single cached one.
     */
    private UserDetailsPresenter injectUserDetailsPresenter(UserDetailsPresenter instanceParam) {
        UserDetailsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        // The first get builds the ApiService from Retrofit; later presenters reuse the same
        // object.
        UserDetailsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        UserDetailsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    private UserProfileDetailsActivity injectUserProfileDetailsActivity(UserProfileDetailsActivity instanceParam) {
        // Each injection builds a new presenter, but a second activity instance receives the same
        // repository objects as the first.
        UserProfileDetailsActivity_MembersInjector.injectPresenter(instanceParam, getUserDetailsPresenter());
        UserProfileDetailsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        UserProfileDetailsActivity_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        // Gson and the preferences below are fetched from ApplicationComponent per injection, not
        // held by this component.
        UserProfileDetailsActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        UserProfileDetailsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    public static final class Builder {
        private UserDetailsModule userDetailsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder userDetailsModule(UserDetailsModule userDetailsModuleParam) {
            // Rejects null at once with NullPointerException, so a missing part shows up in build
            // only as an unset field.
            this.userDetailsModule = Preconditions.checkNotNull(userDetailsModuleParam);
            return this;
        }

        public Builder roomModule(RoomModule roomModuleParam) {
            this.roomModule = Preconditions.checkNotNull(roomModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Parts are checked in declaration order, so with only applicationComponent set the
         * message names UserDetailsModule.
         */
        public UserProfileDetailsComponent build() {
            if (userDetailsModule == null) {
                throw new IllegalStateException(UserDetailsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserProfileDetailsComponent(userDetailsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Not memoized: each get calls exposeRetrofit again and throws NullPointerException on a null
     * result.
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

    /**
     * Same shape as the Retrofit adapter, and shared by both repository factories.
     */
    private static class ExposeExecutorProvider implements Provider<Executor> {
        private final ApplicationComponent applicationComponent;

        ExposeExecutorProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Executor get() {
            return Preconditions.checkNotNull(applicationComponent.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
