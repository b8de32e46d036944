/*
 * Builds and holds what the contacts-forward fragment needs: a contacts repository made from the
 * RoomModule's DAO and the application component's executor, plus shared preferences taken from
 * the application component. The Builder collects both inputs and build() checks them. The
 * constructor then wires the providers once in initialize(), after which inject() can be called on
 * any number of fragments.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.ui.fragment.ContactsForwardFragment;
import net.fenvizo.favorapp.ui.fragment.ContactsForwardFragment_MembersInjector;

/**
 * Object graph of the forward screen's contacts tab. Each binding wrapped in DoubleCheck is made
 * once per component and then reused.
 */
public final class DaggerContactsForwardComponent implements ContactsForwardComponent {
    private final ApplicationComponent applicationComponent;

    /**
     * Set only in initialize(). Its first get() builds the DAO and the repository, and every later
     * get() on this component returns that same repository.
     */
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

    private DaggerContactsForwardComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // The executor lambda asks the application component on each get() and throws
        // NullPointerException with the given message if the result is null; because the
        // repository is cached by DoubleCheck, the lambda is normally asked only once. The DAO
        // provider is wrapped inline and kept in no field, since nothing else here reads it.
        Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    }

    @Override
    public void inject(ContactsForwardFragment contactsForwardFragment) {
        ContactsForwardFragment_MembersInjector.injectContactsDataRepository(contactsForwardFragment, provideContactsDataRepositoryProvider.get());
        // Preferences are not cached here: each inject() call fetches them again, so a null result
        // fails the call after the repository has already been set on the fragment.
        ContactsForwardFragment_MembersInjector.injectSharedPreferences(contactsForwardFragment, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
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
            // A null argument throws NullPointerException at once, so build() only catches a
            // setter that was never called; a setter called twice keeps the later value.
            this.roomModule = Preconditions.checkNotNull(roomModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        public ContactsForwardComponent build() {
            Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerContactsForwardComponent(roomModule, applicationComponent);
        }
    }
}
