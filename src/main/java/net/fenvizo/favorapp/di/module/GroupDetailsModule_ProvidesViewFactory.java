/*
 * Supplies the GroupDetailsView the module holds; get() reads it through providesView and checks
 * it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.GroupDetailsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class GroupDetailsModule_ProvidesViewFactory implements Factory<GroupDetailsContract.GroupDetailsView> {
  /**
   * Only dependency; no other state.
   */
  private final GroupDetailsModule module;

  public GroupDetailsModule_ProvidesViewFactory(GroupDetailsModule module) {
    this.module = module;
  }

  @Override
  public GroupDetailsContract.GroupDetailsView get() {
    // A module built with a null view throws a NullPointerException here on each call rather than
    // at construction.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static GroupDetailsModule_ProvidesViewFactory create(GroupDetailsModule module) {
    return new GroupDetailsModule_ProvidesViewFactory(module);
  }
}
