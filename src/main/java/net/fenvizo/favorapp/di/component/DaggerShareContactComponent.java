/*
 * Builds ShareContactActivity's single dependency, a ContactsDataRepository, from a RoomModule and
 * a parent ApplicationComponent. The Builder checks both inputs, the private constructor runs
 * initialize() to link three providers, and inject() sets the repository on the activity. The
 * repository and its DAO are cached per component, so activities injected by one instance share
 * them, and the parent is held only by the executor adapter.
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
import net.fenvizo.favorapp.ui.activity.ShareContactActivity;
import net.fenvizo.favorapp.ui.activity.ShareContactActivity_MembersInjector;

/**
 * Supplies the share-contact screen with the contacts repository. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerShareContactComponent implements ShareContactComponent {
    /**
     * Assigned only in initialize(); none is reassigned later.
     */
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Uncached adapter over the parent's Executor, read by the repository factory.
     */
    private Provider<Executor> exposeExecutorProvider;

    /**
     * The parent is not stored as a field here; only the executor adapter holds it.
     */
    private DaggerShareContactComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // Must precede the repository line, which captures this provider when its factory is
        // created.
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    }

    @Override
    public void inject(ShareContactActivity shareContactActivityParam) {
        injectShareContactActivity(shareContactActivityParam);
    }

    private ShareContactActivity injectShareContactActivity(ShareContactActivity instanceParam) {
        ShareContactActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        return instanceParam;
    }


    /**
     * Both setters reject null with NullPointerException at once; build() checks roomModule first,
     * so with nothing set the error names RoomModule.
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

        public ShareContactComponent build() {
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each build() call creates a separate component, so its repository is not shared with
            // another component's.
            return new DaggerShareContactComponent(roomModule, applicationComponent);
        }
    }

    /**
     * Each get() calls the parent's exposeExecutor() again and throws NullPointerException if it
     * returns null.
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
