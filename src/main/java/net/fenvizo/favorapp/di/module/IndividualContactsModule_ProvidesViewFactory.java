/*
 * Supplies the RequestsView the module was built with; get() returns it through providesView after
 * a null check.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class IndividualContactsModule_ProvidesViewFactory implements Factory<IndividualContactsContract.RequestsView> {
  /**
   * Held only to reach providesView; nothing else is stored.
   */
  private final IndividualContactsModule module;

  public IndividualContactsModule_ProvidesViewFactory(IndividualContactsModule module) {
    this.module = module;
  }

  @Override
  public IndividualContactsContract.RequestsView get() {
    // If the module was given a null view, every call throws a NullPointerException here, not when
    // the factory is made.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static IndividualContactsModule_ProvidesViewFactory create(IndividualContactsModule module) {
    return new IndividualContactsModule_ProvidesViewFactory(module);
  }
}
