/*
 * Provider of GroupMembersDao. get() goes through the static helper to
 * RoomModule.provideGroupMembersDao, which returns the DAO from the module's AppDatabase.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.db.dao.GroupMembersDao;

/**
 * Hands out RoomModule.provideGroupMembersDao; the component caches the result.
 */
public final class RoomModule_ProvideGroupMembersDaoFactory implements Factory<GroupMembersDao> {
  private final RoomModule module;

  public RoomModule_ProvideGroupMembersDaoFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public GroupMembersDao get() {
    return provideGroupMembersDao(module);
  }

  public static RoomModule_ProvideGroupMembersDaoFactory create(RoomModule module) {
    return new RoomModule_ProvideGroupMembersDaoFactory(module);
  }

  public static GroupMembersDao provideGroupMembersDao(RoomModule instance) {
    // The static form takes the module as a parameter, so code holding a RoomModule can get the
    // checked DAO without a factory. A null DAO throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideGroupMembersDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
