/*
 * Provider of GroupDao backed by RoomModule.provideGroupDao, which asks the module's single
 * AppDatabase for the DAO on each call.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.db.dao.GroupDao;

/**
 * Hands out RoomModule.provideGroupDao; the component caches the result.
 */
public final class RoomModule_ProvideGroupDaoFactory implements Factory<GroupDao> {
  private final RoomModule module;

  /**
   * No other binding is needed here, because the database lives inside the module.
   */
  public RoomModule_ProvideGroupDaoFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public GroupDao get() {
    return provideGroupDao(module);
  }

  public static RoomModule_ProvideGroupDaoFactory create(RoomModule module) {
    return new RoomModule_ProvideGroupDaoFactory(module);
  }

  public static GroupDao provideGroupDao(RoomModule instance) {
    // A null DAO from the database is rejected here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideGroupDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
