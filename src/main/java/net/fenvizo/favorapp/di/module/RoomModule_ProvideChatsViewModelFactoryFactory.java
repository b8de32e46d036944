/*
 * Links the messages repository binding to the chats view model factory binding. The static helper
 * lets a caller that already holds a module and a repository skip building this factory.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;

/**
 * Calls RoomModule.provideChatsViewModelFactory with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideChatsViewModelFactoryFactory implements Factory<ChatsViewModelFactory> {
  private final RoomModule module;

  private final Provider<MessagesDataRepository> messagesDataRepositoryProvider;

  public RoomModule_ProvideChatsViewModelFactoryFactory(RoomModule module, Provider<MessagesDataRepository> messagesDataRepositoryProvider) {
    this.module = module;
    this.messagesDataRepositoryProvider = messagesDataRepositoryProvider;
  }

  @Override
  public ChatsViewModelFactory get() {
    // The repository provider is queried before the module runs, so a failure while getting the
    // repository surfaces here first.
    return provideChatsViewModelFactory(module, messagesDataRepositoryProvider.get());
  }

  public static RoomModule_ProvideChatsViewModelFactoryFactory create(RoomModule module, Provider<MessagesDataRepository> messagesDataRepositoryProvider) {
    return new RoomModule_ProvideChatsViewModelFactoryFactory(module, messagesDataRepositoryProvider);
  }

  public static ChatsViewModelFactory provideChatsViewModelFactory(RoomModule instance, MessagesDataRepository messagesDataRepository) {
    // Throws NullPointerException with the message below if the module returns null. The module
    // method shown does nothing but call the ChatsViewModelFactory constructor.
    return Preconditions.checkNotNull(instance.provideChatsViewModelFactory(messagesDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
