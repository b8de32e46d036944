/*
 * Supplies the LocationView held by the module; get() reads it through providesView and checks it
 * for null on each call.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.LocationFilterContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class LocationFilterModule_ProvidesViewFactory implements Factory<LocationFilterContract.LocationView> {
  /**
   * Sole dependency; no other state.
   */
  private final LocationFilterModule module;

  public LocationFilterModule_ProvidesViewFactory(LocationFilterModule module) {
    this.module = module;
  }

  @Override
  public LocationFilterContract.LocationView get() {
    // A module built with a null view throws a NullPointerException here, not when the factory is
    // created.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static LocationFilterModule_ProvidesViewFactory create(LocationFilterModule module) {
    return new LocationFilterModule_ProvidesViewFactory(module);
  }
}
