/*
 * Turns a ContactsDataRepository binding into a ContactsViewModelFactory through
 * RoomModule.provideContactsViewModelFactory, which simply passes the repository to the
 * ContactsViewModelFactory constructor.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Calls RoomModule.provideContactsViewModelFactory with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideContactsViewModelFactoryFactory implements Factory<ContactsViewModelFactory> {
  private final RoomModule module;

  /**
   * Held as a Provider, so the repository is resolved on each get() and not when the factory is
   * created.
   */
  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  public RoomModule_ProvideContactsViewModelFactoryFactory(RoomModule module, Provider<ContactsDataRepository> contactsDataRepositoryProvider) {
    this.module = module;
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
  }

  @Override
  public ContactsViewModelFactory get() {
    // A second get() fetches the repository again and builds a second ContactsViewModelFactory.
    // This class keeps nothing between calls.
    return provideContactsViewModelFactory(module, contactsDataRepositoryProvider.get());
  }

  public static RoomModule_ProvideContactsViewModelFactoryFactory create(RoomModule module, Provider<ContactsDataRepository> contactsDataRepositoryProvider) {
    return new RoomModule_ProvideContactsViewModelFactoryFactory(module, contactsDataRepositoryProvider);
  }

  public static ContactsViewModelFactory provideContactsViewModelFactory(RoomModule instance, ContactsDataRepository contactsDataRepository) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(instance.provideContactsViewModelFactory(contactsDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
