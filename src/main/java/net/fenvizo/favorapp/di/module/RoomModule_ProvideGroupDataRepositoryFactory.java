/*
 * Builds a GroupDataRepository from a GroupDao and an Executor via
 * RoomModule.provideGroupDataRepository, which returns a GroupDataSource over those two.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.dao.GroupDao;

/**
 * Calls RoomModule.provideGroupDataRepository with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvideGroupDataRepositoryFactory implements Factory<GroupDataRepository> {
  private final RoomModule module;

  /**
   * Both inputs are Providers resolved on each get(), so the DAO and the Executor need not exist
   * when this factory is made.
   */
  private final Provider<GroupDao> groupDaoProvider;

  private final Provider<Executor> executorProvider;

  public RoomModule_ProvideGroupDataRepositoryFactory(RoomModule module, Provider<GroupDao> groupDaoProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.groupDaoProvider = groupDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public GroupDataRepository get() {
    // Java evaluates arguments left to right, so the GroupDao is fetched before the Executor. An
    // exception from the first call stops the second from being requested.
    return provideGroupDataRepository(module, groupDaoProvider.get(), executorProvider.get());
  }

  public static RoomModule_ProvideGroupDataRepositoryFactory create(RoomModule module, Provider<GroupDao> groupDaoProvider, Provider<Executor> executorProvider) {
    return new RoomModule_ProvideGroupDataRepositoryFactory(module, groupDaoProvider, executorProvider);
  }

  public static GroupDataRepository provideGroupDataRepository(RoomModule instance, GroupDao groupDao, Executor executor) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideGroupDataRepository(groupDao, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
