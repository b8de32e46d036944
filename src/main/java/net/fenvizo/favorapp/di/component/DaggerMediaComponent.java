/*
 * The Builder checks a RoomModule and a parent ApplicationComponent, and the constructor passes
 * both to initialize. Initialize wires a single cached messages repository over a cached DAO and
 * an uncached executor lookup. Each inject method fills a fragment's fields directly, with no
 * helper. One repository, made on the first inject, goes to every fragment this component injects,
 * while Gson is fetched from the parent for each documents fragment.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.ui.fragment.DocumentsFragment;
import net.fenvizo.favorapp.ui.fragment.DocumentsFragment_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.MediaListFragment;
import net.fenvizo.favorapp.ui.fragment.MediaListFragment_MembersInjector;

/**
 * Object graph of a chat's media screen: pictures and videos, and documents. Each binding wrapped
 * in DoubleCheck is made once per component and then reused.
 */
public final class DaggerMediaComponent implements MediaComponent {
    /**
     * Used only for the Gson lookup in the documents injection; initialize takes the parent
     * through its parameter instead.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * The component's only stored provider; the DAO and executor providers exist only inside it.
     */
    private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

    private DaggerMediaComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // Uncached lambda: the parent's executor is requested when the repository is first built,
        // and a null result throws NullPointerException at that point rather than here.
        Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        // The DAO provider is cached but not stored, so it is reachable only through the
        // repository factory. The DAO is created no earlier than the first repository request.
        this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
                DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    }

    @Override
    public void inject(MediaListFragment mediaListFragment) {
        MediaListFragment_MembersInjector.injectMessagesDataRepository(mediaListFragment, provideMessagesDataRepositoryProvider.get());
    }

    @Override
    public void inject(DocumentsFragment documentsFragment) {
        // The repository is set before Gson, so a null Gson from the parent throws after the
        // fragment already holds its repository.
        DocumentsFragment_MembersInjector.injectMessagesDataRepository(documentsFragment, provideMessagesDataRepositoryProvider.get());
        DocumentsFragment_MembersInjector.injectGson(documentsFragment, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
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

        public MediaComponent build() {
            Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerMediaComponent(roomModule, applicationComponent);
        }
    }
}
