/*
 * Builds the object graph for the contacts screen and the favor ID search screen from two modules
 * and a parent ApplicationComponent. The Builder checks the three inputs, and the constructor
 * passes them to initialize, which only wires providers. Because most providers are DoubleCheck
 * wrappers, nothing is created until an inject call first asks for it. Each inject call fills an
 * activity through its MembersInjector: repositories, the ApiService and a fresh presenter come
 * from the wired providers, while preferences and Gson come straight from the parent. Cached
 * objects live as long as this component instance, so two activities injected by one component
 * share them.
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
import net.fenvizo.favorapp.di.module.IndividualContactsModule;
import net.fenvizo.favorapp.di.module.IndividualContactsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.IndividualContactsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.SearchByFavorIDActivity;
import net.fenvizo.favorapp.ui.activity.SearchByFavorIDActivity_MembersInjector;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

import retrofit2.Retrofit;

/**
 * Supplies the contact list and the search by favor ID with their presenter, repositories and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerIndividualContactComponent implements IndividualContactComponent {
    /**
     * Parent that supplies SharedPreferences, Gson, Retrofit and the Executor. The injection
     * methods ask it again on each call and null-check each result.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * This and the provider fields below are set only in initialize, which the constructor calls,
     * so none is null once construction finishes and none is reassigned later.
     */
    private Provider<IndividualContactsContract.RequestsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Not cached: the contacts and group repositories each read the executor once, when they are
     * first built.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    /**
     * Wired to the contacts repository provider, so the view model factory and the activity's
     * injected repository draw from the same cached source.
     */
    private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

    /**
     * Only Builder.build reaches this, after every input is checked. The stored parent serves the
     * later injection methods.
     */
    private DaggerIndividualContactComponent(IndividualContactsModule individualContactsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(individualContactsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final IndividualContactsModule individualContactsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // DoubleCheck defers work: each wrapped factory runs on its first get() and its result is
        // returned on every later call, so this wiring creates no view, DAO or repository.
        this.providesViewProvider = DoubleCheck.provider(IndividualContactsModule_ProvidesViewFactory.create(individualContactsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // Because this wrapper caches, the Retrofit lookup happens only when the single ApiService
        // is first built.
        this.provideApiServiceProvider = DoubleCheck.provider(IndividualContactsModule_ProvideApiServiceFactory.create(individualContactsModuleParam, exposeRetrofitProvider));
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // The repository factory takes the DAO and executor providers rather than values, so the
        // DAO is created no earlier than the repository's first use.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
        this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
    }

    /**
     * Both activities' injections call this, so two injections from one component give two
     * presenters that also share one ApiService.
     */
    private IndividualContactsPresenter getIndividualContactsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectIndividualContactsPresenter(IndividualContactsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(IndividualContactsActivity individualContactsActivityParam) {
        injectIndividualContactsActivity(individualContactsActivityParam);
    }

    @Override
    public void inject(SearchByFavorIDActivity searchByFavorIDActivityParam) {
        injectSearchByFavorIDActivity(searchByFavorIDActivityParam);
    }

    /**
     * Only the view goes through the constructor; ApiService, preferences and Gson are set
     * afterwards. A null from the parent's preferences or Gson getter throws NullPointerException
     * with the given message.
     */
    private IndividualContactsPresenter injectIndividualContactsPresenter(IndividualContactsPresenter instanceParam) {
        IndividualContactsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        IndividualContactsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        IndividualContactsPresenter_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * On the first injection, the repository lines create both DAOs and both repositories, and the
     * presenter line creates the view and ApiService. Later injections reuse those and add only a
     * new presenter and fresh parent lookups.
     */
    private IndividualContactsActivity injectIndividualContactsActivity(IndividualContactsActivity instanceParam) {
        IndividualContactsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        IndividualContactsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        IndividualContactsActivity_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        IndividualContactsActivity_MembersInjector.injectPresenter(instanceParam, getIndividualContactsPresenter());
        // Drawn from the same cached provider chain as the repository injected above.
        IndividualContactsActivity_MembersInjector.injectContactsViewModelFactory(instanceParam, provideContactsViewModelFactoryProvider.get());
        return instanceParam;
    }

    /**
     * Example: injecting the contacts activity and then this one with one component gives 2
     * presenters, 1 view, 1 ApiService and 1 contacts repository.
     */
    private SearchByFavorIDActivity injectSearchByFavorIDActivity(SearchByFavorIDActivity instanceParam) {
        SearchByFavorIDActivity_MembersInjector.injectPresenter(instanceParam, getIndividualContactsPresenter());
        SearchByFavorIDActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        return instanceParam;
    }


    /**
     * Each setter throws NullPointerException on null. Calling a setter twice keeps the later
     * value.
     */
    public static final class Builder {
        private IndividualContactsModule individualContactsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder individualContactsModule(IndividualContactsModule individualContactsModuleParam) {
            this.individualContactsModule = Preconditions.checkNotNull(individualContactsModuleParam);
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
         * Checks the inputs in a fixed order and names the first missing type. For example, with
         * only the room module set, the message names IndividualContactsModule.
         */
        public IndividualContactComponent build() {
            if (individualContactsModule == null) {
                throw new IllegalStateException(IndividualContactsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerIndividualContactComponent(individualContactsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Adapts the parent's Retrofit getter to a Provider for a module factory. It keeps no result
     * and rejects null on each get().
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
     * Same adapter for the Executor; both repository factories receive this one instance.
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
