/*
 * Provider of the NewChatGroupView that a NewChatGroupModule was constructed with. get() reads the
 * view from the module every time and keeps no copy of its own.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.NewChatGroupContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class NewChatGroupModule_ProvidesViewFactory implements Factory<NewChatGroupContract.NewChatGroupView> {
  private final NewChatGroupModule module;

  public NewChatGroupModule_ProvidesViewFactory(NewChatGroupModule module) {
    this.module = module;
  }

  @Override
  public NewChatGroupContract.NewChatGroupView get() {
    // A module holding a null view fails here with NullPointerException.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NewChatGroupModule_ProvidesViewFactory create(NewChatGroupModule module) {
    return new NewChatGroupModule_ProvidesViewFactory(module);
  }
}
