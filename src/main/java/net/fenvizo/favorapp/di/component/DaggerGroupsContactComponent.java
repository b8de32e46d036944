/*
 * Wires the group list activity from a RoomModule and the ApplicationComponent. initialize builds
 * three cached repositories (contacts, groups, messages), each from a cached DAO and a shared
 * executor provider, and then three cached view model factories, each built from one of those
 * repositories. inject sets six of the activity's fields from these providers, plus
 * SharedPreferences read from the application component. Because every stored provider caches,
 * repeated injections from one component hand out the same repositories and factories.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideChatsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideViewModelFactoryFactory;
import net.fenvizo.favorapp.ui.activity.GroupsListActivity;
import net.fenvizo.favorapp.ui.activity.GroupsListActivity_MembersInjector;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

/**
 * Object graph of the group chats list. Each binding wrapped in DoubleCheck is made once per
 * component and then reused.
 */
public final class DaggerGroupsContactComponent implements GroupsContactComponent {
    /**
     * Read here only for SharedPreferences during inject; the executor is reached through the
     * parameter captured in initialize.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Only these six providers are kept as fields; the DAO providers and the executor provider
     * exist only inside initialize, held by the repository factories that capture them.
     */
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;
    private Provider<GroupViewModelFactory> provideViewModelFactoryProvider;
    private Provider<ChatsViewModelFactory> provideChatsViewModelFactoryProvider;
    private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

    private DaggerGroupsContactComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // Not cached: each get() calls exposeExecutor and checks the result for null, which
        // happens when a repository is first built.
        Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        // The DAO provider is cached but has no other reference, so only this repository factory
        // ever reads it.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        // Must come after the repository fields are assigned, since create() captures the field's
        // current value. The view model factory therefore wraps the same group repository that
        // inject gives the activity.
        this.provideViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideViewModelFactoryFactory.create(roomModuleParam, provideGroupDataRepositoryProvider));
        this.provideChatsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideChatsViewModelFactoryFactory.create(roomModuleParam, provideMessagesDataRepositoryProvider));
        this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
    }

    /**
     * Sets six fields from cached providers and one from the application component. Injecting a
     * second activity from this component gives it the same repositories and factories as the
     * first.
     */
    @Override
    public void inject(GroupsListActivity groupsListActivity) {
        GroupsListActivity_MembersInjector.injectContactsDataRepository(groupsListActivity, provideContactsDataRepositoryProvider.get());
        GroupsListActivity_MembersInjector.injectGroupDataRepository(groupsListActivity, provideGroupDataRepositoryProvider.get());
        GroupsListActivity_MembersInjector.injectSharedPreferences(groupsListActivity, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        GroupsListActivity_MembersInjector.injectGroupViewModelFactory(groupsListActivity, provideViewModelFactoryProvider.get());
        GroupsListActivity_MembersInjector.injectChatsViewModelFactory(groupsListActivity, provideChatsViewModelFactoryProvider.get());
        GroupsListActivity_MembersInjector.injectContactsViewModelFactory(groupsListActivity, provideContactsViewModelFactoryProvider.get());
    }

    /**
     * Both parts are required; build reports the first one missing.
     */
    public static final class Builder {
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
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
         * Each successful call returns a new component with its own caches, so repositories are
         * not shared between components.
         */
        public GroupsContactComponent build() {
            Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerGroupsContactComponent(roomModule, applicationComponent);
        }
    }
}
