/*
 * Supplies a GroupViewModelFactory by asking RoomModule for one with a GroupDataRepository taken
 * from the held provider. get() fetches the repository on each call and hands both to the static
 * provideViewModelFactory, which rejects a null result.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

/**
 * Calls RoomModule.provideViewModelFactory with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideViewModelFactoryFactory implements Factory<GroupViewModelFactory> {
  private final RoomModule module;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  public RoomModule_ProvideViewModelFactoryFactory(RoomModule module, Provider<GroupDataRepository> groupDataRepositoryProvider) {
    this.module = module;
    this.groupDataRepositoryProvider = groupDataRepositoryProvider;
  }

  @Override
  public GroupViewModelFactory get() {
    // The repository provider is read on every call, so each get() passes whatever instance that
    // provider returns at that moment.
    return provideViewModelFactory(module, groupDataRepositoryProvider.get());
  }

  public static RoomModule_ProvideViewModelFactoryFactory create(RoomModule module, Provider<GroupDataRepository> groupDataRepositoryProvider) {
    return new RoomModule_ProvideViewModelFactoryFactory(module, groupDataRepositoryProvider);
  }

  public static GroupViewModelFactory provideViewModelFactory(RoomModule instance, GroupDataRepository groupDataRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideViewModelFactory(groupDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
