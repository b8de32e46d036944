/*
 * Wires a circle's comments screen from a CircleCommentsModule, a RoomModule and the
 * ApplicationComponent. inject gives a CommentsActivity a newly built presenter, a contacts
 * repository, a Gson instance and shared preferences. initialize creates cached providers for the
 * view and the ApiService from the comments module. It also creates a contacts DAO and repository
 * from the Room module, and the repository takes its executor from the application component.
 * Member injection pulls values through these providers, so the view, ApiService, DAO and
 * repository are made once per component. Gson, preferences and context are fetched again on each
 * call.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.CircleCommentsModule;
import net.fenvizo.favorapp.di.module.CircleCommentsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.CircleCommentsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.CircleCommentsPresenter;
import net.fenvizo.favorapp.mvp.presenter.CircleCommentsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.CircleCommentsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;
import net.fenvizo.favorapp.ui.activity.CommentsActivity;
import net.fenvizo.favorapp.ui.activity.CommentsActivity_MembersInjector;
import retrofit2.Retrofit;

/**
 * Supplies a circle's comments screen with its presenter, contacts and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerCommentsComponent implements CommentsComponent {
    /**
     * Kept for the per-call reads of shared preferences, context and Gson in the injection
     * methods.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Memoized, so each presenter built by this component gets the same view.
     */
    private Provider<CircleCommentsContract.CommentsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    /**
     * Cached: the DAO is made once, on the first repository request, and exists only to feed the
     * repository factory.
     */
    private Provider<ContactsDao> provideContactsDaoProvider;
    /**
     * Not cached itself; the application component is asked for the executor each time this is
     * read, which happens when the repository is first built.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

    private DaggerCommentsComponent(CircleCommentsModule circleCommentsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(circleCommentsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final CircleCommentsModule circleCommentsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(CircleCommentsModule_ProvidesViewFactory.create(circleCommentsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // Receives exposeRetrofitProvider only after it is assigned above; the ApiService is
        // created on the first get and reused afterwards.
        this.provideApiServiceProvider = DoubleCheck.provider(CircleCommentsModule_ProvideApiServiceFactory.create(circleCommentsModuleParam, exposeRetrofitProvider));
        // The DAO and executor providers must both be assigned before the repository line, which
        // captures them.
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // Wrapped in DoubleCheck, so the DAO and the executor are read only when the repository is
        // first requested.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    }

    private CircleCommentsPresenter getCircleCommentsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectCircleCommentsPresenter(CircleCommentsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(CommentsActivity commentsActivityParam) {
        injectCommentsActivity(commentsActivityParam);
    }

    private CircleCommentsPresenter injectCircleCommentsPresenter(CircleCommentsPresenter instanceParam) {
        // The first call on a component builds the ApiService; a null Retrofit from the
        // application component throws NullPointerException here.
        CircleCommentsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        CircleCommentsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        CircleCommentsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    private CommentsActivity injectCommentsActivity(CommentsActivity instanceParam) {
        // The presenter is built and fully injected first; the repository get that follows creates
        // the DAO and the repository on a component's first inject.
        CommentsActivity_MembersInjector.injectPresenter(instanceParam, getCircleCommentsPresenter());
        CommentsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        // Gson is not cached by this component; each inject fetches it again and throws
        // NullPointerException if the application component returns null.
        CommentsActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        CommentsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    public static final class Builder {
        private CircleCommentsModule circleCommentsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder circleCommentsModule(CircleCommentsModule circleCommentsModuleParam) {
            this.circleCommentsModule = Preconditions.checkNotNull(circleCommentsModuleParam);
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

        public CommentsComponent build() {
            // Inputs are checked in the order comments module, Room module, then application
            // component, so only the first missing one appears in the IllegalStateException.
            if (circleCommentsModule == null) {
                throw new IllegalStateException(CircleCommentsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCommentsComponent(circleCommentsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Asks the application component on every get; because the ApiService provider caches, this
     * runs only when the ApiService is first built.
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
     * A static nested class like the Retrofit one: it holds only the application component and
     * throws NullPointerException if no executor is returned.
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
