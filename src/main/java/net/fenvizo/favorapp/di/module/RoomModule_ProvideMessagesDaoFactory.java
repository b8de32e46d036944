/*
 * Provider of MessagesDao drawn from the AppDatabase inside RoomModule. The messages repository
 * factory consumes this type.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.db.dao.MessagesDao;

/**
 * Hands out RoomModule.provideMessagesDao; the component caches the result.
 */
public final class RoomModule_ProvideMessagesDaoFactory implements Factory<MessagesDao> {
  private final RoomModule module;

  public RoomModule_ProvideMessagesDaoFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public MessagesDao get() {
    return provideMessagesDao(module);
  }

  public static RoomModule_ProvideMessagesDaoFactory create(RoomModule module) {
    return new RoomModule_ProvideMessagesDaoFactory(module);
  }

  public static MessagesDao provideMessagesDao(RoomModule instance) {
    // Calls the module, then checkNotNull. That throws NullPointerException with the message below
    // if the DAO is null and otherwise returns it unchanged.
    return Preconditions.checkNotNull(instance.provideMessagesDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
