/*
 * Supplies the chat messages view through the static providesView, which reads it from the module
 * and checks it is not null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;

/**
 * Takes the view straight from the module. Nothing is cached, so every get() calls the module
 * again.
 */
public final class ChatMessagesModule_ProvidesViewFactory implements Factory<ChatMessagesContract.ChatMessagesView> {
  private final ChatMessagesModule module;

  public ChatMessagesModule_ProvidesViewFactory(ChatMessagesModule module) {
    this.module = module;
  }

  @Override
  public ChatMessagesContract.ChatMessagesView get() {
    return providesView(module);
  }

  public static ChatMessagesModule_ProvidesViewFactory create(ChatMessagesModule module) {
    return new ChatMessagesModule_ProvidesViewFactory(module);
  }

  /**
   * The module method called here is package-private, so this relies on sharing the module's
   * package; a null view throws NullPointerException.
   */
  public static ChatMessagesContract.ChatMessagesView providesView(ChatMessagesModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
