/*
 * Provider of ContactsDao that reaches into RoomModule. The module's appDatabase was fixed when
 * the module was built, so each call asks that same database for its DAO.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.db.dao.ContactsDao;

/**
 * Hands out RoomModule.provideContactsDao; the component caches the result.
 */
public final class RoomModule_ProvideContactsDaoFactory implements Factory<ContactsDao> {
  private final RoomModule module;

  public RoomModule_ProvideContactsDaoFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public ContactsDao get() {
    return provideContactsDao(module);
  }

  public static RoomModule_ProvideContactsDaoFactory create(RoomModule module) {
    return new RoomModule_ProvideContactsDaoFactory(module);
  }

  public static ContactsDao provideContactsDao(RoomModule instance) {
    // A null from the module becomes NullPointerException here, with the message below.
    return Preconditions.checkNotNull(instance.provideContactsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
