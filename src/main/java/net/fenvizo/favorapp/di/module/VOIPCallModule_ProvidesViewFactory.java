/*
 * Yields the VOIPCallView that VOIPCallModule was built with. get() goes through the public static
 * providesView, which checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.VOIPCallContract;

/**
 * Hands out the view the module was built with.
 */
public final class VOIPCallModule_ProvidesViewFactory implements Factory<VOIPCallContract.VOIPCallView> {
  private final VOIPCallModule module;

  public VOIPCallModule_ProvidesViewFactory(VOIPCallModule module) {
    this.module = module;
  }

  @Override
  public VOIPCallContract.VOIPCallView get() {
    return providesView(module);
  }

  public static VOIPCallModule_ProvidesViewFactory create(VOIPCallModule module) {
    return new VOIPCallModule_ProvidesViewFactory(module);
  }

  public static VOIPCallContract.VOIPCallView providesView(VOIPCallModule instance) {
    // A module built with a null view makes this throw a NullPointerException with the message
    // below instead of returning null.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
