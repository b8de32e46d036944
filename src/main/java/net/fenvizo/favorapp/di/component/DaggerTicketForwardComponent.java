/*
 * Wires TicketForwardActivity to a chain built from RoomModule and ApplicationComponent. The
 * contacts DAO feeds a contacts repository, which also takes the shared executor, and that
 * repository feeds the view-model factory. The constructor runs initialize, so every provider
 * exists before inject can be called. Injection hands the activity the cached view-model factory
 * plus shared preferences read fresh from ApplicationComponent. The Builder must receive both
 * RoomModule and ApplicationComponent before build, or construction fails.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsViewModelFactoryFactory;
import net.fenvizo.favorapp.ui.activity.TicketForwardActivity;
import net.fenvizo.favorapp.ui.activity.TicketForwardActivity_MembersInjector;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Supplies the ticket forward screen with the contacts view-model factory and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerTicketForwardComponent implements TicketForwardComponent {
    /**
     * Kept because injection reads shared preferences from it on every inject call rather than
     * through a cached provider.
     */
    private final ApplicationComponent applicationComponent;

    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Not wrapped in DoubleCheck, so each get calls exposeExecutor on ApplicationComponent again.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

    private DaggerTicketForwardComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        // Must come before the next line, which passes it with the DAO provider into the
        // repository factory.
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        // The factory depends only on the repository provider. Its first get builds the DAO and
        // then the repository, and later gets return the same factory.
        this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
    }

    @Override
    public void inject(TicketForwardActivity ticketForwardActivityParam) {
        injectTicketForwardActivity(ticketForwardActivityParam);
    }

    private TicketForwardActivity injectTicketForwardActivity(TicketForwardActivity instanceParam) {
        // Two activities injected by one component instance receive the same
        // ContactsViewModelFactory object.
        TicketForwardActivity_MembersInjector.injectContactsViewModelFactory(instanceParam, provideContactsViewModelFactoryProvider.get());
        // Preferences are not cached here. A null from exposeSharedPreferences throws
        // NullPointerException with this message instead of leaving the field null.
        TicketForwardActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    public static final class Builder {
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder roomModule(RoomModule roomModuleParam) {
            // A null argument throws NullPointerException here at the setter, so build only ever
            // sees a set field or one whose setter was never called.
            this.roomModule = Preconditions.checkNotNull(roomModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        public TicketForwardComponent build() {
            // The checks run in order, so if neither part was set the message names RoomModule.
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTicketForwardComponent(roomModule, applicationComponent);
        }
    }

    /**
     * Adapts the component method to a Provider so the repository factory can take it as a
     * dependency. Each get rejects a null executor.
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
