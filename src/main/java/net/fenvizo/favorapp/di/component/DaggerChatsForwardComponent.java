/*
 * Builds the objects a ChatsForwardFragment needs, from a RoomModule and an ApplicationComponent.
 * The builder collects both inputs, and the constructor calls initialize. initialize wires
 * memoizing providers for the contacts, group and messages repositories and for two view-model
 * factories. Each repository sits on its own cached DAO provider and on an executor taken from the
 * application component. inject pulls every value through these providers, so the first inject
 * creates the objects and later injects on the same component get the same instances.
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
import net.fenvizo.favorapp.ui.fragment.ChatsForwardFragment;
import net.fenvizo.favorapp.ui.fragment.ChatsForwardFragment_MembersInjector;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Object graph of the forward screen's chats and groups tabs. Each binding wrapped in DoubleCheck
 * is made once per component and then reused.
 */
public final class DaggerChatsForwardComponent implements ChatsForwardComponent {
    /**
     * Kept after construction because inject reads shared preferences from it on every call;
     * initialize uses its parameter only for the executor.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * inject passes this to the fragment, and the contacts view-model factory also holds it, so
     * both end up with one and the same repository instance.
     */
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    /**
     * Serves only as the input of the chats view-model factory; inject never asks for it directly.
     */
    private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;
    private Provider<ChatsViewModelFactory> provideChatsViewModelFactoryProvider;
    private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

    private DaggerChatsForwardComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // Not cached itself, but each repository provider below is DoubleCheck-wrapped, so this
        // runs only when a repository is first made; a null executor throws NullPointerException
        // with this message.
        Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        // The DAO provider is created inline and held only by this repository factory, so the DAO
        // is built at most once, on the first repository request.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
        // Must come after the messages repository line, because create captures the field's
        // current value; placed earlier, it would capture null.
        this.provideChatsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideChatsViewModelFactoryFactory.create(roomModuleParam, provideMessagesDataRepositoryProvider));
        this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
    }

    @Override
    public void inject(ChatsForwardFragment chatsForwardFragment) {
        // On a new component this call builds the group DAO and repository; later injects return
        // the cached ones.
        ChatsForwardFragment_MembersInjector.injectGroupDataRepository(chatsForwardFragment, provideGroupDataRepositoryProvider.get());
        ChatsForwardFragment_MembersInjector.injectLocalDataRepository(chatsForwardFragment, provideContactsDataRepositoryProvider.get());
        ChatsForwardFragment_MembersInjector.injectChatsViewModelFactory(chatsForwardFragment, provideChatsViewModelFactoryProvider.get());
        // Not cached here: each inject asks the application component again and throws
        // NullPointerException if it returns null.
        ChatsForwardFragment_MembersInjector.injectSharedPreferences(chatsForwardFragment, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        ChatsForwardFragment_MembersInjector.injectContactsViewModelFactory(chatsForwardFragment, provideContactsViewModelFactoryProvider.get());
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

        public ChatsForwardComponent build() {
            // With both inputs missing, the IllegalStateException names RoomModule, because it is
            // checked first.
            Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerChatsForwardComponent(roomModule, applicationComponent);
        }
    }
}
