/*
 * Assembles the dependencies of an event's comments screen. initialize() links the view,
 * ApiService, DAO and repository providers once, and inject() then sets the activity's presenter,
 * repository, Gson and preferences. The presenter is built on demand with the module's view in its
 * constructor and is then field-injected with the ApiService, preferences and a context. Retrofit,
 * the executor, Gson, preferences and context all come from the application component, whose
 * accessors are checked for null on each use.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.DiscoveryCommentsModule;
import net.fenvizo.favorapp.di.module.DiscoveryCommentsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.DiscoveryCommentsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryCommentsPresenter;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryCommentsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryCommentsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies an event's comments screen with its presenter, contacts and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerDiscoveryCommentsComponent implements DiscoveryCommentsComponent {
    /**
     * Kept for the values read at inject time: preferences, context and Gson.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Wraps the module's view factory; the first get() asks the module, and later get() calls
     * return that result.
     */
    private Provider<DiscoveryCommentsContract.CommentsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    /**
     * Made once from the module and the application's Retrofit, then shared by every presenter
     * this component creates.
     */
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<Executor> exposeExecutorProvider;
    /**
     * Made once from the cached DAO and the executor; every activity injected through this
     * component gets the same repository.
     */
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

    /**
     * Only reached through Builder.build(), which has already rejected any null input.
     */
    private DaggerDiscoveryCommentsComponent(DiscoveryCommentsModule discoveryCommentsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(discoveryCommentsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final DiscoveryCommentsModule discoveryCommentsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(DiscoveryCommentsModule_ProvidesViewFactory.create(discoveryCommentsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(DiscoveryCommentsModule_ProvideApiServiceFactory.create(discoveryCommentsModuleParam, exposeRetrofitProvider));
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // The DAO and the repository are both cached, so the repository's first get() also creates
        // the DAO, and no other code here reads the DAO.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    }

    private DiscoveryCommentsPresenter getDiscoveryCommentsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectDiscoveryCommentsPresenter(DiscoveryCommentsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(DiscoveryCommentsActivity discoveryCommentsActivityParam) {
        injectDiscoveryCommentsActivity(discoveryCommentsActivityParam);
    }

    /**
     * The constructor receives only the view, and these three members are set afterwards, so the
     * presenter is not fully set up until this returns. The first call creates the ApiService from
     * Retrofit, while the preferences and context are fetched from the application component on
     * every call.
     */
    private DiscoveryCommentsPresenter injectDiscoveryCommentsPresenter(DiscoveryCommentsPresenter instanceParam) {
        DiscoveryCommentsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        DiscoveryCommentsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryCommentsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * The presenter is set first, so it and the ApiService are built before the repository is
     * made. A null from any application component accessor throws NullPointerException after the
     * members before it have already been set on the activity.
     */
    private DiscoveryCommentsActivity injectDiscoveryCommentsActivity(DiscoveryCommentsActivity instanceParam) {
        DiscoveryCommentsActivity_MembersInjector.injectPresenter(instanceParam, getDiscoveryCommentsPresenter());
        DiscoveryCommentsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        DiscoveryCommentsActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        DiscoveryCommentsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    /**
     * Setters reject null at once with NullPointerException; a setter called twice keeps the later
     * value.
     */
    public static final class Builder {
        private DiscoveryCommentsModule discoveryCommentsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder discoveryCommentsModule(DiscoveryCommentsModule discoveryCommentsModuleParam) {
            this.discoveryCommentsModule = Preconditions.checkNotNull(discoveryCommentsModuleParam);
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
         * Explicit null checks: the first missing input, in the order module, RoomModule,
         * application component, is named by its canonical class name in the
         * IllegalStateException.
         */
        public DiscoveryCommentsComponent build() {
            if (discoveryCommentsModule == null) {
                throw new IllegalStateException(DiscoveryCommentsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiscoveryCommentsComponent(discoveryCommentsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Adapts the application component's Retrofit accessor to a Provider for the module factory;
     * it stores nothing but the component.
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
     * Same pattern for the executor, which only the repository factory reads.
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
