/*
 * Produces the MessagesDataRepository that the ChatsViewModelFactory provider depends on. It
 * passes a MessagesDao and an Executor to RoomModule.provideMessagesDataRepository, which wraps
 * them in a MessagesDataSource.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.dao.MessagesDao;

/**
 * Calls RoomModule.provideMessagesDataRepository with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideMessagesDataRepositoryFactory implements Factory<MessagesDataRepository> {
  private final RoomModule module;

  private final Provider<MessagesDao> messagesDaoProvider;

  private final Provider<Executor> executorProvider;

  public RoomModule_ProvideMessagesDataRepositoryFactory(RoomModule module, Provider<MessagesDao> messagesDaoProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.messagesDaoProvider = messagesDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public MessagesDataRepository get() {
    // Arguments are evaluated left to right: the MessagesDao is fetched first, then the Executor,
    // and then the module builds the repository from both.
    return provideMessagesDataRepository(module, messagesDaoProvider.get(), executorProvider.get());
  }

  /**
   * Gives the same result as the constructor. Neither argument is checked for null until get()
   * dereferences it.
   */
  public static RoomModule_ProvideMessagesDataRepositoryFactory create(RoomModule module, Provider<MessagesDao> messagesDaoProvider, Provider<Executor> executorProvider) {
    return new RoomModule_ProvideMessagesDataRepositoryFactory(module, messagesDaoProvider, executorProvider);
  }

  public static MessagesDataRepository provideMessagesDataRepository(RoomModule instance, MessagesDao messagesDao, Executor executor) {
    // Rejects a null repository with NullPointerException. The module method shown returns a newly
    // constructed MessagesDataSource, which cannot be null.
    return Preconditions.checkNotNull(instance.provideMessagesDataRepository(messagesDao, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
