/*
 * Combines two upstream bindings, ContactsDao and Executor, into a ContactsDataRepository via
 * RoomModule.provideContactsDataRepository, which constructs a ContactsDataSource. Both providers
 * are stored at construction, not resolved.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;

/**
 * Calls RoomModule.provideContactsDataRepository with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideContactsDataRepositoryFactory implements Factory<ContactsDataRepository> {
  private final RoomModule module;

  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<Executor> executorProvider;

  public RoomModule_ProvideContactsDataRepositoryFactory(RoomModule module, Provider<ContactsDao> contactsDaoProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.contactsDaoProvider = contactsDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ContactsDataRepository get() {
    // The DAO provider is asked before the Executor provider on every call, and both results go
    // straight into the module method.
    return provideContactsDataRepository(module, contactsDaoProvider.get(), executorProvider.get());
  }

  /**
   * Equivalent to the constructor. It lets wiring code obtain the factory without using new.
   */
  public static RoomModule_ProvideContactsDataRepositoryFactory create(RoomModule module, Provider<ContactsDao> contactsDaoProvider, Provider<Executor> executorProvider) {
    return new RoomModule_ProvideContactsDataRepositoryFactory(module, contactsDaoProvider, executorProvider);
  }

  public static ContactsDataRepository provideContactsDataRepository(RoomModule instance, ContactsDao contactsDao, Executor executor) {
    // Rejects a null return with NullPointerException. The module method shown constructs a
    // ContactsDataSource, and a Kotlin constructor call is never null.
    return Preconditions.checkNotNull(instance.provideContactsDataRepository(contactsDao, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
