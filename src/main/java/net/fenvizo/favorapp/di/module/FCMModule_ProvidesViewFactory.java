/*
 * Supplies the FCMView held by the module; get() delegates to the static providesView, which reads
 * it back and checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.FCMContract;

/**
 * Hands out the view the module was built with.
 */
public final class FCMModule_ProvidesViewFactory implements Factory<FCMContract.FCMView> {
  private final FCMModule module;

  public FCMModule_ProvidesViewFactory(FCMModule module) {
    this.module = module;
  }

  @Override
  public FCMContract.FCMView get() {
    // Shares the null check with the static method below.
    return providesView(module);
  }

  public static FCMModule_ProvidesViewFactory create(FCMModule module) {
    return new FCMModule_ProvidesViewFactory(module);
  }

  /**
   * Usable without a factory instance: it calls the module directly, and a null view throws a
   * NullPointerException with this message.
   */
  public static FCMContract.FCMView providesView(FCMModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
