/*
 * Injects ChatMediaUploadService with a MessagesDataRepository and the parent's SharedPreferences.
 * The constructor does all the wiring in place: a lambda adapts the parent's Executor, and the
 * repository is built from a memoized messages DAO and that adapter, then memoized itself.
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
import net.fenvizo.favorapp.services.ChatMediaUploadService;
import net.fenvizo.favorapp.services.ChatMediaUploadService_MembersInjector;

/**
 * Supplies the upload service with the messages repository and the preferences.
 */
public final class DaggerChatMediaUploadServiceComponent implements ChatMediaUploadServiceComponent {
  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  private final ApplicationComponent applicationComponent;

  private DaggerChatMediaUploadServiceComponent(RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    // Not memoized; each get() asks the parent again and throws NullPointerException on a null
    // result.
    Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    // The DAO provider is kept only inside the repository factory, so nothing else in this
    // component can reach that DAO.
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ChatMediaUploadService chatMediaUploadService) {
    // The repository is built on the first injection and reused for later services injected by the
    // same component.
    ChatMediaUploadService_MembersInjector.injectMessagesDataRepository(chatMediaUploadService, provideMessagesDataRepositoryProvider.get());
    ChatMediaUploadService_MembersInjector.injectSharedPreferences(chatMediaUploadService, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ChatMediaUploadServiceComponent build() {
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerChatMediaUploadServiceComponent(roomModule, applicationComponent);
    }
  }
}
