/*
 * Wires the contacts selection screen for a new chat group. The builder takes two modules and the
 * application component, the constructor builds a chain of providers once, and inject() then draws
 * from them. The view, ApiService, four DAOs, four repositories and the view model factory are
 * cached per component. Retrofit, the executor, Gson, StringBuilder and SharedPreferences are
 * fetched from the application component when needed. The presenter is the only object made fresh
 * for each injection, and it shares the cached group repository with the activity.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.dao.MessagesDao;
import net.fenvizo.favorapp.di.module.NewChatGroupModule;
import net.fenvizo.favorapp.di.module.NewChatGroupModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.NewChatGroupModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.NewChatGroupPresenter;
import net.fenvizo.favorapp.mvp.presenter.NewChatGroupPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.NewChatGroupPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.NewChatGroupContract;
import net.fenvizo.favorapp.ui.activity.ContactsSelectionActivity;
import net.fenvizo.favorapp.ui.activity.ContactsSelectionActivity_MembersInjector;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

import retrofit2.Retrofit;

/**
 * Supplies the member selection of a new group with its presenter, repositories and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerNewChatGroupComponent implements NewChatGroupComponent {
    /**
     * Read at injection time for Gson, StringBuilder and SharedPreferences, which have no provider
     * field here.
     */
    private final ApplicationComponent applicationComponent;

    private Provider<NewChatGroupContract.NewChatGroupView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Shared by all four repository factories and not cached, so each repository asks the
     * application component for its own executor when it is first built.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    private Provider<GroupMembersDao> provideGroupMembersDaoProvider;
    private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;
    private Provider<MessagesDao> provideMessagesDaoProvider;
    private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;
    /**
     * Its factory receives the contacts repository provider, which also feeds the presenter's
     * contacts repository.
     */
    private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

    /**
     * The field is stored before initialize() runs. The providers built there take the parameter
     * directly, and the injection methods read the field later.
     */
    private DaggerNewChatGroupComponent(NewChatGroupModule newChatGroupModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(newChatGroupModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final NewChatGroupModule newChatGroupModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // DoubleCheck defers the module call to the first get() and keeps that result, so building
        // the component calls no module method yet.
        this.providesViewProvider = DoubleCheck.provider(NewChatGroupModule_ProvidesViewFactory.create(newChatGroupModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(NewChatGroupModule_ProvideApiServiceFactory.create(newChatGroupModuleParam, exposeRetrofitProvider));
        // Each DAO is cached on its own, so it is created at most once per component, when its
        // repository is first built.
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // All four repository providers follow this pattern of a cached DAO plus the uncached
        // executor provider. For example, moving the executor assignment below this line would
        // hand the factory a null provider.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
        this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));
        this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));
        this.provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam));
        this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam, provideMessagesDaoProvider, exposeExecutorProvider));
        // Comes last because it needs the contacts repository provider assigned above.
        this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
    }

    /**
     * Called once per activity injection. Injecting two activities through one component gives two
     * presenters that share the view, ApiService and all four repositories.
     */
    private NewChatGroupPresenter getNewChatGroupPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectNewChatGroupPresenter(NewChatGroupPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(ContactsSelectionActivity contactsSelectionActivityParam) {
        // The helper's returned instance is ignored; the activity is filled in place.
        injectContactsSelectionActivity(contactsSelectionActivityParam);
    }

    /**
     * Fills the presenter's fields after construction. The first presenter makes the cached
     * providers build their ApiService and repositories, and later presenters reuse them. A null
     * Gson or SharedPreferences ends injection with NullPointerException and leaves the fields
     * after it unset.
     */
    private NewChatGroupPresenter injectNewChatGroupPresenter(NewChatGroupPresenter instanceParam) {
        NewChatGroupPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        NewChatGroupPresenter_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        NewChatGroupPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        NewChatGroupPresenter_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        NewChatGroupPresenter_MembersInjector.injectMessagesDataRepository(instanceParam, provideMessagesDataRepositoryProvider.get());
        NewChatGroupPresenter_MembersInjector.injectGroupMembersDataRepository(instanceParam, providegroupMembersDataRepositoryProvider.get());
        NewChatGroupPresenter_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        return instanceParam;
    }

    /**
     * The group repository is cached, so the activity and the presenter built for it hold the same
     * instance. A NullPointerException from any application binding stops injection here and
     * leaves the remaining fields unset.
     */
    private ContactsSelectionActivity injectContactsSelectionActivity(ContactsSelectionActivity instanceParam) {
        ContactsSelectionActivity_MembersInjector.injectContactsViewModelFactory(instanceParam, provideContactsViewModelFactoryProvider.get());
        ContactsSelectionActivity_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        ContactsSelectionActivity_MembersInjector.injectPresenter(instanceParam, getNewChatGroupPresenter());
        ContactsSelectionActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        // Only this screen receives a StringBuilder. Like Gson and SharedPreferences, it is looked
        // up anew on every injection.
        ContactsSelectionActivity_MembersInjector.injectStringBuilder(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
        ContactsSelectionActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    /**
     * All three setters are required. Each rejects null at once with NullPointerException, and a
     * repeated call keeps the last value.
     */
    public static final class Builder {
        private NewChatGroupModule newChatGroupModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder newChatGroupModule(NewChatGroupModule newChatGroupModuleParam) {
            this.newChatGroupModule = Preconditions.checkNotNull(newChatGroupModuleParam);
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
         * The checks run in a fixed order, so only the first gap is reported. With nothing set,
         * the message names NewChatGroupModule even though RoomModule and the application
         * component are also missing.
         */
        public NewChatGroupComponent build() {
            if (newChatGroupModule == null) {
                throw new IllegalStateException(NewChatGroupModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewChatGroupComponent(newChatGroupModule, roomModule, applicationComponent);
        }
    }

    /**
     * Forwards every get() to exposeRetrofit() and turns a null result into NullPointerException
     * with the message shown; it keeps no value.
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
     * Works the same way as the Retrofit provider, for the executor shared by the repository
     * factories.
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
