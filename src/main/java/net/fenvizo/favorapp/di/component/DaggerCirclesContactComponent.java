/*
 * Builds and wires the dependencies for the circles-contacts screen. A Builder collects two
 * modules and the parent ApplicationComponent, the constructor hands them to initialize, and
 * initialize chains the providers together. inject then fills a CirclesContactsActivity with a
 * newly built presenter and shared preferences. The view, ApiService, ContactsDao and
 * ContactsDataRepository are each created at most once per component instance through DoubleCheck.
 * Retrofit, the executor, the context and shared preferences are read from the parent component
 * when they are needed. All three Builder inputs must be set before build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.CirclesContactsModule;
import net.fenvizo.favorapp.di.module.CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory;
import net.fenvizo.favorapp.di.module.CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.CirclesContactsPresenter;
import net.fenvizo.favorapp.mvp.presenter.CirclesContactsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CirclesContactsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract;
import net.fenvizo.favorapp.ui.activity.CirclesContactsActivity;
import net.fenvizo.favorapp.ui.activity.CirclesContactsActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Instances come only from Builder.build because the constructor is private.
 */
public final class DaggerCirclesContactComponent implements CirclesContactComponent {
    /**
     * Kept for bindings read directly at injection time (context and shared preferences), which
     * get no provider field here.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Each DoubleCheck-wrapped field below caches its first result. Every presenter this component
     * builds therefore shares one view, ApiService, DAO and repository.
     */
    private Provider<ICirclesContactsContract.ICirclesContactsView> providesView$app_keneticProductionVersionReleaseProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiService$app_keneticProductionVersionReleaseProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<Executor> exposeExecutorProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

    private DaggerCirclesContactComponent(CirclesContactsModule circlesContactsModuleParam,
                                          RoomModule roomModuleParam,
                                          ApplicationComponent applicationComponentParam) {

        // The parent is stored for the inject helpers. initialize receives it as an argument
        // instead of reading this field.
        this.applicationComponent = applicationComponentParam;
        initialize(circlesContactsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a new presenter on every call, taking the cached view through the constructor and
     * the rest through field injection. Two inject calls on one component give two presenters
     * holding the same cached dependencies.
     */
    private CirclesContactsPresenter getCirclesContactsPresenter() {
        return injectCirclesContactsPresenter(CirclesContactsPresenter_Factory.newInstance(providesView$app_keneticProductionVersionReleaseProvider.get()));
    }

    private void initialize(final CirclesContactsModule circlesContactsModuleParam,
                            final RoomModule roomModuleParam,
                            final ApplicationComponent applicationComponentParam) {

        this.providesView$app_keneticProductionVersionReleaseProvider = DoubleCheck.provider(CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory.create(circlesContactsModuleParam));
        // Not cached itself: each get asks the parent for Retrofit. Here it is only consumed by
        // the cached ApiService provider below.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // exposeRetrofitProvider must already be assigned, because its current value is passed
        // into the factory. Swapping these two lines would hand the factory null.
        this.provideApiService$app_keneticProductionVersionReleaseProvider = DoubleCheck.provider(CirclesContactsModule_ProvideApiService$app_keneticProductionVersionReleaseFactory.create(circlesContactsModuleParam, exposeRetrofitProvider));
        // Assigned before the repository provider for the same reason: the repository factory
        // captures this field's value at creation.
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // The repository is built from the cached DAO and the executor adapter, and is then
        // cached. Later gets return the same repository without asking the parent for the executor
        // again.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));

    }

    @Override
    public void inject(CirclesContactsActivity circlesContactsActivityParam) {
        // The helper's return value is discarded because members are set on the passed activity in
        // place.
        injectCirclesContactsActivity(circlesContactsActivityParam);
    }


    /**
     * The ApiService and repository come from cached providers. The context and shared preferences
     * are read fresh from the parent on each call. If the parent returns null for either,
     * checkNotNull throws NullPointerException with the given message.
     */
    private CirclesContactsPresenter injectCirclesContactsPresenter(CirclesContactsPresenter instanceParam) {

        CirclesContactsPresenter_MembersInjector.injectApiService(instanceParam, provideApiService$app_keneticProductionVersionReleaseProvider.get());
        CirclesContactsPresenter_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        CirclesContactsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        CirclesContactsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    private CirclesContactsActivity injectCirclesContactsActivity(CirclesContactsActivity instanceParam) {

        // The presenter is assigned before the shared preferences. If the parent then returns null
        // preferences, the activity already holds its presenter when the NullPointerException is
        // thrown.
        CirclesContactsActivity_MembersInjector.injectPresenter(instanceParam, getCirclesContactsPresenter());
        CirclesContactsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }



    /**
     * Each setter rejects null at once with NullPointerException, and calling a setter again
     * replaces the earlier value.
     */
    public static final class Builder {
        private CirclesContactsModule circlesContactsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder circlesContactsModule(CirclesContactsModule circlesContactsModuleParam) {
            this.circlesContactsModule = Preconditions.checkNotNull(circlesContactsModuleParam);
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
         * The checks run in the order circles module, room module, parent, and the first unset
         * input is named in the IllegalStateException. For example, if only the room module is
         * set, the message names CirclesContactsModule.
         */
        public CirclesContactComponent build() {
            if (circlesContactsModule == null) {
                throw new IllegalStateException(CirclesContactsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCirclesContactComponent(circlesContactsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Adapts the parent's exposeRetrofit method to a Provider so the module factory can take it.
     * Null results fail with NullPointerException.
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
     * Adapts the parent's exposeExecutor method in the same way for the repository factory, with
     * no cache of its own.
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
