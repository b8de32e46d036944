/*
 * Supplies a GroupMembersDataRepository by passing a GroupMembersDao and an Executor, both taken
 * from held providers, to RoomModule.providegroupMembersDataRepository. get() reads the two
 * providers in turn and delegates to the static method, which throws rather than return null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;

/**
 * Calls RoomModule.providegroupMembersDataRepository with values from the providers on each get(); the
 * component caches the result.
 */
public final class RoomModule_ProvidegroupMembersDataRepositoryFactory implements Factory<GroupMembersDataRepository> {
  private final RoomModule module;

  private final Provider<GroupMembersDao> groupMembersDaoProvider;

  /**
   * Second argument of the module method; like the DAO provider, it is read again on each get().
   */
  private final Provider<Executor> executorProvider;

  public RoomModule_ProvidegroupMembersDataRepositoryFactory(RoomModule module, Provider<GroupMembersDao> groupMembersDaoProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.groupMembersDaoProvider = groupMembersDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public GroupMembersDataRepository get() {
    // The DAO provider is read before the executor provider, and each get() reads both again.
    return providegroupMembersDataRepository(module, groupMembersDaoProvider.get(), executorProvider.get());
  }

  public static RoomModule_ProvidegroupMembersDataRepositoryFactory create(RoomModule module, Provider<GroupMembersDao> groupMembersDaoProvider, Provider<Executor> executorProvider) {
    return new RoomModule_ProvidegroupMembersDataRepositoryFactory(module, groupMembersDaoProvider, executorProvider);
  }

  public static GroupMembersDataRepository providegroupMembersDataRepository(RoomModule instance, GroupMembersDao groupMembersDao, Executor executor) {
    // A null from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providegroupMembersDataRepository(groupMembersDao, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
