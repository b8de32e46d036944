package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.ChatsContract;

/**
 * Takes the view straight from the module. Nothing is cached, so every get() calls the module
 * again.
 */
public final class ChatsModule_ProvidesViewFactory implements Factory<ChatsContract.ChatsView> {
  private final ChatsModule module;

  public ChatsModule_ProvidesViewFactory(ChatsModule module) {
    this.module = module;
  }

  @Override
  public ChatsContract.ChatsView get() {
    return providesView(module);
  }

  public static ChatsModule_ProvidesViewFactory create(ChatsModule module) {
    return new ChatsModule_ProvidesViewFactory(module);
  }

  public static ChatsContract.ChatsView providesView(ChatsModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
