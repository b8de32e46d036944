/*
 * Builds the dependencies for FriendRequestActivity and RequestsActivity from a RequestsModule, a
 * RoomModule and a parent ApplicationComponent. The Builder collects and checks those three
 * inputs, the private constructor runs initialize() once to link the providers, and each inject()
 * call then sets an activity's fields. Providers wrapped in DoubleCheck are state shared by all
 * injections on one component instance, so both activities can get the same view, ApiService and
 * repositories, while SharedPreferences is requested from the parent at each injection. Presenters
 * are never shared: each injection builds a new one.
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
import net.fenvizo.favorapp.di.module.RequestsModule;
import net.fenvizo.favorapp.di.module.RequestsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.RequestsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.RequestsContract;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.RequestsActivity;
import net.fenvizo.favorapp.ui.activity.RequestsActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies the request screens (send one, answer the pending ones) with their presenter, contacts and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerRequestsComponent implements RequestsComponent {
    /**
     * Kept past construction because the inject methods read SharedPreferences straight from the
     * parent rather than through a provider field.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Provider fields are assigned only in initialize() and never reassigned, so they are non-null
     * for every inject() call.
     */
    private Provider<RequestsContract.RequestsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Not cached: both repository factories take it, and each get() asks the parent for its
     * Executor again.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

    /**
     * Private, so instances come only from Builder.build(), after all three inputs have been
     * checked for null.
     */
    private DaggerRequestsComponent(RequestsModule requestsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(requestsModuleParam, roomModuleParam, applicationComponentParam);
    }

    /**
     * Set requestsModule, roomModule and applicationComponent, then call build(); build() throws
     * if any is missing.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final RequestsModule requestsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(RequestsModule_ProvidesViewFactory.create(requestsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // Nothing is built here; the module's ApiService method and the parent's Retrofit are
        // first reached on the first get(), and later calls return that same ApiService.
        this.provideApiServiceProvider = DoubleCheck.provider(RequestsModule_ProvideApiServiceFactory.create(requestsModuleParam, exposeRetrofitProvider));
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // Takes the DAO and executor providers assigned above; moving this line above either of
        // them would pass a null provider into the factory.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        // Shares the executor provider with the contacts repository but gets its own cached
        // GroupDao.
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
    }

    private RequestsPresenter getRequestsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectRequestsPresenter(RequestsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(FriendRequestActivity friendRequestActivityParam) {
        injectFriendRequestActivity(friendRequestActivityParam);
    }

    @Override
    public void inject(RequestsActivity requestsActivityParam) {
        injectRequestsActivity(requestsActivityParam);
    }

    /**
     * The presenter's constructor only takes the view; its ApiService is set here afterwards, so
     * code in that constructor cannot use it.
     */
    private RequestsPresenter injectRequestsPresenter(RequestsPresenter instanceParam) {
        RequestsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        return instanceParam;
    }

    /**
     * Order is SharedPreferences, contacts repository, group repository, then a new presenter. If
     * the parent returns null preferences, checkNotNull throws NullPointerException before any
     * field is set.
     */
    private FriendRequestActivity injectFriendRequestActivity(FriendRequestActivity instanceParam) {
        FriendRequestActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        FriendRequestActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        FriendRequestActivity_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        FriendRequestActivity_MembersInjector.injectPresenter(instanceParam, getRequestsPresenter());
        return instanceParam;
    }

    /**
     * Gets no GroupDataRepository. The presenter is set first, so a null SharedPreferences from
     * the parent throws after the presenter is already in place and before the repository is set.
     */
    private RequestsActivity injectRequestsActivity(RequestsActivity instanceParam) {
        RequestsActivity_MembersInjector.injectPresenter(instanceParam, getRequestsPresenter());
        RequestsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        RequestsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        return instanceParam;
    }


    /**
     * Each setter rejects null with NullPointerException at once and returns this for chaining;
     * calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private RequestsModule requestsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder requestsModule(RequestsModule requestsModuleParam) {
            this.requestsModule = Preconditions.checkNotNull(requestsModuleParam);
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
         * Checks run in this order, so with nothing set the IllegalStateException names
         * RequestsModule. Each call makes a new component with its own cached objects.
         */
        public RequestsComponent build() {
            if (requestsModule == null) {
                throw new IllegalStateException(RequestsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRequestsComponent(requestsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Adapts the parent's exposeRetrofit() to a Provider so a module factory can take it. No
     * caching: each get() reaches the parent, and a null result throws NullPointerException with
     * the message below.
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
     * Same adapter for exposeExecutor(); every get() reaches the parent and null is rejected.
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
