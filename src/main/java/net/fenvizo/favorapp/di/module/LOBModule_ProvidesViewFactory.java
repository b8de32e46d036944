/*
 * Supplies the LOBListView held by the module; get() delegates to the static providesView, which
 * reads it back and checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.LOBContract;

/**
 * Hands out the view the module was built with.
 */
public final class LOBModule_ProvidesViewFactory implements Factory<LOBContract.LOBListView> {
  private final LOBModule module;

  public LOBModule_ProvidesViewFactory(LOBModule module) {
    this.module = module;
  }

  @Override
  public LOBContract.LOBListView get() {
    // Shares the null check with the static method below.
    return providesView(module);
  }

  public static LOBModule_ProvidesViewFactory create(LOBModule module) {
    return new LOBModule_ProvidesViewFactory(module);
  }

  /**
   * Callable without a factory instance: it asks the module directly, and a null view throws a
   * NullPointerException with this message.
   */
  public static LOBContract.LOBListView providesView(LOBModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
